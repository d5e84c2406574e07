package app.ui2;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import channel.BinaryMessenger;
import messaging.BinaryReply;

/** The engine's key event channel ("flutter/keyevent"): JSON messages in UTF-8 over the messenger. */
public final class MessageChannel {
    public static final String NAME = "flutter/keyevent";
    public final BinaryMessenger messenger;

    public MessageChannel(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void send(JSONObject message, BinaryReply reply) {
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        messenger.sendBinary(NAME, buffer, reply);
    }

    /** The JSON object a reply holds, or null for an empty or unreadable reply. */
    public static JSONObject decode(ByteBuffer reply) {
        if (reply == null) {
            return null;
        }
        try {
            reply.rewind();
            byte[] bytes = new byte[reply.remaining()];
            reply.get(bytes);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
