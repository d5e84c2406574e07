package messaging;

import java.nio.ByteBuffer;

/** Handles the binary messages sent on one channel and answers each through its reply. */
public interface MessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
