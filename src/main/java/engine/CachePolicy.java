package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** The disk cache policy of a load; hands on to Glide's DiskCacheStrategy. */
public final class CachePolicy {
    private final DiskCacheStrategy strategy;

    public CachePolicy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    /** Whether data fetched from the given source may be written to the disk cache as is. */
    public boolean isDataCacheable(DataSource dataSource) {
        return strategy.isDataCacheable(dataSource);
    }
}
