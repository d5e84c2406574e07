/*
 * Holds the success and failure titles and messages for a cart payment, starting from localised
 * string resources that readIO can override from a JSONObject.
 */
package com.albelix.mfClass.model;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MFCartPaymentUserMessages {
    /**
     * Each default is fetched through App.instance whenever an object is built, so App.instance
     * must already be set.
     */
    public String successTitle = App.instance.getString(R.string.success);
    public String successMessage = App.instance.getString(R.string.success);
    public String failureTitle = App.instance.getString(R.string.payment_failed);
    public String failureMessage = App.instance.getString(R.string.payment_failed_msg);

    public MFCartPaymentUserMessages() {
    }

    public MFCartPaymentUserMessages(JSONObject json) {
        readIO(json);
    }

    public final void readIO(JSONObject json) {
        if (json != null) {
            try {
                // The title is assigned before the message is read, so a success object missing
                // successMessage updates the title but keeps the default message, and a missing
                // success object changes neither. A null json changes nothing.
                JSONObject successJson = json.getJSONObject("success");
                this.successTitle = successJson.getString("successTitle");
                this.successMessage = successJson.getString("successMessage");
            } catch (JSONException | NullPointerException e) {
                // keep the default texts
            }
            try {
                JSONObject failureJson = json.getJSONObject("failure");
                this.failureTitle = failureJson.getString("failureTitle");
                this.failureMessage = failureJson.getString("failureMessage");
            } catch (JSONException | NullPointerException e) {
                // keep the default texts
            }
        }
    }
}
