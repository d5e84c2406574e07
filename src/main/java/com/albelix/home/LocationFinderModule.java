package com.albelix.home;

import com.albelix.module.Module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of the location finder screen (a map tab and a club list tab). It carries only the
 * shared module fields.
 */
public class LocationFinderModule extends Module {

    public LocationFinderModule() {
    }

    public LocationFinderModule(JSONObject json) throws JSONException {
        readIO(json);
    }
}
