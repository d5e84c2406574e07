// Stands in for Play billing's SkuDetails (com.android.billingclient:billing is not served): a
// product as the store describes it, read from its JSON. Only the members the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The product as the store sent it. */
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** The product type, such as "subs" or "inapp". */
    public String a() {
        return b.optString("type");
    }
}
