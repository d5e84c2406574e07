package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that writes an email to an address, with a preset subject.
 */
public class EmailModule extends Module {
    public String emailAddress;
    public String subject;

    public EmailModule() {
    }

    public EmailModule(JSONObject json) throws JSONException {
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
            this.emailAddress = json.getString("emailAddress");
        } catch (JSONException e) {
        }
        try {
            this.subject = json.getString("subject");
        } catch (JSONException e) {
        }
    }

}
