package com.fasterxml.jackson.databind.introspect;

import org.json.JSONObject;

/**
 * The signed-in BL member's profile, kept once for the whole app: p() gives it, making it on
 * first use, and clearing g (on logout or a club change) drops it so the next p() starts empty.
 * Until a profile is known f (the member's site) stays null and the screens show no booking
 * restriction.
 */
public class c_2 {
    /** The profile in use, or null before the first p() and after a reset. */
    public static c_2 g;

    public Object a;
    public boolean b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    /** The last login response handed to s. */
    public JSONObject h;

    public static c_2 p() {
        if (g == null) {
            g = new c_2();
        }
        return g;
    }

    /** Keeps the login response of the member. */
    public final void s(JSONObject response) {
        this.h = response;
    }
}
