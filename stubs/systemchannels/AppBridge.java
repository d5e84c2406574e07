// Stands in for the Flutter embedding's MethodChannel as the system channels use it (not served
// for this build): the handler set on it takes the method calls that arrive on the named channel.
package systemchannels;

import channels.MethodCodec;
import messaging.Messenger;
import platformchannel.CallChannel;

public final class AppBridge {
    public final CallChannel channel;

    public AppBridge(boolean background, Messenger messenger, String name, MethodCodec codec) {
        this.channel = new CallChannel(background, messenger, name, codec);
    }

    public void setMessageHandler(Object handler) {
        channel.setCallHandler(handler);
    }
}
