// Stands in for the Flutter embedding's BasicMessageChannel.Reply (not served for this build).
package channels;

public interface ChannelReply {
    void reply(Object reply);
}
