/*
 * Runnable posted by LoginCallback in mode 3. On success (mode 0) it sends a user-id sync request
 * built from the identity provider and stored account, then sets a preference flag. Any other mode
 * finishes the login.
 */
package app.callbacks;

import android.content.SharedPreferences;

import app.account.UserAccount;
import app.club.AppSettings;
import app.splash.ApiRequest;

import com.albelix.legend.LegendLoginActivity;

public final class SyncUserIdRunnable implements Runnable {

    public final int mode;
    public final LoginCallback login;

    public SyncUserIdRunnable(LoginCallback login, int mode) {
        this.mode = mode;
        this.login = login;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {

                LegendLoginActivity activity = login.activity;
                UserAccount user = login.user;

                // The request reports to a mode-4 LoginCallback, whose base-request results go to
                // LoginFinishRunnable, so the login finishes after the sync responds.
                ApiRequest syncRequest = new ApiRequest(new LoginCallback(activity, user, 4), 7, (byte) 0);

                UserAccount lu = null;
                // The stored account is looked up only when the provider and its id string are
                // non-null. externalId and username are added only when an account is found, while
                // providerId is added whenever a provider exists.
                if (activity.getIdentityProvider() != null) {
                    if (activity.getIdentityProvider().getProviderIdAsString() != null) {
                        lu = UserAccount.forProviderId(activity.getIdentityProvider().getProviderIdAsString());
                    }
                }
                if (lu != null) {
                    syncRequest.putString2("externalId", lu.getExternalId());
                }
                if (activity.getIdentityProvider() != null) {
                    syncRequest.putObject(activity.getIdentityProvider().getIdentityProviderId(), "providerId");
                }
                if (lu != null) {
                    syncRequest.putString2("username", lu.getUsername());
                }

                // sourceType is always sent, so getSourceConfig must return non-null.
                syncRequest.putObject(activity.getSourceConfig().getSourceType(), "sourceType");

                syncRequest.execute();

                // The flag is written right after execute returns, before the sync's response
                // arrives.
                SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                editor.putBoolean("SyncBLUserIdStatus", true);
                editor.apply();

                break;
            }
            // Failure path: finish the login without syncing.
            default: login.activity.finishLogin();
        }
    }

}
