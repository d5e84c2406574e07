package glideutil;

import com.bumptech.glide.util.Preconditions;

/** Argument checks of the image code; hands on to the image library's own. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static <T> T checkNotNull(T arg, String message) {
        return Preconditions.checkNotNull(arg, message);
    }
}
