/*
 * Drives a module screen: it makes sure the session has a token for its provider, then loads
 * account data and badge categories, publishing results through LiveData that the callbacks fill.
 * handleAccount is the central step: it loads the module when its type is unknown, logs in with a
 * provider-specific request when no token is held, or otherwise sends the account request with the
 * current token. ModuleViewCallback, the bl login callback, stores the returned token and calls
 * handleAccount again, so the method can run in rounds until it reaches the account request.
 * loadCategories starts this chain and also sends the badge config request.
 */
package modules;

import app.legend.request.LoginRequest;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.MultiCallbackHandler;

import app.analytics.Analytics;

import app.api.callback.PlatformHandler;

import app.sso.ModuleLoadTask;

import app.api3.BaseRequest;
import app.api3.ApiError;

import app.booking4.AuthRequest;

import app.booking3.ApiRequest;
import app.booking3.TokenRequest;

import app.ui2.ActionDelegate;

import app.account.request.AccountRequest;

import app.account.UserAccount;

import badge.request.UserBadgeConfigRequest;

import app.club.AppSettings;

public final class ModuleViewModel extends ViewModel {

    private String errorString = "";

    /**
     * Empty means no provider login yet; handleAccount tests its length, so it must stay non-null.
     */
    private String token = "";

    /**
     * Starts as a plain Module; a null type makes handleAccount load the module before anything
     * else.
     */
    private Module module = new Module();

    private String moduleSettingsId;

    private final MutableLiveData _categories = new MutableLiveData();

    private final MutableLiveData userProfileResponse = new MutableLiveData();

    private final MutableLiveData profileUiSettings = new MutableLiveData();

    private final MutableLiveData showError = new MutableLiveData();

    /**
     * Gives callbacks write access to the categories LiveData that getCategories exposes
     * read-only.
     */
    public static final MutableLiveData categoriesOf(ModuleViewModel moduleViewModel) {
        return moduleViewModel._categories;
    }

    /**
     * Starts at most one task or request per call. Example: session provider "gs", module type
     * set, token empty sends a TokenRequest; with token "abc" held it sends the account request
     * carrying abc instead. The userAccount argument is read only on that final path, where it
     * must not be null.
     */
    public final void handleAccount(final UserAccount userAccount) {
        UserAccount sessionAccount = UserAccount.findBySession();
        // A session with no loaded module type loads the module first, keyed by the session's
        // local id (empty when missing), and sends nothing else.
        if (sessionAccount != null && this.module.type == null) {
            String localId = sessionAccount.getLocalId();
            if (localId == null) {
                localId = "";
            }
            new ModuleLoadTask(localId, new MultiCallbackHandler(12, this)).execute();
            return;
        } else if (sessionAccount != null) {
            String providerType = sessionAccount.getProviderType();
            // Login only happens when the session names a provider, the module is loaded and no
            // token is held; every other case falls through to the account request below.
            if (!(providerType == null || providerType.length() == 0) && this.module.type != null && this.token.length() == 0) {
                String str = sessionAccount.getProviderType();
                if (str != null) {
                    // Cases are the string hash codes of the provider types, confirmed with equals.
                    switch (str.hashCode()) {
                        case 3146:
                            if (str.equals("bl")) {
                                BLModule module;
                                Module module2 = this.module;
                                // Only a BLModule carries base URL, identity provider id and API
                                // key; for any other module these become empty or stay unset.
                                if (module2 instanceof BLModule) {
                                    module = (BLModule) module2;
                                } else {
                                    module = null;
                                }
                                String baseUrl;
                                if (module == null || (baseUrl = module.getBaseUrl()) == null) {
                                    baseUrl = "";
                                }
                                ModuleViewCallback callback = new ModuleViewCallback(this);
                                AuthRequest authRequest = new AuthRequest(baseUrl, callback, 0);
                                authRequest.email = sessionAccount.getEmail();
                                authRequest.password = sessionAccount.getPhone();
                                if (module != null) {
                                    authRequest.userId = module.getIdentityProviderId();
                                }
                                String apiKeyValue = "";
                                if (module != null) {
                                    String apiKey = module.getApiKey();
                                    if (apiKey != null) {
                                        apiKeyValue = apiKey;
                                    }
                                }
                                // The apikey parameter is sent even when its value is empty.
                                authRequest.addParam("apikey", apiKeyValue);
                                authRequest.execute();
                                return;
                            }
                            break;
                        case -1106574323:
                            if (str.equals("legend")) {
                                // Username and password are added only when the session values are
                                // non-null.
                                final String legendOAuthTokenUrl = AppSettings.getInstance().getLegendOAuthTokenUrl();
                                final ActionDelegate loginCallback = new ActionDelegate(4, this);
                                final LoginRequest loginRequest = new LoginRequest(legendOAuthTokenUrl, loginCallback);
                                final String email = sessionAccount.getEmail();
                                if (email != null) {
                                    loginRequest.addParam("username", email);
                                }
                                final String phone = sessionAccount.getPhone();
                                if (phone != null) {
                                    loginRequest.addParam("password", phone);
                                }
                                loginRequest.providerId = sessionAccount.getLocalId();
                                loginRequest.execute();
                                return;
                            }
                            break;
                        case 2222:
                            if (str.equals("ES")) {
                                // A fixed token is stored with no login and no account request on
                                // this call; the next call finds the token set and sends it.
                                this.token = "token";
                                return;
                            }
                            break;
                        case 3308:
                            if (str.equals("gs")) {
                                final ApiRequest apiRequest = new TokenRequest(new DispatchingCallback(17, this));
                                apiRequest.userKey = sessionAccount.getLocalId();
                                apiRequest.execute();
                                return;
                            }
                            break;
                    }
                }
            }
        }
        // Reached with no session account, an empty or unmatched provider, or a token already
        // held.
        AccountRequest accountRequest = new AccountRequest(2, userAccount.getUserId(), new PlatformHandler(11, this));
        accountRequest.putParam("token", this.token);
        accountRequest.send();
    }

    /**
     * Collects the error's parameters into a recorder, logs the event, then puts the request's
     * duration and URL on the same recorder.
     */
    public static final void recordTokenRefreshFailure(ModuleViewModel moduleViewModel, AnalyticsEvent analyticsEvent, BaseRequest request, ApiError apiError) {
        AnalyticsEventRecorder event = new AnalyticsEventRecorder();
        event.addErrorParams(apiError);
        Analytics.logEvent(analyticsEvent, event, "eventType", "sourceId", null);
        event.putApiRequestParam(request.duration, "duration");
        Analytics.addParam(event, "url", request.url);
    }

    /**
     * Does nothing without a cached account. Unless skipAccountCheck is true, handleAccount is
     * invoked before the badge config request is sent.
     */
    public final void loadCategories(boolean skipAccountCheck) {
        UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
        if (userAccount != null) {
            String userId = userAccount.getUserId();
            if (!skipAccountCheck) {
                this.handleAccount(userAccount);
            }
            UserBadgeConfigRequest userBadgeConfigRequest = new UserBadgeConfigRequest(userId, new ModuleViewCallback(this));
            String moduleSettingsId = this.moduleSettingsId;
            if (moduleSettingsId != null) {
                // With a settings id, a fixed provider value and the id are both sent; otherwise
                // the request carries neither.
                userBadgeConfigRequest.putQueryParam("clubready", "provider");
                userBadgeConfigRequest.putQueryParam(moduleSettingsId, "moduleSettingsId");
            }
            userBadgeConfigRequest.send();
        }
    }

    public final LiveData getCategories() {
        return this._categories;
    }

    public final String getErrorString() {
        return this.errorString;
    }

    public final Module getModule() {
        return this.module;
    }

    public final String getModuleSettingsId() {
        return this.moduleSettingsId;
    }

    public final MutableLiveData getProfileUiSettings() {
        return this.profileUiSettings;
    }

    public final MutableLiveData getShowError() {
        return this.showError;
    }

    public final String getToken() {
        return this.token;
    }

    public final MutableLiveData getUserProfileResponse() {
        return this.userProfileResponse;
    }

    public final void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public final void setModule(Module module) {
        this.module = module;
    }

    public final void setModuleSettingsId(String moduleSettingsId) {
        this.moduleSettingsId = moduleSettingsId;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
