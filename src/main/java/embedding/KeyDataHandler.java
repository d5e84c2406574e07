package embedding;

import android.view.KeyEvent;

import app.ui.SharedHolder;
import callbacks.ResultSink;
import channel.BinaryMessenger;
import input.PressedKeyTracker;

/**
 * The first key responder: keeps which keys are down for the engine's key data channel and
 * leaves the event unhandled for the next responders.
 */
public class KeyDataHandler extends PressedKeyTracker implements ChannelHandler {
    public final BinaryMessenger messenger;

    public KeyDataHandler(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleEvent(KeyEvent event, SharedHolder callback) {
        handleEvent(event, new ResultSink(callback::onKeyEventHandled));
    }
}
