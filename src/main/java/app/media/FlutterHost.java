package app.media;

import android.content.Context;

/**
 * Stand-in for the engine that runs an embedded (Flutter) module, which cannot run in this
 * build: it keeps what it was asked to run, and its executor is what method channels of the
 * module talk through. Nothing is rendered.
 */
public class FlutterHost {

    /** Runs a module's entrypoint; here it only records the entrypoint and its arguments. */
    public static final class Executor {
        public Object entrypoint;
        public Object arguments;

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
