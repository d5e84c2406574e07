package e0;

import androidx.emoji2.text.EmojiCompat;

/**
 * The app's emoji support: k holds it once it has been set up, a() returns it and c() loads its
 * emoji data.
 */
public final class k {

    /** The instance set up by install; null until then. */
    public static volatile k k;

    private final EmojiCompat compat;

    private k(EmojiCompat compat) {
        this.compat = compat;
    }

    /** Sets up emoji support with the given configuration and keeps it as the instance. */
    public static k install(EmojiCompat.Config config) {
        k instance = new k(EmojiCompat.init(config));
        k = instance;
        return instance;
    }

    public static k a() {
        k instance = k;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    /** Starts loading the emoji data if it is not loaded yet. */
    public void c() {
        compat.load();
    }
}
