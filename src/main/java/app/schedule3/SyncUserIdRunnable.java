/*
 * Continues a login on the login screen's UI thread. On success (mode 0) it sends the user-id sync
 * request and then sets the SyncBLUserIdStatus preference. The reply goes to a mode 2
 * LoginCallback and from there to LoginRunnable. Any other mode clears the fields and finishes.
 */
package app.schedule3;

import android.content.SharedPreferences;

import com.albelix.blClass.BLLoginActivity;

import app.account.UserAccount;
import app.club.AppSettings;
import app.splash.ApiRequest;

public final class SyncUserIdRunnable implements Runnable {
    public final int mode;
    public final LoginCallback parent;

    public SyncUserIdRunnable(LoginCallback h, int i) {
        this.mode = i;
        this.parent = h;
    }

    @Override
    public final void run() {

        switch (this.mode) {
            default:
                this.parent.activity.clearFieldsAndFinish();
                return;

            case 0:
                BLLoginActivity activity = this.parent.activity;
                UserAccount currentUser = this.parent.providerUser;
                ApiRequest request = new ApiRequest(new LoginCallback(activity, currentUser, 2), 7, (byte) 0);

                // The request fields come from the account stored for the module's provider,
                // looked up again here, not from the callback's providerUser. externalId and
                // username are left out when no account is stored.
                UserAccount currentUser2 = null;
                if (activity.getModule() != null && activity.getModule().getProviderIdAsString() != null) {
                    currentUser2 = UserAccount.getForProvider(activity.getModule().getProviderIdAsString());
                }
                if (currentUser2 != null) {
                    request.putString("externalId", currentUser2.getUserId());
                }
                request.putParam(activity.getModule().getIdentityProviderId(), "providerId");
                if (currentUser2 != null) {
                    request.putString("username", currentUser2.getEmail());
                }
                request.putValue(activity.getSource().getSourceType(), "sourceType");
                request.execute();
                // The flag is written right after the request is sent, without waiting for its
                // reply.
                SharedPreferences.Editor preferences_editor = AppSettings.getInstance().getEditor();
                preferences_editor.putBoolean("SyncBLUserIdStatus", true);
                preferences_editor.apply();
                return;
        }
    }
}
