/*
 * Combines a source key and a request signature into one Glide disk cache key. Both feed the
 * digest in that order, and equality and the hash code need both parts to match.
 */
package engine;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** The disk cache key of original (untransformed) data: the source key plus the request's signature. */
public final class OriginalCacheKey implements Key {
    public final Key sourceKey;
    public final Key signature;

    public OriginalCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Order matters: the source key goes in first, then the signature, so swapping them would
        // give a different digest.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OriginalCacheKey)) {
            return false;
        }
        OriginalCacheKey other = (OriginalCacheKey) o;
        return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        // A 31-based combination of the two hashes, so keys that are equal by equals also hash
        // alike.
        return sourceKey.hashCode() * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }
}
