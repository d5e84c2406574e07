package com.albelix.legend.modal;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location (site) of the schedule, read from a "location" JSON object. Its times are shown in
 * the site's time zone; without one the device's zone is used.
 */
public class Site extends LegendActivitySection {

    private TimeZone timeZone = TimeZone.getDefault();

    public Site() {
        super();
    }

    public Site(JSONObject obj) {
        super(obj.optString("identifier", null), obj.optString("name", null));
        try {
            String zone = obj.getString("timeZone");
            TimeZone tz = TimeZone.getTimeZone(zone);
            if (!obj.isNull("timeZone") && (!"GMT".equals(tz.getID()) || "GMT".equals(zone))) {
                this.timeZone = tz;
            }
        } catch (JSONException ignore) {
        }
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }
}
