package com.albelix.gsClass.modal;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The GS profile answer (GETPROFILE_RESPONSE) the top-up screen shows: profile holds the member's
 * pay option (cashless balance) and its slot the currency, pound sterling as a schedule item's
 * until a price names another. A profile is no class, so it is not read as one (readIO needs a
 * class's id, title and spaces).
 */
public final class CreditsModel {
    public final GSScheduleItem profile;

    public CreditsModel(JSONObject response) throws JSONException {
        this.profile = new GSScheduleItem();
        profile.setPayOption(new GSPayOption(response.getJSONObject("payOption")));
        profile.setSlot(new GSSlot());
        profile.getSlot().setCurrency(Currency.getInstance(Locale.UK));
    }
}
