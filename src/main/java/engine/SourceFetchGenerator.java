package engine;

import model.LoadData;

/**
 * Fetches a load's data from its source. loadData is the load in flight (callbacks of any other
 * load are stale); data the disk policy allows is parked in dataToCache until the job runs again.
 */
public final class SourceFetchGenerator {
    public final DecodeHelper helper;
    public final FetcherCallback callback;
    public volatile LoadData loadData;
    public Object dataToCache;
    public OriginalCacheKey originalKey;

    public SourceFetchGenerator(DecodeHelper helper, FetcherCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }
}
