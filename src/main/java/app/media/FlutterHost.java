package app.media;

import android.content.Context;

import app.bridge.AppBridge;

import channel.PlatformChannelHost;

import java.util.ArrayList;
import java.util.HashMap;

import systemchannels.MethodResult;

/**
 * Stand-in for the engine that runs an embedded (Flutter) module, which cannot run in this
 * build: it keeps what it was asked to run, and its executor is what method channels of the
 * module talk through, carrying their calls both ways. Nothing is rendered.
 */
public class FlutterHost {

    /**
     * Runs a module's entrypoint; here it only records the entrypoint and its arguments. The
     * module's side of its channels: the calls the app sent (channel, method, arguments) and
     * call, which hands a call of the module to the handler the app set on the channel.
     */
    public static final class Executor {
        public Object entrypoint;
        public Object arguments;
        public final HashMap<String, AppBridge> channels = new HashMap<>();
        public final ArrayList<Object[]> sent = new ArrayList<>();

        public void call(String channel, String method, Object arguments, MethodResult result) {
            ((PlatformChannelHost) channels.get(channel).handler).handleMethodCall(new org.jsoup.parser.v_2(method, arguments), result);
        }

        public void execute(Object entrypoint, Object arguments) {
            this.entrypoint = entrypoint;
            this.arguments = arguments;
        }
    }

    public final Context context;
    public final Executor executor = new Executor();

    public FlutterHost(Context context) {
        this.context = context;
    }
}
