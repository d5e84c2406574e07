package com.albelix.gsClass.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GS profile answer (GETPROFILE_RESPONSE) the top-up screen shows: profile holds the member's
 * pay option (cashless balance) and slot currency, read as a schedule item reads them.
 */
public final class CreditsModel {
    public final GSScheduleItem profile;

    public CreditsModel(JSONObject response) throws JSONException {
        this.profile = new GSScheduleItem(response);
    }
}
