package app.callbacks;

import callbacks.ResultRunnable;

/**
 * The legend screens' result step under the name their callbacks use: it runs the step kind picks
 * in callbacks.ResultRunnable, with target (the callback that got the answer), result and request.
 */
public final class LegendResultTask implements Runnable {
    public final Object target;
    public final Object result;
    public final Object request;
    public final int kind;

    public LegendResultTask(Object target, Object result, Object request, int kind) {
        this.target = target;
        this.result = result;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        new ResultRunnable(target, result, request, kind).run();
    }
}
