package app.parcel;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats a date as it reads at a site: the given format is copied, set to the site's time zone
 * (the format's own zone when the site has none) and applied. A null date gives null.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(DateFormat format, TimeZone timeZone, Date date) {
        if (date == null) {
            return null;
        }
        DateFormat zoned = (DateFormat) format.clone();
        if (timeZone != null) {
            zoned.setTimeZone(timeZone);
        }
        return zoned.format(date);
    }

    /** As format(format, timeZone, date), with the date given first. */
    public static String format(DateFormat format, Date date, TimeZone timeZone) {
        return format(format, timeZone, date);
    }

    /** The template with each %s replaced by the next argument, in order. */
    public static String format(String template, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int index = 0;
        while (index < args.length) {
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, start, placeholder).append(String.valueOf(args[index++]));
            start = placeholder + 2;
        }
        return builder.append(template, start, template.length()).toString();
    }

    public static String formatDate(DateFormat format, TimeZone timeZone, Date date) {
        return format(format, timeZone, date);
    }
}
