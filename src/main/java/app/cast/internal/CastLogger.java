package app.cast.internal;

import java.util.Locale;

/** Logs cast messages under tag, each prefixed with the logger's prefix. */
public final class CastLogger {
    public final String tag;
    public final String prefix;

    public CastLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix == null ? "" : prefix;
    }

    /** The message with the args filled in (when there are any), after the prefix. */
    public String format(String message, Object[] args) {
        if (args.length != 0) {
            message = String.format(Locale.ROOT, message, args);
        }
        return prefix.concat(message);
    }
}
