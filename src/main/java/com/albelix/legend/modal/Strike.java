package com.albelix.legend.modal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One active strike against a Legend member (a missed booking): its label and the period it
 * counts in. Dates come as ISO 8601 text with an offset; one that fails to parse stays null.
 */
public class Strike {
    public String label;
    public Date validFrom;
    public Date validUntil;

    public Strike(JSONObject json) {
        label = json.optString("label", null);
        validFrom = parse(json.optString("validFrom", null));
        validUntil = parse(json.optString("validUntil", null));
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
