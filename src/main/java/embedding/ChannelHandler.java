package embedding;

import android.view.KeyEvent;

import app.ui.SharedHolder;

/**
 * A key responder of the keyboard manager: offered each key event, it answers once through the
 * holder (onKeyEventHandled) whether it handled it.
 */
public interface ChannelHandler extends input.KeyResponder {
    void handleEvent(KeyEvent event, SharedHolder callback);
}
