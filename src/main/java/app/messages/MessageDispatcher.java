package app.messages;

import android.util.Log;

import app.namespace.Namespace;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Routes incoming messages to the namespace registered under their namespace string. */
public final class MessageDispatcher {
    public static final Logger logger = new Logger("MessageDispatcher");

    public final Map<String, Namespace> handlers = new HashMap<>();

    /** Debug logging with format arguments. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String format, Object... args) {
            Log.d(tag, String.format(Locale.ROOT, format, args));
        }
    }
}
