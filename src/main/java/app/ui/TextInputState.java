package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.textfield.TextInputLayout;

/** Holds the state the copied library branch of SwitchAnimatorUpdateListener works on; the served library keeps its own. */
public class TextInputState extends TextInputLayout {
    /** Draws the hint and moves it between its expanded and collapsed places. */
    public CollapsingTextHelper G0_3;

    public TextInputState(Context context) {
        super(context);
    }

    public TextInputState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
