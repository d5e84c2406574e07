package app.viewutils;

import android.view.View;

/** A view's padding by start and end (not left and right), as it was before insets were applied. */
public final class RelativePadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public RelativePadding() {
    }

    public RelativePadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    /** The view's current padding. */
    public static RelativePadding of(View view) {
        return new RelativePadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }
}
