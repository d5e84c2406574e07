package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The end of a view animation. Kind 13: a flash message has faded out, so it leaves the screen
 * (invisible) and is ready to fade in again.
 */
public final class CoreAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;

    public CoreAnimatorListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
