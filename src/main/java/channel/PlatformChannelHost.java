package channel;

import systemchannels.MethodResult;

/** Handles the method calls of a platform channel and answers each through its result. */
public interface PlatformChannelHost {
    void handleMethodCall(org.jsoup.parser.v_2 call, MethodResult result);
}
