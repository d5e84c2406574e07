package app.messaging;

/**
 * The messaging API's shared log.
 */
public final class MessagingApi {
    public static final Log LOG = new Log("MessagingApi");

    private MessagingApi() {
    }

    /** A log under one tag; messages are format strings with their arguments. */
    public static final class Log {
        private final String tag;

        public Log(String tag) {
            this.tag = tag;
        }

        public void warn(String format, Object... args) {
            android.util.Log.w(tag, String.format(format, args));
        }
    }
}
