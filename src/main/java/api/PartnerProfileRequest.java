/*
 * Requests a partner profile for one club and provider with a POST to partner/profile, sending
 * both as JSON body fields. A successful response sets updateFrequency. When a listener is
 * attached, the response is turned into a BarcodeData card, stored with the raw JSON on this
 * request, passed with the JSON into C_2.x().w and reported through listener.onSuccess. Errors
 * reach listener.onError, and most codes get a generic localized description.
 */
package api;

import barcode.BarcodeData;
import app.membership.CodeDisplayType;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.dispatch3.TaggedCallback;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.C_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PartnerProfileRequest extends ServerlessRequest {

    public final int clubId;
    public JSONObject json;
    public BarcodeData profile;
    public long updateFrequency = 0;

    public PartnerProfileRequest(int clubId, String providerId, ServerlessCallback callback) {
        super(callback);
        // The provider id travels in the inherited userId field, which prepare later sends as the
        // providerId body parameter.
        this.userId = providerId;
        this.clubId = clubId;
        this.authType = "MFA1007";
        this.httpMethod = "POST";
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");

        putBodyParam(userId, "providerId");
        putBodyParam(String.valueOf(clubId), "clubId");
    }

    @Override
    public final String getPath() {
        return "partner/profile";
    }


    @Override
    public final void handleErrorResponse(ApiError error) {
        if (listener != null) {
            if (!error.hasError()) {
                error.setError(error.getError());
            }

            if (!error.hasDescription()) {
                error.setDescription(error.getDescription());
            }

            // Only codes 1002 and 1003 keep the server's description; any other code, for example
            // 500, shows err_partner_profile_could_not_be_fetched instead.
            if (error.getCode() != 1002 && error.getCode() != 1003) {
                error.setDescription(App.instance.getString(R.string.err_partner_profile_could_not_be_fetched));
            }

            listener.onError(this, error);
        }
    }


    @Override
    public final void handleSuccessResponse(JSONObject json) {

        // updateApiFrequency is read as a string and parsed to a long. If it is missing or not a
        // whole number, for example "5.5", the previous value stays, which is 0 on a fresh
        // request.
        try {
            String providerIDString = json.getString("updateApiFrequency");
            this.updateFrequency = Long.valueOf(providerIDString);
        } catch (JSONException | NumberFormatException e) {

        }
        // Each field below is read in its own try, so a missing key leaves only that one
        // BarcodeData field unset rather than dropping the whole profile.
        if (listener != null) {
            BarcodeData profile = new BarcodeData();
            // BARCODE39 is the default until "cardReadType" names another CodeDisplayType.
            profile.codeType = CodeDisplayType.BARCODE39;

            try {
                String providerIDString = json.getString("salutation");
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("fName");
                profile.first = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("lName");
                profile.last = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("email");
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("address");
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("userImage");
                profile.photoUrl = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("bannerImage");
                profile.bannerImage = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("userName");
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("memberId");
                profile.number = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("cardName");
                profile.membershipDescription = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("status");
                profile.detailLabel = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("cardId");
                profile.code = providerIDString;
            } catch (JSONException e) {

            }
            try {
                String providerIDString = json.getString("encode");

            } catch (JSONException e) {

            }
            try {
                // valueOf matches the exact constant name only, so a differently cased name also
                // lands in the BARCODE39 fallback.
                String providerIDString = json.getString("cardReadType");
                try {
                    profile.codeType = CodeDisplayType.valueOf(providerIDString);
                } catch (Exception e) {
                    profile.codeType = CodeDisplayType.BARCODE39;
                }
            } catch (JSONException e) {

            }



            // profile and json are set before the database call and the listener callback, so both
            // can read them from this request.
            this.profile = profile;
            this.json = json;

            C_2 database = C_2.x();
            database.w(new TaggedCallback(19, this, json, false));
            // The request is passed as both arguments, so the callee reads profile, json and
            // updateFrequency from it.
            listener.onSuccess(PartnerProfileRequest.this, PartnerProfileRequest.this);

        } else if (listener != null) {
            getError().setCode(1004);
            handleErrorResponse(getError());
        }

    }
}
