package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of the member's agreements; whether an agreement may be cancelled from the app.
 */
public class AgreementsModule extends Module {
    private boolean allowAgreementCancellation;

    public AgreementsModule() {
    }

    public AgreementsModule(JSONObject json) throws JSONException {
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
            this.allowAgreementCancellation = json.getBoolean("allowAgreementCancellation");
        } catch (JSONException e) {
        }
    }

    public boolean getAllowAgreementCancellation() {
        return allowAgreementCancellation;
    }
}
