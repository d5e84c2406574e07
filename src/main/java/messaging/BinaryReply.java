package messaging;

import java.nio.ByteBuffer;

/** Takes the answer to a binary message (null for none). */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
