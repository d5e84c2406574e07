package replies;

import java.util.Map;

import org.json.JSONObject;

import callbacks.ResultSink;
import channels.ChannelReply;

/**
 * Passes a key event's answer on: kind 20 reads "handled" from the framework's reply (a missing
 * reply counts as not handled) and hands it to the next adapter; kind 19 completes the sink.
 */
public final class ReplyAdapter implements ChannelReply {
    public final int kind;
    public final Object target;

    public ReplyAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void reply(Object reply) {
        if (kind == 20) {
            boolean handled = false;
            if (reply instanceof JSONObject) {
                handled = ((JSONObject) reply).optBoolean("handled", false);
            } else if (reply instanceof Map) {
                handled = Boolean.TRUE.equals(((Map<?, ?>) reply).get("handled"));
            }
            ((ChannelReply) target).reply(handled);
            return;
        }
        ((ResultSink) target).complete(Boolean.TRUE.equals(reply));
    }
}
