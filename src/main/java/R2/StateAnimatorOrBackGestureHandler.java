package R2;

import android.animation.ValueAnimator;

import channels.CallHandler;
import platformchannel.CallResult;

/**
 * Two roles under one name. With states and an animator it is one entry of a state list
 * animation: the animator runs when the view's drawable state matches states. With a kind it is
 * the handler of the embedded engine's back gesture channel; the app handles no back gesture
 * call, so each is answered as not implemented.
 */
public final class StateAnimatorOrBackGestureHandler implements CallHandler {
    public final int kind;
    public final int[] states;
    public final ValueAnimator animator;

    public StateAnimatorOrBackGestureHandler(int[] states, ValueAnimator animator) {
        this.kind = -1;
        this.states = states;
        this.animator = animator;
    }

    public StateAnimatorOrBackGestureHandler(int kind) {
        this.kind = kind;
        this.states = null;
        this.animator = null;
    }

    @Override
    public void onCall(org.jsoup.parser.v_2 call, CallResult result) {
        result.notImplemented();
    }
}
