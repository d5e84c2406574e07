/*
 * Advances every registered spring animation by one display frame and keeps requesting frames
 * while any remain. doFrame gets the AnimationHandler through the scheduler and skips entries
 * still inside their start delay. It steps each remaining spring by the milliseconds since that
 * animation's previous frame, clamps the result and pushes it to the animated property. A settled
 * animation is unregistered by nulling its slot, and its end listeners then drive their transition
 * groups. Null slots are swept out only after the loop, so indices stay stable while iterating.
 */
package animation2;

import physics.SpringState;

import transition.TransitionDefaults;
import transition.TransitionGroup;
import transition.TransitionNode;
import transition.TransitionRecord;
import transition.TransitionState;

import app.dispatch.TabConfigurator;
import app.core.ComputeEngine;
import app.charset.TaggedDispatcher;
import runnables.DeferredRunnable;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

import collections.ArrayMap;

public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    public final ComputeEngine scheduler;

    public AnimationFrameCallback(ComputeEngine scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        AnimationHandler handler = (AnimationHandler) ((TaggedDispatcher) this.scheduler.first).target;
        long frameTime = SystemClock.uptimeMillis();
        ArrayList callbacks = handler.callbacks;
        long currentTime = SystemClock.uptimeMillis();
        for (int i = 0; i < callbacks.size(); i++) {
            DynamicAnimation dynamicAnimation = (DynamicAnimation) callbacks.get(i);
            if (dynamicAnimation == null) {
                continue;
            }
            ArrayMap delayedCallbacks = handler.delayedCallbacks;
            Long startTime = (Long) delayedCallbacks.get(dynamicAnimation);
            // An entry in delayedCallbacks holds the time the animation may begin; it is skipped
            // until the clock passes that time, then the entry is dropped so later frames skip the
            // lookup.
            if (startTime != null) {
                // still delayed
                if (startTime >= currentTime) {
                    continue;
                }
                delayedCallbacks.remove(dynamicAnimation);
            }
            long elapsedTime = dynamicAnimation.lastUpdateTime;
            // A zero lastUpdateTime marks the first frame after a start: the time is recorded and
            // the current value applied as is, so no spring step runs with an undefined elapsed
            // time.
            if (elapsedTime == 0L) {
                dynamicAnimation.lastUpdateTime = frameTime;
                dynamicAnimation.setPropertyValue(dynamicAnimation.value);
            } else {
                elapsedTime = frameTime - elapsedTime;
                dynamicAnimation.lastUpdateTime = frameTime;
                SpringState springState;
                // Float.MAX_VALUE in pendingTarget means no retarget is waiting. advance returns
                // its spring's shared output object, so the first half's position and velocity are
                // passed on before the second call overwrites them. Changing finalPosition needs
                // no re-initialisation because the cached roots depend only on damping and
                // frequency. With 17 ms elapsed each half is 8 ms, so the integer division drops
                // one millisecond.
                if (dynamicAnimation.pendingTarget != Float.MAX_VALUE) {
                    // advance half the frame towards the old target, the other half towards the new one
                    long halfElapsedTime = elapsedTime / 2L;
                    springState = dynamicAnimation.spring.advance(dynamicAnimation.value, dynamicAnimation.velocity, halfElapsedTime);
                    dynamicAnimation.spring.finalPosition = dynamicAnimation.pendingTarget;
                    dynamicAnimation.pendingTarget = Float.MAX_VALUE;
                    springState = dynamicAnimation.spring.advance(springState.position, springState.velocity, halfElapsedTime);
                    dynamicAnimation.value = springState.position;
                    dynamicAnimation.velocity = springState.velocity;
                } else {
                    springState = dynamicAnimation.spring.advance(dynamicAnimation.value, dynamicAnimation.velocity, elapsedTime);
                    dynamicAnimation.value = springState.position;
                    dynamicAnimation.velocity = springState.velocity;
                }
                // Clamping before the settle test means an overshoot past a bound is judged at the
                // bound.
                dynamicAnimation.value = Math.max(dynamicAnimation.value, dynamicAnimation.minValue);
                dynamicAnimation.value = Math.min(dynamicAnimation.value, dynamicAnimation.maxValue);

                boolean endCondition = false;
                float value = dynamicAnimation.value;
                float velocity = dynamicAnimation.velocity;
                SpringForce springForce = dynamicAnimation.spring;
                // Settled means both speed and distance to the target are under the spring's
                // thresholds; the value then snaps exactly to the target with zero velocity, and
                // is clamped again because the target itself may lie outside the bounds.
                if (Math.abs(velocity) < springForce.velocityThreshold
                        && Math.abs(value - (float) springForce.finalPosition) < springForce.positionThreshold) {
                    dynamicAnimation.value = (float) dynamicAnimation.spring.finalPosition;
                    dynamicAnimation.velocity = 0.0F;
                    endCondition = true;
                }
                dynamicAnimation.value = Math.min(dynamicAnimation.value, dynamicAnimation.maxValue);
                dynamicAnimation.value = Math.max(dynamicAnimation.value, dynamicAnimation.minValue);
                dynamicAnimation.setPropertyValue(dynamicAnimation.value);

                // The thread-local handler is created if absent so the removal below has a handler
                // to act on. The slot is set to null rather than removed, so a list being walked
                // by index, like the loop above, keeps its positions; needsCleanup requests the
                // later sweep. Resetting lastUpdateTime and started makes a restart begin with a
                // first-frame step.
                if (endCondition) {
                    ArrayList endListenerArray = dynamicAnimation.endActions;
                    dynamicAnimation.running = false;
                    ThreadLocal threadLocal = AnimationHandler.threadHandler;
                    if (threadLocal.get() == null) {
                        threadLocal.set(new AnimationHandler());
                    }
                    AnimationHandler threadAnimationHandler = (AnimationHandler) threadLocal.get();
                    threadAnimationHandler.delayedCallbacks.remove(dynamicAnimation);
                    ArrayList animationCallbacksArray = threadAnimationHandler.callbacks;
                    int index = animationCallbacksArray.indexOf(dynamicAnimation);
                    if (index >= 0) {
                        animationCallbacksArray.set(index, null);
                        threadAnimationHandler.needsCleanup = true;
                    }
                    dynamicAnimation.lastUpdateTime = 0L;
                    dynamicAnimation.started = false;
                    // Each non-null end listener is a TransitionRecord. A final value below 1.0
                    // rewinds its group: the group time is saved and the first child's parent link
                    // detached. Next, the ranges and playTime are reset to the saved time, the end
                    // runnable runs and pending runnables are cleared. Only then is the detached
                    // link dispatched. Otherwise the whole group is dispatched.
                    for (int j = 0; j < endListenerArray.size(); j++) {
                        if (endListenerArray.get(j) == null) continue;
                        TransitionRecord transitionRecord = (TransitionRecord) endListenerArray.get(j);
                        float endValue = dynamicAnimation.value;
                        TransitionState transitionState = transitionRecord.state;
                        TransitionGroup transitionGroup = transitionState.group;
                        TabConfigurator defaultConfig = TransitionDefaults.defaultConfig;
                        if (endValue < 1.0F) {
                            long groupTime = transitionGroup.currentTime;
                            TransitionNode firstChild = transitionGroup.getChild(0);
                            TransitionNode parentLink = firstChild.parentLink;
                            firstChild.parentLink = null;
                            transitionGroup.setRange(-1L, transitionState.playTime);
                            transitionGroup.setRange(groupTime, -1L);
                            transitionState.playTime = groupTime;
                            DeferredRunnable endRunnable = transitionState.endRunnable;
                            if (endRunnable != null) {
                                endRunnable.run();
                            }
                            transitionGroup.runnables.clear();
                            if (parentLink != null) {
                                parentLink.dispatch(parentLink, defaultConfig, true);
                            }
                        } else {
                            transitionGroup.dispatch(transitionGroup, defaultConfig, false);
                        }
                    }
                    // Walking from the end means a removal never shifts an entry not yet visited.
                    for (int j = endListenerArray.size() - 1; j >= 0; j--) {
                        if (endListenerArray.get(j) == null) {
                            endListenerArray.remove(j);
                        }
                    }
                }
            }
        }
        if (handler.needsCleanup) {
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (callbacks.get(i) == null) {
                    callbacks.remove(i);
                }
            }

            handler.needsCleanup = false;
        }
        // A frame is requested only while animations remain; once callbacks is empty nothing is
        // posted and frames stop until something registers again.
        if (callbacks.size() > 0) {
            if (handler.choreographer == null) {
                handler.choreographer = new ComputeEngine(handler.frameCallback);
            }
            ComputeEngine computeEngine = handler.choreographer;
            ((Choreographer) computeEngine.second).postFrameCallback((AnimationFrameCallback) computeEngine.third);
        }
    }
}
