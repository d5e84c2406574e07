/*
 * Wraps a single reference that can be disposed; toString reports it as disposed once the held
 * reference reads null.
 */
package app.disposables;

public final class DisposableHolder extends ReferenceHolder {
    private static final long serialVersionUID = -8219729196779211169L;

    public DisposableHolder(Object arg) {
        super(arg);
    }

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + get() + ")";
    }
}
