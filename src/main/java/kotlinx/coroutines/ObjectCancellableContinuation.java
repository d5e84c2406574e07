package kotlinx.coroutines;

/** A cancellable continuation (CancellableContinuation) of any value. */
public interface ObjectCancellableContinuation extends CancellableContinuation<Object> {
}
