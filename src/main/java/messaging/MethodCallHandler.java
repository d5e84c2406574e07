package messaging;

import channel.PlatformChannelHost;
import systemchannels.MethodResult;

/** Handles the method calls of a channel (as a PlatformChannelHost) and answers through the result. */
public interface MethodCallHandler extends PlatformChannelHost {
    void onMethodCall(org.jsoup.parser.v_2 call, MethodResult result);

    @Override
    default void handleMethodCall(org.jsoup.parser.v_2 call, MethodResult result) {
        onMethodCall(call, result);
    }
}
