/*
 * Sends key events to the engine and reports back whether the engine handled them. Both
 * handleEvent overloads end in the ResultSink one: the SharedHolder overload only adapts its
 * callback. The ResultSink overload keeps down and up actions only. It packs the event's codes
 * into a JSON message, sends it over the channel, and completes the sink later from inside the
 * reply callback.
 */
package keychannel;

import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SharedHolder;
import app.ui2.MessageChannel;
import callbacks.ResultSink;
import embedding.ChannelHandler;

/**
 * The key responder that sends each key event to the engine over the key event channel
 * ("keydown"/"keyup" with the key's codes) and answers with the engine's "handled" reply; no
 * reply counts as not handled.
 */
public class KeyEventChannelHandler implements ChannelHandler {
    public final MessageChannel channel;

    public KeyEventChannelHandler(MessageChannel channel) {
        this.channel = channel;
    }

    @Override
    public void handleEvent(KeyEvent event, ResultSink callback) {
        int action = event.getAction();
        // Any other action, such as ACTION_MULTIPLE, is answered false at once and nothing is sent
        // to the engine.
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.complete(false);
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("type", action == KeyEvent.ACTION_DOWN ? "keydown" : "keyup");
            message.put("keymap", "android");
            message.put("flags", event.getFlags());
            message.put("codePoint", event.getUnicodeChar());
            message.put("keyCode", event.getKeyCode());
            message.put("scanCode", event.getScanCode());
            message.put("metaState", event.getMetaState());
            message.put("source", event.getSource());
            message.put("deviceId", event.getDeviceId());
            message.put("repeatCount", event.getRepeatCount());
        } catch (JSONException e) {
            // A failed put is rethrown unchecked before anything is sent, so the callback is never
            // completed for that event.
            throw new IllegalStateException(e);
        }
        // The callback runs only when the reply arrives, so the result comes after this method
        // returns. A reply that decodes to null, or lacks "handled", completes with false.
        channel.send(message, reply -> {
            JSONObject answer = MessageChannel.decode(reply);
            callback.complete(answer != null && answer.optBoolean("handled", false));
        });
    }

    @Override
    public void handleEvent(KeyEvent event, SharedHolder callback) {
        // The method reference makes the holder's onKeyEventHandled receive the handled flag when
        // the reply comes.
        handleEvent(event, new ResultSink(callback::onKeyEventHandled));
    }
}
