/*
 * Animation update listener holding an integer mode fixed at construction; onAnimationUpdate reads
 * that mode and returns in every branch, so attaching it changes nothing about the animation.
 */
package app.inappmessage;

import android.animation.ValueAnimator;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;

    public AnimatorUpdateHandler(int kindValue) {
        super();
        this.mode = kindValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // None of the modes reacts to animation updates.
        int kindValue = this.mode;
        switch(kindValue) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
