package app.api.callback;

import channels.CallHandler;
import platformchannel.CallResult;

/**
 * Registers an owner's call handling on a channel: calls go to the owner when it handles calls,
 * else they are not implemented. stateProvider is what the keyboard channel reads its state from.
 */
public final class ChannelBridge implements CallHandler {
    public final int kind;
    public final Object owner;
    public Object stateProvider;

    public ChannelBridge(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCall(org.jsoup.parser.v_2 call, CallResult result) {
        if (owner instanceof CallHandler) {
            ((CallHandler) owner).onCall(call, result);
            return;
        }
        result.notImplemented();
    }
}
