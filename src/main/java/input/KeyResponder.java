package input;

import android.view.KeyEvent;

import callbacks.ResultSink;

/** Answers a key event through the sink: whether it was handled. */
public interface KeyResponder extends app.keys.KeyHandler {
    void handleEvent(KeyEvent event, ResultSink callback);
}
