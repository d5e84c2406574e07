package util;

import com.bumptech.glide.util.Preconditions;

/** Argument checks of the disk cache, handed on to Glide's Preconditions. */
public final class DiskCacheStrategy {
    private DiskCacheStrategy() {
    }

    public static <T> T checkNotNull(T arg, String message) {
        return Preconditions.checkNotNull(arg, message);
    }
}
