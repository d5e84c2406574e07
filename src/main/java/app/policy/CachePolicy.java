package app.policy;

/** How an operation uses the cache; an OperationFactory hands one to each operation it builds. */
public interface CachePolicy {
}
