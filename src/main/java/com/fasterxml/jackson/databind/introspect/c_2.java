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

    /*
     * The GraphQL operation classes use c_2 also as the description of one response field:
     * a = its type ("OBJECT", "STRING", "INT"), b = whether it may be null, c = the name in the
     * response, d = the field name, e = its arguments, f = its conditions (none).
     */
    private static c_2 field(String type, String responseName, String fieldName, java.util.Map<String, Object> arguments, boolean optional) {
        c_2 field = new c_2();
        field.a = type;
        field.b = optional;
        field.c = responseName;
        field.d = fieldName;
        field.e = arguments == null ? java.util.Collections.emptyMap() : arguments;
        field.f = java.util.Collections.emptyList();
        return field;
    }

    /** An object field. */
    public static c_2 n(String responseName, String fieldName, java.util.Map<String, Object> arguments, boolean optional) {
        return field("OBJECT", responseName, fieldName, arguments, optional);
    }

    /** A string field. */
    public static c_2 o(String responseName, String fieldName, boolean optional) {
        return field("STRING", responseName, fieldName, null, optional);
    }

    /** An int field. */
    public static c_2 l(String responseName, String fieldName, boolean optional) {
        return field("INT", responseName, fieldName, null, optional);
    }

    /** Whether an argument value refers to an operation variable ({"kind": "Variable", "variableName": ..}). */
    public static boolean q(java.util.Map<?, ?> value) {
        return value.containsKey("kind") && "Variable".equals(value.get("kind")) && value.containsKey("variableName");
    }

    /**
     * Keeps the login response of the member. A profile answer ("User" with "HomeClubID") also
     * sets f (the home club), b ("CanBook") and e (the "BookingClubIDs" the member may book at),
     * and stores the sync time in seconds, as the BL detail screen reads it.
     */
    public final void s(JSONObject response) {
        this.h = response;
        JSONObject user = response.optJSONObject("User");
        if (user != null && user.has("HomeClubID")) {
            f = user.optInt("HomeClubID");
            b = user.optBoolean("CanBook");
            java.util.ArrayList<Integer> sites = new java.util.ArrayList<>();
            org.json.JSONArray ids = user.optJSONArray("BookingClubIDs");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                sites.add(ids.optInt(i));
            }
            e = sites;
            com.albelix.myfitapplib.App.instance.getSharedPreferences("com.myfitapp.config", 0).edit()
                    .putLong("BLCONFIG_IS_LAST_SYNC_KEY", System.currentTimeMillis() / 1000L).apply();
        }
    }
}
