package org.jsoup.parser;

/**
 * A method call as the channels carry it: m is the method's name, n its arguments (null, a
 * value, a list or a map).
 */
public class v_2 {
    public final Object m;
    public final Object n;

    public v_2(String method, Object arguments) {
        if (method == null) {
            throw new NullPointerException("method");
        }
        this.m = method;
        this.n = arguments;
    }
}
