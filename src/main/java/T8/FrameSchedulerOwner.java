package T8;

/** The owner of a frame scheduler: told of each display frame it asked for. */
public interface FrameSchedulerOwner {
    void doFrame(long frameTimeNanos);
}
