package app.account.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSettings;
import app.club.Club;

/**
 * Built from the account response; the no-arg constructor leaves every field null, accounts
 * included.
 */
public final class UserProfile {
    public ArrayList<AccountEntry> accounts;
    public String accountId;
    public android.support.v4.media.session.p_2 displayInfo;
    public String email;
    public Boolean guestUser;
    public String initials;
    public MasterIdentity masterIdentity;
    public String userName;

    public UserProfile(JSONObject json) {
        this.accounts = new ArrayList();
        try {
            // If id is missing, the jump to the catch also skips isGuestUser, leaving guestUser
            // null.
            json.getString("id");
            this.guestUser = Boolean.valueOf(json.getBoolean("isGuestUser"));
        } catch (JSONException ignored) {
        }
        try {
            // Without a profile object, userName, initials, email and displayInfo all stay null.
            JSONObject profile = json.getJSONObject("profile");
            try {
                profile.getString("firstName");
            } catch (JSONException ignored) {
            }
            try {
                this.userName = profile.getString("userName");
            } catch (JSONException ignored) {
            }
            try {
                profile.getString("middleName");
            } catch (JSONException ignored) {
            }
            try {
                this.initials = profile.getString("initials");
            } catch (JSONException ignored) {
            }
            try {
                this.email = profile.getString("email");
            } catch (JSONException ignored) {
            }
            try {
                profile.getString("mobileNumber");
            } catch (JSONException ignored) {
            }
            // displayInfo stays null when the profile has no display object.
            JSONObject display = profile.optJSONObject("display");
            if (display != null) {
                this.displayInfo = new android.support.v4.media.session.p_2(display);
            }
        } catch (JSONException ignored) {
        }
        // Parses a user response into profile fields, an optional master identity and the linked
        // accounts, skipping missing parts instead of failing. Each profile field has its own try,
        // so one missing key leaves the others readable. A present master identity is also written
        // to preferences under a key that ends with the current club's account id.
        JSONObject masterIdentityJson = json.optJSONObject("masterIdentity");
        if (masterIdentityJson != null) {
            MasterIdentity identity = new MasterIdentity(masterIdentityJson);
            this.masterIdentity = identity;
            // Caches the master identity per club account
            Club currentClub = AppSettings.getInstance().getCurrentClub();
            // The identity is cached only when a current club with an account id exists; otherwise
            // it is kept on this object alone.
            if (!(currentClub == null || currentClub.getAccountId() == null)) {
                AppSettings instance = AppSettings.getInstance();
                String clubAccountId = currentClub.getAccountId();
                String identityJson = masterIdentityJson.toString();
                instance.getEditor().putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + clubAccountId, identityJson);
                instance.getEditor().commit();
            }
        }
        try {
            JSONArray accountsJson = json.getJSONArray("accounts");
            // An element that is not an object stops the loop there: with three entries and a bad
            // second one, only the first is kept.
            for (int i = 0; i < accountsJson.length(); i++) {
                AccountEntry accountEntry = new AccountEntry(accountsJson.getJSONObject(i));
                this.accounts.add(accountEntry);
            }
        } catch (JSONException ignored) {
        }
    }

    public UserProfile() {
    }
}
