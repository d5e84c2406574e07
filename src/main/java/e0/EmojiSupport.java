package e0;

import androidx.emoji2.text.EmojiCompat;

/**
 * The app's emoji support: current holds it once it has been set up, get() returns it and load()
 * loads its emoji data.
 */
public final class EmojiSupport {

    /** The instance set up by install; null until then. */
    public static volatile EmojiSupport current;

    private final EmojiCompat compat;

    private EmojiSupport(EmojiCompat compat) {
        this.compat = compat;
    }

    /** Sets up emoji support with the given configuration and keeps it as the instance. */
    public static EmojiSupport install(EmojiCompat.Config config) {
        EmojiSupport instance = new EmojiSupport(EmojiCompat.init(config));
        current = instance;
        return instance;
    }

    public static EmojiSupport get() {
        EmojiSupport instance = current;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    /** Starts loading the emoji data if it is not loaded yet. */
    public void load() {
        compat.load();
    }
}
