package executor;

import java.nio.ByteBuffer;

import messaging.BinaryReply;
import messaging.MessageHandler;

/** Sends binary messages on named channels and hands incoming ones to the channel's handler. */
public interface MessageDispatcher {
    void setMessageHandler(String channel, MessageHandler handler);

    void send(String channel, ByteBuffer message, BinaryReply reply);
}
