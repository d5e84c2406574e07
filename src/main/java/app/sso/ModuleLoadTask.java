/*
 * Authenticated request that loads either identity-provider settings or an Info object, chosen by
 * mode. The provider-id constructor builds the settings URL and sets mode 0; the callback-only
 * constructor sets mode 1. On success the data object is parsed into module and passed to the
 * callback. An empty result is turned into an error and sent through notifyFailure, which in mode
 * 1 replaces the text of error code 1008.
 */
package app.sso;

import app.account.ProviderCode;
import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;
import com.albelix.info.Info;
import com.albelix.module.BLModule;
import com.albelix.module.ESWebModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;

import org.json.JSONObject;

public final class ModuleLoadTask extends AuthenticatedRequest {

    public final int mode;
    /**
     * Holds a Module in mode 0 and an Info in mode 1; stays null until parsing succeeds.
     */
    public Object module;

    public ModuleLoadTask(String providerId, Callback callback) {
        super(callback);
        this.mode = 0;
        this.url = Preferences.getBaseUrl(App.instance)
                + "/proxy/IdentityProviderPub/getProviderSettings/"
                + providerId;
    }

    public ModuleLoadTask(Callback callback) {
        super(callback);
        this.mode = 1;
    }

    @Override
    public final void notifyFailure(ApiError error) {
        switch (this.mode) {
            case 0:
                if (this.callback != null) {
                    // The request's own error is passed on, not the argument, so the text
                    // handleSuccessResponse sets on it reaches the callback.
                    this.callback.onFailure2(this, this.getError());
                    return;
                }
                break;
            case 1:
                // Only code 1008 gets its text replaced with the module-load title and
                // description; other codes pass through unchanged.
                if (this.getError().getCode() == 1008) {
                    this.getError()
                            .setError(App.instance.getResources().getString(R.string.module_load_error_title));
                    ApiError currentError = this.getError();
                    currentError.setDescription(App.instance.getResources().getString(R.string.module_load_error_message));
                }
                if (this.callback != null) {
                    this.callback.onFailure2(this, this.getError());
                }
                return;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        switch (this.mode) {
            case 0:
                try {
                    JSONObject data = response.getJSONObject("data");
                    ProviderCode providerCode = ProviderCode.fromInt(data.getInt("identityProviderTypeId"));
                    // A NONE provider type builds nothing, so module stays null and the connection
                    // error below is reported.
                    if (providerCode != ProviderCode.NONE) {
                        JSONObject settings = data.getJSONObject("settings");
                        if (providerCode == ProviderCode.BRIGHTLIME) {
                            this.module = new BLModule(settings);
                        }
                        else if(providerCode == ProviderCode.LEGEND){
                            this.module = new LegendModule(settings);
                        }
                        else if(providerCode == ProviderCode.GLADSTONE){
                            this.module = new GSActivityModule(settings);
                        }
                        else if(providerCode == ProviderCode.EASYSOLUTION){
                            this.module = new ESWebModule(settings);
                        }
                        else{
                            // Provider types without their own class fall back to the plain
                            // Module.
                            this.module = new Module(settings);
                        }
                        if (module != null) {
                            ((Module) module).setIdentityProviderId(data.getInt("identityProviderId"));
                        }
                    }
                }
                catch (Exception ex) {

                }
                // Any JSON exception thrown before a module is created also leaves it null and
                // ends here. The success branch calls the callback without a null check, so mode 0
                // needs a callback.
                if (this.module == null) {
                    getError().setError(App.instance.getResources().getString(R.string.connection_error));
                    getError().setDescription(App.instance.getResources().getString(R.string.unknown_app_error));
                    this.notifyFailure(getError());
                } else {
                    this.callback.onSuccess(this, this.module);
                }
                break;
            case 1:
                try {
                    JSONObject json = response.getJSONObject("data");
                    this.module = new Info(json, false);
                    if (this.callback != null) {
                        this.callback.onSuccess(this, this.module);
                    }
                } catch (Exception ex) {
                    // Example: a response without data sets code 1005, so notifyFailure reports
                    // these messages as they are, since it only rewrites code 1008.
                    this.getError().setCode(1005);
                    this.getError().setError(App.instance.getResources().getString(R.string.module_load_error_title));
                    ApiError currentError = this.getError();
                    currentError.setDescription(App.instance.getResources().getString(R.string.module_load_error_message));
                }
                if (this.module == null) {
                    this.notifyFailure(this.getError());
                }
                break;
        }
    }
}
