package tasks;

/** An action posted to a queue: kind 0 runs the target, which is a Runnable. */
public class QueuedAction implements Runnable {
    public final MessageQueue queue;
    public final Object target;
    public final int kind;

    public QueuedAction(MessageQueue queue, Object target, int kind) {
        this.queue = queue;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }
}
