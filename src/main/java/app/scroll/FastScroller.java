package app.scroll;

import android.animation.ValueAnimator;

/**
 * A list's fast-scroll thumb: fadeAnimator animates its visibility (1 shown, 0 hidden) and
 * animationState tells where it is: 0 hidden, 1 fading in, 2 shown, 3 fading out.
 */
public class FastScroller {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public int animationState;
}
