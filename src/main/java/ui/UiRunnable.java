package ui;

/**
 * Runs an outcome on the UI thread: kind selects what is done with the payload for the owner
 * (a MethodChannelHandler whose host is the screen that waits for it).
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public UiRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        Object host = ((app.api.callback.MethodChannelHandler) owner).host;
        if (host instanceof ResultTarget) {
            ((ResultTarget) host).onUiResult(kind, payload);
        }
    }

    /** A screen told the outcome a UiRunnable carries. */
    public interface ResultTarget {
        void onUiResult(int kind, Object payload);
    }
}
