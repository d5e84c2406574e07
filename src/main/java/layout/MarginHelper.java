package layout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Reads a view's layout margins. */
public final class MarginHelper {
    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }

    /** Puts the view's left, top, right and bottom margins into margins; none gives zeros. */
    public static void getMargins(Rect margins, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin,
                    marginParams.bottomMargin);
        } else {
            margins.set(0, 0, 0, 0);
        }
    }
}
