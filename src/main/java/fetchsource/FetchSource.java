package fetchsource;

/** Where a fetch takes its data from. */
public enum FetchSource {
    CACHE,
    NETWORK
}
