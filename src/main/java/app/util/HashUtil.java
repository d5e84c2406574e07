package app.util;

import com.bumptech.glide.util.Util;

/**
 * Hash codes made of several parts.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /**
     * Combines an int with the hash of an object (0 for null).
     */
    public static int hash(int value, Object other) {
        return Util.hashCode(value, Util.hashCode(other, 17));
    }
}
