package bars;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A bar that keeps clear of the system bars: applyInsets pads it by the left, top and right insets. */
public class InsetsAwareBar extends FrameLayout {
    public int leftInset;
    public int topInset;
    public int rightInset;

    public InsetsAwareBar(Context context) {
        super(context);
    }

    public InsetsAwareBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyInsets() {
        setPadding(leftInset, topInset, rightInset, getPaddingBottom());
    }
}
