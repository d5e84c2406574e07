package V6;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a bottom sheet dialog: f holds its content, g and d place it (gravity), l is its layout,
 * h the click listener of its content, i whether a tap outside closes it, j its background.
 */
public class d_2 {
    public final Context context;
    public g_2 f;
    public int g = Gravity.BOTTOM;
    public final FrameLayout.LayoutParams d = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    public int l;
    public Object h;
    public boolean i;
    public int j = android.R.color.white;

    public d_2(Context context) {
        this.context = context;
    }
}
