package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that calls a telephone number.
 */
public class TelephoneModule extends Module {
    public String telephoneNumber;

    public TelephoneModule() {
    }

    public TelephoneModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** Each key is read on its own, so a missing key leaves only that field unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.telephoneNumber = json.getString("telephoneNumber");
        } catch (JSONException e) {
        }
    }

}
