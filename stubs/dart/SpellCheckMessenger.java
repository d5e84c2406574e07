// Stands in for the Flutter embedding's DartExecutor (not served for this build) in its role as the
// messenger of the spell-check channel: messages sent on a channel go to the handler set for it.
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;

import messaging.BinaryReply;
import messaging.MessageHandler;

public class SpellCheckMessenger implements channel.BinaryMessenger {
    private final HashMap<String, MessageHandler> handlers = new HashMap<>();

    @Override
    public synchronized void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void sendBinary(String channel, ByteBuffer message, BinaryReply reply) {
        MessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            if (reply != null) {
                reply.reply(null);
            }
            return;
        }
        handler.onMessage(message, reply == null ? r -> { } : reply);
    }
}
