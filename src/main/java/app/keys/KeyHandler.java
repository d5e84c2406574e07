package app.keys;

import android.view.KeyEvent;

import callbacks.ResultSink;

/** One of the handlers a key event is offered to; it answers through the sink whether it handled it. */
public interface KeyHandler {
    void handleEvent(KeyEvent event, ResultSink callback);
}
