package dispatch;

import app.tasks2.ListenerForwarder;
import app.tasks2.OnCanceledListener;

/**
 * Runs a forwarded task callback on the forwarder's executor. Kind 13 tells a cancel listener,
 * under the forwarder's lock as the other forwarded callbacks are.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ListenerForwarder forwarder = (ListenerForwarder) target;
        synchronized (forwarder.lock) {
            ((OnCanceledListener) forwarder.target).onCancel();
        }
    }
}
