package com.albelix.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the app: the servers' ISO 8601 time stamps in UTC ("2021-03-03T08:34:38.503Z"),
 * and dates shown to the user in the device's locale.
 */
public final class DateFormatter {
    private static final String ISO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String ISO_SECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private DateFormatter() {
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The server time stamp of a date, with milliseconds. */
    public static String format(Date date) {
        return utc(ISO_MILLIS).format(date);
    }

    /** The UTC time stamp of a date, to the second, as the booking calls send it. */
    public static String formatUtc(Date date) {
        return utc(ISO_SECONDS).format(date);
    }

    /**
     * Reads a server time stamp, with or without milliseconds. Null or unreadable text gives null.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return utc(ISO_MILLIS).parse(text);
        } catch (ParseException e) {
            try {
                return utc(ISO_SECONDS).parse(text);
            } catch (ParseException ignored) {
                return null;
            }
        }
    }

    /** As parse, for callers that need the date itself (unreadable text gives null). */
    public static Date parseDate(String text) {
        return parse(text);
    }

    /** The date as the user reads it, e.g. "3 Mar 2021" (medium style of the device locale). */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /** The date of a list section title, e.g. "3 March 2021" (long style of the device locale). */
    public static String formatDisplayDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }
}
