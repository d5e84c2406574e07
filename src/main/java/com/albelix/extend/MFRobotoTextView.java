package com.albelix.extend;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view; it is placed in layouts and used as a plain text view.
 */
public class MFRobotoTextView extends AppCompatTextView {

    public MFRobotoTextView(Context context) {
        super(context);
    }

    public MFRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFRobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
