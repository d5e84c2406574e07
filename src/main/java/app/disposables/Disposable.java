package app.disposables;

/** Something that can be disposed; the reactive library's Disposable under the name these files use. */
public interface Disposable extends io.reactivex.disposables.Disposable {
}
