package app.support;

import app.tasks2.OnSuccessListener;

/**
 * Holds the state the copied library branch of app.ui.TypedRunnable (type 4, a cast analytics
 * consent call that no app code posts) works on; the served library keeps its own. That branch
 * only adds it as the success listener of the call, and no caller shows what the library does
 * with the answer, so it keeps what it was made with and does nothing more.
 */
public final class CartListRef implements OnSuccessListener {
    public final Object session;
    public final Object listener;
    public final int argument;
    public final int kind;

    public CartListRef(Object session, Object listener, int argument, int kind) {
        this.session = session;
        this.listener = listener;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
