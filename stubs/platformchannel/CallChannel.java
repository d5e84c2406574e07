// Stands in for the Flutter embedding's MethodChannel (not served for this build): method calls
// that arrive on the named channel go to the call handler, and its answer goes back encoded.
// The app's handlers take calls as CallHandlers or as PlatformChannelHosts, hence the Object.
package platformchannel;

import android.util.Log;

import channels.CallHandler;
import channels.MethodCodec;
import messaging.Messenger;

public final class CallChannel {
    public final boolean background;
    public final Messenger messenger;
    public final String name;
    public final MethodCodec codec;

    public CallChannel(boolean background, Messenger messenger, String name, MethodCodec codec) {
        this.background = background;
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setCallHandler(Object handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        if (!(handler instanceof CallHandler) && !(handler instanceof channel.PlatformChannelHost)) {
            throw new IllegalArgumentException("Not a method call handler: " + handler.getClass().getName());
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            Answer answer = new Answer(reply);
            try {
                org.jsoup.parser.v_2 call = codec.decodeMethodCall(message);
                if (handler instanceof CallHandler) {
                    ((CallHandler) handler).onCall(call, answer);
                } else {
                    ((channel.PlatformChannelHost) handler).handleMethodCall(call, answer);
                }
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
            }
        });
    }

    /**
     * Sends a method call to the other side of the channel. The callers pass no callback; with
     * one, its answer is not read back.
     */
    public void invokeMethod(String method, Object arguments, CallResult callback) {
        messenger.sendBinary(name, codec.encodeMethodCall(new org.jsoup.parser.v_2(method, arguments)), null);
    }

    /** Sends the handler's answer back, encoded. */
    private final class Answer implements CallResult, systemchannels.MethodResult {
        private final messaging.BinaryReply reply;

        Answer(messaging.BinaryReply reply) {
            this.reply = reply;
        }

        @Override
        public void success(Object result) {
            reply.reply(codec.encodeSuccessEnvelope(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            reply.reply(null);
        }
    }
}
