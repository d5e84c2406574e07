/*
 * Singleton that starts background account and login requests for users stored on the device. With
 * a main user present, it may send an AccountRequest linking the first pending external user, and
 * separately a LoginRequest for the user tied to the current club's account id; both can start in
 * one call. Without a main user it only starts an AccountSyncRequest, and only when the club has
 * an account id. Once any request has started, the running flag makes every later call return at
 * once until something sets it back to false.
 */
package com.albelix.utils;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import com.albelix.gsClass.modal.ThemeStyle;
import app.account.request.AccountRequest;
import app.api.request.LoginRequest;
import app.schedule2.ActionHandler;
import app.api.base.ServerlessRequest;
import sync.AccountSyncRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingUserLoginSync {
    public static PendingUserLoginSync syncUtil;

    /** The one sync helper of the app, made on first use. */
    public static synchronized PendingUserLoginSync getInstance() {
        if (syncUtil == null) {
            syncUtil = new PendingUserLoginSync();
        }
        return syncUtil;
    }
    /**
     * Set to true just before a request is started; nothing in this class sets it back to false.
     */
    public boolean running;

    public final void syncPendingLogins() {
        if (!this.running) {
            UserAccount user = UserAccount.findMfUser();
            Club club = AppSettings.getInstance().getCurrentClub();
            if (user != null) {
                boolean hasPendingUserIds = false;
                // A missing or unparseable value leaves pendingOutbound null through the Throwable
                // catch, and an empty object also counts as no pending users.
                String userJsonString = AppSettings.getInstance().getPreferences().getString("sl_external_user_login_pending_users", (String) null);
                JSONObject pendingOutbound = null;
                try {
                    pendingOutbound = new JSONObject(userJsonString);
                } catch (Throwable th) {
                }
                if (!(pendingOutbound == null || pendingOutbound.length() <= 0)) {
                    hasPendingUserIds = true;
                }
                if (hasPendingUserIds) {
                    // Only the first pending id is processed per call; if no stored user has that
                    // provider id, no account request is sent.
                    String nextPendingUserId = (String) AppSettings.getInstance().getPendingExternalUsers().get(0);
                    UserAccount nextPendingUser = UserAccount.findByProviderId(nextPendingUserId);
                    if (nextPendingUser != null) {
                        this.running = true;
                        ActionHandler callback = new ActionHandler(20, this, nextPendingUserId);
                        ServerlessRequest accountRequest = new AccountRequest(nextPendingUser.getToken(), callback);
                        UserAccount mfUser = UserAccount.findMfUser();
                        if (mfUser != null) {
                            accountRequest.putBodyParam(mfUser.getUserId(), "id");
                        }
                        try {
                            // If building externalIdentity or profile throws JSONException, that
                            // body param is left out and the request is still executed.
                            JSONObject externalIdentityJson = new JSONObject();
                            externalIdentityJson.put("id", nextPendingUser.getUserId());
                            if (nextPendingUserId != null) {
                                externalIdentityJson.put("providerId", nextPendingUser.getLocalId());
                            }
                            externalIdentityJson.put("type", 1);
                            accountRequest.putBodyParam(externalIdentityJson, "externalIdentity");
                        } catch (JSONException e) {
                        }
                        try {
                            JSONObject profileJson = new JSONObject();
                            profileJson.put("username", nextPendingUser.getEmail());
                            accountRequest.putBodyParam(profileJson, "profile");
                        } catch (JSONException e2) {
                        }
                        accountRequest.execute();
                    }
                }
                // The login user is looked up by the club's account id, replacing the main user
                // found earlier.
                if (club != null && club.getAccountId() != null) {
                    user = UserAccount.findByAccountId(club.getAccountId());
                    if (user != null) {
                        this.running = true;
                        ActionHandler callback2 = new ActionHandler(21, this, user);
                        LoginRequest loginRequest2 = new LoginRequest(callback2, 0);
                        // The ThemeStyle flag ACCEPT_AUTH_VIA_HEAGDER chooses whether the email
                        // and phone go as user/pw headers or as body strings.
                        if (ThemeStyle.getGsStyle().getPreferences().getBoolean("ACCEPT_AUTH_VIA_HEAGDER", false)) {
                            loginRequest2.addHeader("user", user.getEmail());
                            loginRequest2.addHeader("pw", user.getPhone());
                        } else {
                            loginRequest2.putString2("user", user.getEmail());
                            loginRequest2.putString2("pw", user.getPhone());
                        }
                        loginRequest2.userKey = user.getLocalId();
                        loginRequest2.execute();
                        return;
                    }
                }
                return;
            }
            // Reached only when no main user exists.
            if (club != null && club.getAccountId() != null) {
                this.running = true;
                PendingSyncCallback syncCallback = new PendingSyncCallback(1, this);
                new AccountSyncRequest(syncCallback, 2).execute();
            }
        }
    }

    public PendingUserLoginSync() {
    }
}
