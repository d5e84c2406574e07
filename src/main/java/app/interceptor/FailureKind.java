package app.interceptor;

/** Where the answer to a GraphQL call comes from: the local cache or the network. */
public enum FailureKind {
    CACHE,
    NETWORK
}
