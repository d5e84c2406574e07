package io.realm;

import android.content.Context;

import app.api3.ApiError;

import java.util.List;

/**
 * Small shared helpers that the code calls from many places: string joining, the last items of a
 * list, linear interpolation, closing a resource and setting an error's description from a string
 * resource. Not part of the database; it only sits in this package.
 */
public final class j_2 {

    private j_2() {
    }

    /** Linear interpolation: (end - start) * fraction + base. */
    public static float a(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** The item {@code fromEnd} places from the end of the list (1 gives the last one). */
    public static Object e(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** The prefix followed by the number. */
    public static String g(int value, String prefix) {
        return prefix + value;
    }

    /** The prefix followed by the number. */
    public static String h(long value, String prefix) {
        return prefix + value;
    }

    /** The two values joined. */
    public static String i(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** The three values joined. */
    public static String j(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** A builder holding the prefix, the number and the suffix. */
    public static StringBuilder l(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    /** A builder holding the value. */
    public static StringBuilder m(Object value) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        return builder;
    }

    /** A builder holding the two values. */
    public static StringBuilder n(Object first, Object second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /** Sets the error's description to the string resource. */
    public static void s(Context context, int stringId, ApiError error) {
        error.setDescription(context.getString(stringId));
    }

    /** Closes the resource. */
    public static void t(AutoCloseable resource) throws Exception {
        resource.close();
    }
}
