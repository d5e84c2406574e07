/*
 * A check box that keeps a copy of its latest drawable state and an icon tint list.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box with a tinted icon; drawableState follows the view's drawable state. */
public class CheckBoxView extends AppCompatCheckBox {
    public ColorStateList iconTintList;
    public int[] drawableState = new int[0];

    public CheckBoxView(Context context) {
        super(context);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Read after super so it holds the states the view has just applied; until the first
        // change it stays an empty array.
        drawableState = getDrawableState();
    }
}
