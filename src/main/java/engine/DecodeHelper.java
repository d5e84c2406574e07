package engine;

/** The settings a load's fetch generators share: here the disk cache policy. */
public final class DecodeHelper {
    public CachePolicy diskCachePolicy;

    public DecodeHelper(CachePolicy diskCachePolicy) {
        this.diskCachePolicy = diskCachePolicy;
    }
}
