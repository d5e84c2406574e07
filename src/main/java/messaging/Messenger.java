package messaging;

import java.nio.ByteBuffer;

/** Carries binary messages by channel name, both ways. */
public interface Messenger {
    void setMessageHandler(String channel, MessageHandler handler);

    void sendBinary(String channel, ByteBuffer message, BinaryReply reply);
}
