package V6;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a bottom sheet dialog: contentHolder holds its content, gravity and layoutParams place it,
 * layoutResId is its layout, clickListener the click listener of its content, cancelable whether
 * a tap outside closes it, backgroundResource its background.
 */
public class BottomSheetDialogBuilder {
    public final Context context;
    public BottomSheetContentHolder contentHolder;
    public int gravity = Gravity.BOTTOM;
    public final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    public int layoutResId;
    public Object clickListener;
    public boolean cancelable;
    public int backgroundResource = android.R.color.white;

    public BottomSheetDialogBuilder(Context context) {
        this.context = context;
    }
}
