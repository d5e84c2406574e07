package d0;

import android.view.Choreographer;

/** The frame callback of a frame scheduler (kind 23): each frame goes on to the scheduler's owner. */
public final class SchedulerFrameCallback implements Choreographer.FrameCallback {
    public final app.core.ComputeEngine scheduler;

    public SchedulerFrameCallback(app.core.ComputeEngine scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        ((T8.FrameSchedulerOwner) scheduler.first).doFrame(frameTimeNanos);
    }
}
