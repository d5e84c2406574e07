// Stands in for the Flutter embedding's BasicMessageChannel with its JSON message codec (not
// served for this build), and the configuration queue the settings channel keeps beside it.
package platformchannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import channels.ChannelReply;
import messaging.Messenger;

public final class MessageChannel {
    public final Messenger messenger;
    public final String name;
    public final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();

    public MessageChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, ChannelReply callback) {
        // Flutter's codec sends null as no bytes and quotes strings; this does neither.
        byte[] data = JSONObject.wrap(message).toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
        buffer.put(data);
        messenger.sendBinary(name, buffer, callback == null ? null : reply -> {
            Object decoded = null;
            if (reply != null) {
                reply.rewind();
                byte[] bytes = new byte[reply.remaining()];
                reply.get(bytes);
                try {
                    decoded = new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
                } catch (JSONException e) {
                    // Flutter's channel logs and swallows this; here it propagates.
                    throw new IllegalArgumentException("Invalid JSON", e);
                }
            }
            callback.reply(decoded);
        });
    }
}
