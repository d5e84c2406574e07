package app.compat;

/** A drawable that wraps another one; the core library's WrappedDrawable under the name these files use. */
public interface DrawableWrapper extends androidx.core.graphics.drawable.WrappedDrawable {
}
