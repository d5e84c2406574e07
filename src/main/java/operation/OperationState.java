/*
 * Lists an operation's stages: scheduled, cache fetch, network fetch and completed.
 */
package operation;

public enum OperationState {
    SCHEDULED,
    FETCH_CACHE,
    FETCH_NETWORK,
    COMPLETED
}
