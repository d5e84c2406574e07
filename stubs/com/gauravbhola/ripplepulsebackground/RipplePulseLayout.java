// Stands in for the RipplePulseBackground library's RipplePulseLayout (not served): a layout that
// shows a pulsing circle behind its children. o is the circle, m its repeating pulse (grow and fade)
// and n whether the pulse runs.
package com.gauravbhola.ripplepulsebackground;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RipplePulseLayout extends RelativeLayout {
    public final View o;
    public final AnimatorSet m;
    public boolean n;

    public RipplePulseLayout(Context context) {
        this(context, null);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x553F51B5);
        o = new View(context);
        o.setBackground(circle);
        o.setVisibility(INVISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(o, 0, params);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(o, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(o, "scaleY", 0f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(o, "alpha", 1f, 0f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY, alpha}) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
        }
        m = new AnimatorSet();
        m.setDuration(2000);
        m.playTogether(scaleX, scaleY, alpha);
    }
}
