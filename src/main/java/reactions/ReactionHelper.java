package reactions;

import platformchannel.CallChannel;

import tasks.LaunchRequest;

/** Hands calls of the native side on to the embedded engine over its method channel. */
public final class ReactionHelper {
    public final CallChannel channel;

    public ReactionHelper(CallChannel channel) {
        this.channel = channel;
    }

    /** Sends the named method with the package name of the launch request as its argument. */
    public static void dispatch(ReactionHelper helper, String method, LaunchRequest launchRequest) {
        helper.channel.invokeMethod(method, launchRequest.packageName, null);
    }
}
