/*
 * Fetches the current contact's profile from the base URL plus /contacts/current with method 0. It
 * copies the reply's fields onto the locally stored UserAccount that matches providerId, all
 * inside one Realm transaction. An ERROR_RESPONSE code left by the base class goes straight to the
 * failure callback before anything is written. On success the callback gets this request, so
 * callers read the result from the stored account, not from a returned object.
 */
package app.legend.request;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.Callback;
import io.realm.Realm;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContactProfileRequest extends LegendRequest {

    public ContactProfileRequest(String url, Callback callback) {
        // The base constructor receives null and the URL is built here, so the base URL passed in
        // must not already include the contact path.
        super(null, callback);
        this.url = url + "/contacts/current";
        this.method = 0;
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (this.callback != null) this.callback.onFailure2(this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }

        // save detailed user object
        Realm realm = Realm.getDefaultInstance();
        // The finally block cancels the transaction when any step before the commit throws, so the
        // Realm instance is not closed with a write still open.
        try {
        realm.beginTransaction();
        // providerId must be set on this request before execute, and the update expects an account
        // with that id to be stored already.
        UserAccount userAccount = realm.where(UserAccount.class).equalTo("providerId", this.providerId).findFirst();

        userAccount.setCity(response.toString());

        // save location identifier as notes
        try {
            JSONObject location = response.optJSONObject("location");
            String locationId = location.getString("identifier");
            userAccount.setNotes(locationId);
        } catch (JSONException | NullPointerException e1) {
            // no location identifier
        }

        // save first and last name
        try {
            if (response.getString("firstName") != null) {
                userAccount.setFirstName(response.getString("firstName"));
            }
        } catch (Exception e) {
            // no first name yet
        }
        try {
            if (response.getString("lastName") != null) {
                userAccount.setLastName(response.getString("lastName"));
            }
        } catch (Exception e) {
            // no name yet
        }


        // A missing membership object makes getJSONObject throw into the outer catch, so no
        // membership field is touched.
        try {
            if (response.getJSONObject("membership") != null) {
                JSONObject membership = response.getJSONObject("membership");
                // save member number as nickname
                try {
                    // optString never returns null, so this test always passes and the getString
                    // below decides; a missing memberNo throws into the inner catch.
                    if (membership.optString("memberNo") != null) {
                        userAccount.setNickname(membership.getString("memberNo"));
                    }
                } catch (Exception e) {
                    // no member no. yet
                }

                // get barcode from membership
                if (membership.getString("barcode") != null) {
                    // A missing barcode throws into the outer catch after the nickname is already
                    // set, so the member number is kept without a swipe number.
                    userAccount.setSwipeNumber(membership.getString("barcode"));
                }
            }

        } catch (Exception e) {
            // no swipe number yet
        }


        realm.insertOrUpdate(userAccount);
        realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) realm.cancelTransaction();
            realm.close();
        }

        if (this.callback != null) this.callback.onSuccess(this, this);
    }
}
