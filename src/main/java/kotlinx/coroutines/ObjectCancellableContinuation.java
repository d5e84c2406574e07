package kotlinx.coroutines;

/** A cancellable continuation (CancellableContinuation) under the short name the app's files use. */
public interface ObjectCancellableContinuation extends CancellableContinuation<Object> {
}
