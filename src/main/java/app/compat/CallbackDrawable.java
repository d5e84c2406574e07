/*
 * Drawable base that is also its own drawable callback and declares a setter for the drawable it
 * wraps.
 */
package app.compat;

import android.graphics.drawable.Drawable;

public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, DrawableWrapper {
    public abstract void setWrappedDrawable(Drawable drawable);
}
