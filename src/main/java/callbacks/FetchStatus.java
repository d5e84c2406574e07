package callbacks;

/** The state a fetch is in. */
public enum FetchStatus {
    SCHEDULED,
    FETCH_CACHE,
    FETCH_NETWORK,
    COMPLETED
}
