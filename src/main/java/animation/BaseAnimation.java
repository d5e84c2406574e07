package animation;

import listener.AnimationListener;

import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;

import tasks.MessageQueue;
import tasks.QueuedAction;

import java.util.ArrayList;

/**
 * See {@link TransformAnimation} as a starting point to implement an animation.
 */
public abstract class BaseAnimation {

    /**
     * This is final and fixed at NONE, so a BaseAnimation ends after a single run.
     */
    public final RepeatMode repeatMode = RepeatMode.NONE;
    /**
     * Current playback state of this animation.
     */
    public PlayState state = PlayState.PAUSED;
    /**
     * True until this animation has started for the first time.
     */
    public boolean active = true;
    /**
     * Registered {@link AnimationListener}s.
     */
    public final ArrayList<AnimationListener> listeners = new ArrayList<AnimationListener>();
    /**
     * Maps the time fraction to progress. update clamps its output to 0..1.
     */
    public BaseInterpolator interpolator = new LinearInterpolator();
    /**
     * Amount of time passed since the animation started, used to derive its progress.
     */
    public double timeElapsed;
    /**
     * Units of time that {@link #progress} should cover.
     */
    public double duration;
    /**
     * Amount of time spent waiting for the {@link #startDelay}.
     */
    public double delayElapsed;
    /**
     * Delay before animating.
     */
    public double startDelay;
    /**
     * Completion fraction of this animation.
     */
    public double progress;
    /**
     * Repeat counter; the animation repeats while it is below zero.
     */
    public int repeatCount;
    /**
     * When set, applyProgress receives 1 - fraction instead of fraction.
     */
    public boolean reversed;
    /**
     * Whether {@link #notifyStart()} has been called for the current run.
     */
    public boolean started;

    /**
     * Starts playing the animation.
     */
    public abstract void play();

    public abstract void applyProgress();

    /**
     * Called when a run finishes without repeating. Each listener's target is posted to its
     * owner's queue before the listener is dropped.
     */
    public final void removeListeners() {
        int listenerCount = listeners.size();
        for (int i = 0; i < listenerCount; i++) {
            AnimationListener listener = listeners.get(0);
            // Hand the listener's target to its owner's queue
            MessageQueue queue = listener.owner.queue;
            queue.post(new QueuedAction(queue, listener.target, 0));
            if (state == PlayState.PLAYING) {
                throw new RuntimeException("Listeners can only be added and removed when the animation is not playing.");
            }
            listeners.remove(listener);
        }
    }

    public final void notifyListeners() {
        // Listeners take no action when the animation repeats.
    }

    public void notifyStart() {
        // Cleared on the first start only. Subclasses can use it to capture one-time start values.
        active = false;
    }

    public void reset() {
        // progress, reversed and repeatCount are left untouched, so a repeat keeps its direction
        // and count.
        state = PlayState.PAUSED;
        timeElapsed = 0;
        started = false;
        delayElapsed = 0;
    }

    public void update(double dt) {
        if (state == PlayState.PAUSED) {
            return;
        }
        // The frame that completes the delay adds no animation time. With startDelay 100 and dt
        // 60, frames 1 and 2 are spent in the delay (delayElapsed reaches 120), and frame 3
        // animates.
        if (delayElapsed < startDelay) {
            delayElapsed += dt;
            return;
        }
        // Fires notifyStart once per run. reset clears started, so each repeat fires it again.
        if (!started) {
            started = true;
            timeElapsed = 0;
            notifyStart();
        }
        timeElapsed += dt;
        // Clamping keeps the time fraction at or below 1 and makes the end test below hold
        // exactly.
        if (timeElapsed > duration) {
            timeElapsed = duration;
        }
        // With timeElapsed 250 and duration 1000, the linear interpolator gives 0.25.
        double fraction = interpolator.getInterpolation((float) (timeElapsed / duration));
        if (fraction > 1) {
            fraction = 1;
        } else if (fraction < 0) {
            fraction = 0;
        }
        progress = fraction;
        if (reversed) {
            progress = 1 - progress;
        }
        applyProgress();
        if (timeElapsed >= duration) {
            // Guards against handling the end of a run twice.
            if (state == PlayState.ENDED) {
                return;
            }
            state = PlayState.ENDED;
            switch (repeatMode) {
                case NONE:
                    removeListeners();
                    break;
                case RESTART:
                    if (repeatCount < 0) {
                        // repeatCount counts up toward zero. A value of -2 gives two more runs.
                        repeatCount++;
                        reset();
                        play();
                        notifyListeners();
                    } else {
                        removeListeners();
                        break;
                    }
                    break;
                case INFINITE:
                    // timeElapsed was clamped to duration, so this restarts at 0. started stays
                    // true, so notifyStart is not called again.
                    timeElapsed -= duration;
                    play();
                    notifyListeners();
                    break;
                case REVERSE:
                    if (repeatCount < 0) {
                        // The direction is flipped before reset, which leaves reversed alone, so
                        // the next run plays backwards.
                        reversed = !reversed;
                        repeatCount++;
                        reset();
                        play();
                        notifyListeners();
                    } else {
                        removeListeners();
                        break;
                    }
                    break;
                case REVERSE_INFINITE:
                    reversed = !reversed;
                    timeElapsed -= duration;
                    play();
                    notifyListeners();
                    break;
                default:
                    throw new UnsupportedOperationException(repeatMode.toString());
            }
        }
    }
}
