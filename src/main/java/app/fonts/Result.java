package app.fonts;

import android.graphics.Typeface;

/** The outcome of a font request: status 0 with the typeface, or another status as the error. */
public final class Result {
    public final int status;
    public final Typeface typeface;

    public Result(Typeface typeface) {
        this.typeface = typeface;
        this.status = 0;
    }

    public Result(int status) {
        this.typeface = null;
        this.status = status;
    }
}
