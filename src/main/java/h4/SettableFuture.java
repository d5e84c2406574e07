package h4;

/**
 * A future whose result is set by whoever holds it.
 */
public final class SettableFuture extends x.AbstractFuture {
}
