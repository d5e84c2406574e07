package app.auth.login;

import app.account.UserAccount;
import analytics.Analytics;
import app.booking4.AuthRequest;
import app.club.AppSettings;
import filter.FilterCallback;
import app.legend.request.ContactProfileRequest;
import app.legend.request.LegendRequest;
import session.SessionCallback;
import app.splash.ApiRequest;
import app.sso.ModuleLoadTask;
import app.ui2.ActionDelegate;

import android.content.Intent;

import com.albelix.accessControl.ProfileLoadCallback;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.module.BLModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;
import com.albelix.utils.FlashMessage;

import io.realm.j_2;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/** An internal implementation for login to a module. */
public abstract class LoginActivityBase extends BaseActivity {
    public String providerId;
    public Module module;

    public FlashMessage flashMessage;
    public Boolean loginFlag = false;

    /** Forgets an earlier successful login (loginFlag) before a new one starts. */
    public final void clearLoginState() {
        loginFlag = false;
    }

    public final BLModule getBlModule() {
        // Null for any other module type, and when module is null.
        return (module instanceof BLModule) ? (BLModule) module : null;
    }

    public final AnalyticsEventRecorder createAuthRequest(LegendRequest request) {
        AnalyticsEventRecorder recorder = createRequest();
        if (request != null) {
            recorder.putHeadParam(null, "authType");
            if (request.tokenExpiry != null) {
                // tokenExpiry is in seconds, and the long literal keeps the millisecond product in
                // long. Example: 60 becomes 60000 ms.
                String t = DateParser.format(new Date(request.tokenExpiry * 1000L));
                recorder.putHeadParam(t, "tokenExpiry");
            }
        }
        return recorder;
    }

    /** Starts the login process by determining the provider ID and retrieving necessary configurations. */
    public final void startLogin() {
        // Check if providerId is null and retrieve it from the current module if necessary.
        if (providerId == null) providerId = getCurrentModule().getProviderIdAsString();

        // Check if providerId is still null and retrieve it from the current user's account if necessary.
        if (providerId == null && UserAccount.findBySession() != null)
            providerId = UserAccount.findBySession().getLocalId();

        // Check if providerId is still null and request the account with the ID from app settings if necessary.
        if (providerId == null) {
            String accountId = AppSettings.getAccountId();
            if (accountId != null) {
                // With no id from the module or the current user, the account is fetched using the
                // id from app settings. The method returns and waits for the callback. When that
                // id is null too, nothing happens.
                ApiRequest request = new ApiRequest(new SessionCallback(9, this), 14, '\0');
                new ArrayList<>();
                new JSONObject();
                request.url = j_2.j(Preferences.getBaseUrl(App.instance), "/proxy/AccountPub/account/", accountId);
                request.execute();
                return;
            }
        } else {
            // If providerId is not null, set module to the current module if appropriate.

            if (getCurrentModule() != null && getCurrentModule().getProviderIdAsString() != null && getCurrentModule().getProviderIdAsString() != null) {
                // module is replaced only when the current module has a provider id.
                module = getCurrentModule();
            }

            if (module == null) {
                // If module is still null, clear login state and load the module.
                clearLoginState();
                String moduleProviderId = providerId;
                if (moduleProviderId != null) {
                    ModuleLoadTask moduleLoadTask = new ModuleLoadTask(moduleProviderId, new ActionDelegate(28, this));
                    moduleLoadTask.execute();
                }
            } else {
                // If module is not null, check if the user account exists and is linked to the provider ID.

                UserAccount existentAccount = UserAccount.findByProviderId(providerId);
                // A linked account goes straight to provider login. Otherwise the subclass decides
                // through handleExistingProvider.
                if (existentAccount != null) {
                    if (isProviderLinked(existentAccount)) {
                        // If the user account is linked, start the provider login.

                        clearLoginState();
                        startProviderLogin(existentAccount, null);
                    } else {
                        // If the user account exists but is not linked, handle the existing provider.

                        handleExistingProvider(existentAccount);
                    }
                } else {
                    // If the user account does not exist, determine the login flow based on the module type.

                    if (module instanceof BLModule) {
                        // With no stored account, BL and Legend modules open their own login
                        // screens. Other module types do nothing.
                        BLLoginActivity.launchLogin(this, getBlModule(), getSourceInfo());
                    } else if (module instanceof LegendModule) {
                        UserAccount legendAccount = UserAccount.findByProviderId(getCurrentModule().getProviderIdAsString());
                        boolean isUserMigrated = false;

                        // Migration applies only to a stored Legend account without a phone, and
                        // only while the stored flag is false. This method never sets that flag.
                        if (legendAccount != null && legendAccount.getPhone() == null) {
                            // Migration process for legend module.

                            if (!Analytics.getBoolean("LegendOldLoginUserMigrationStatus", false)) {
                                isUserMigrated = true;

                                // Reset the identity of the provider and delete the old account.

                                AppUtils.sendIdentityRequest(providerId, null);
                                UserAccount.deleteByProviderId(providerId);
                            }
                        }

                        // Start the legend login activity with the current module information and migration status.
                        LegendLoginActivity.start(this, module instanceof LegendModule ? (LegendModule) module : null, getSourceInfo(), isUserMigrated);
                    }
                }
            }
        }
    }

    public abstract void handleExistingProvider(UserAccount account);

    public final void showFlashMessage(String titleText, String buttonText) {
        // The view is looked up on every call. onActivityResult relies on this field being set
        // before it runs.
        flashMessage = findViewById(R.id.flash_message);
        if (titleText != null) {
            flashMessage.setTitleText(titleText);
        }
        if (buttonText != null) {
            // The second text goes to the subtitle, and the button is always hidden.
            flashMessage.setSubTitleText(buttonText);
        }
        flashMessage.hideButton();
        flashMessage.show();
    }

    public abstract boolean isProviderLinked(UserAccount account);

    public final void startProviderLogin(UserAccount account, ProfileLoadCallback callback) {
        // Provider types are matched ignoring case. Any type other than legend or bl, and a bl
        // account on a screen whose module is no BL module, only shows the re-authenticate message.
        if (account.getProviderType().equalsIgnoreCase("legend")) {
            AppSettings settings = AppSettings.getInstance();
            String url = settings.getLegendApi();

            ContactProfileRequest request = new ContactProfileRequest(url, new LoginCallback(this, callback));
            request.method = 0;
            // module must be a LegendModule on this path.
            request.providerId = (module instanceof LegendModule ? (LegendModule) module : null).getProviderIdAsString();
            request.execute();
        } else if (account.getProviderType().equalsIgnoreCase("bl") && getBlModule() != null) {
            String url = getBlModule().getBaseUrl();
            // BL uses the account form of LoginCallback, and Legend uses the form without it.
            AuthRequest request = new AuthRequest(null, new LoginCallback(this, account, callback), 1);
            request.path = url;
            request.url = Analytics.appendPath(new StringBuilder(), request.path, "/auth");
            request.method = 1;
            // The email and password come from the account stored for the BL module's provider id,
            // not from the account argument.
            request.email = (getBlModule() != null ? UserAccount.findByProviderId(getBlModule().getProviderIdAsString()) : null).getEmail();
            request.password = (getBlModule() != null ? UserAccount.findByProviderId(getBlModule().getProviderIdAsString()) : null).getPhone();
            request.userId = getBlModule().getIdentityProviderId();
            request.addHeader("apikey", getBlModule().getApiKey());
            request.execute();
        } else {
            showFlashMessage(getString(R.string.error_login_reauthenticate1), getString(R.string.error_login_reauthenticate_msg));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 5 hides the message and restarts login once an account exists for
        // providerId. Any other result offers a retry.
        if (requestCode == 112 || requestCode == 112) {
            if (resultCode == 5) {
                flashMessage.hide(true);
                if (UserAccount.findByProviderId(providerId) != null) {
                    startLogin();
                }
            } else {
                flashMessage.setTitleText(getString(R.string.unable_to_complete_request));
                flashMessage.setSubTitleText(getString(R.string.an_error_has_occurred));
                flashMessage.setReTryButtonText(getString(R.string.try_again));
                flashMessage.setOnButtonClickListener(new FilterCallback(2, this));
                flashMessage.show();
            }
        }
    }

    @Override
    public final AnalyticsEventRecorder createRequest() {
        String providerId;
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();

        // The current module must not be null here. createAuthRequest builds on this recorder.
        recorder.module = getCurrentModule();

        providerId = getCurrentModule().getProviderIdAsString();

        recorder.putHeadParam(providerId, "externalIdentityProvider");
        recorder.addSourceParams(getSourceInfo());

        UserAccount account = UserAccount.findBySession();
        if (account != null) {
            // The external identity is added only when a current user exists.
            recorder.putHeadParam(account.getUserId(), "externalIdentityId");
        }

        return recorder;
    }
}
