package com.albelix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for requests and analytics: UTC timestamps in ISO 8601 form, parsing of the
 * server's timestamps, and day arithmetic in a given time zone (the device's when none is given).
 */
public final class DateParser {

    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private DateParser() {
    }

    /** The date as a UTC timestamp, e.g. 2024-05-01T12:30:00Z; null gives null. */
    public static String format(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    public static String formatUtc(Date date) {
        return format(date);
    }

    /** A time in seconds since the epoch as a UTC timestamp. */
    public static String formatUtc(long epochSeconds) {
        return format(new Date(epochSeconds * 1000L));
    }

    public static String toUtcString(Date date) {
        return format(date);
    }

    /**
     * Reads an ISO 8601 timestamp, with or without milliseconds and zone ("Z" or an offset);
     * without a zone it is taken as UTC. Unreadable text gives null.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static TimeZone zone(TimeZone timeZone) {
        return timeZone != null ? timeZone : TimeZone.getDefault();
    }

    private static TimeZone zone(String timeZoneId) {
        return timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : TimeZone.getDefault();
    }

    /** The same time of day, days later (earlier when negative). */
    public static Date shiftDate(Date date, int days, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(zone(timeZone));
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /** The last millisecond of the date's day. */
    public static Date endOfDay(TimeZone timeZone, Date date) {
        Calendar calendar = Calendar.getInstance(zone(timeZone));
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    private static Date startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The start of the day that lies days after the given date. */
    public static Date getNextDate(Date date, int days, String timeZoneId) {
        Calendar calendar = Calendar.getInstance(zone(timeZoneId));
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return startOfDay(calendar);
    }

    /** The end of the given date's day. */
    public static Date getUntilDate(String timeZoneId, Date date) {
        return endOfDay(zone(timeZoneId), date);
    }

    /** The start of the day that lies days after today, as a UTC timestamp. */
    public static String formatDayOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(startOfDay(calendar));
    }
}
