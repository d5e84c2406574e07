/*
 * Inflates the circular progress wheel layout into itself. Because it always intercepts, it takes
 * every touch event away from its children.
 */
package com.albelix.gsActivity.views;

import app.ui.IntTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.albelix.myfitapplib.R;

public class MFProgressWheel extends LinearLayout {
    public MFProgressWheel(Context context) {
        super(context);
        inflate(getContext(), R.layout.circular_progress_wheel,this);
        // Only this constructor installs the IntTouchListener; an instance inflated from XML has
        // none.
        setOnTouchListener(new IntTouchListener(2));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("ERROR","onInterceptTouchEvent");
        return true;

    }

    public MFProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.circular_progress_wheel,this);

    }
}
