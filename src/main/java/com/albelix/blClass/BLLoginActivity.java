/*
 * Login screen for BL modules, built on LoginBaseActivity. onCreate wraps the module's login
 * settings in a CallbackAdapter as loginConfig before the base onCreate runs. onLoginSuccess sends
 * an AuthRequest to the module base URL with the entered user name, password, api key and identity
 * provider id, reporting to loginCallback. Other screens open it with launchLogin, which parcels
 * the module and source info and starts it for result with request code 112. submitLoginRequest
 * builds a separate ApiRequest from the stored provider account.
 */
package com.albelix.blClass;

import app.account.UserAccount;
import app.callbacks.CallbackAdapter;
import app.login.LoginBaseActivity;
import app.splash.ApiRequest;
import app.parcel.ParcelUtils;
import app.booking4.AuthRequest;
import app.schedule3.LoginCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.SourceInfo;

public class BLLoginActivity extends LoginBaseActivity {

    public BLLoginActivity() { }

    public final MultiCallbackHandler loginCallback = new MultiCallbackHandler(18, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // loginConfig must be assigned before super.onCreate so the base class sees it while
        // setting up.
        CallbackAdapter setup = new CallbackAdapter(8);
        setup.target = this.getCurrentModule().getLoginSettings();
        loginConfig = setup;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onLoginSuccess() {
        // userName and password are inherited fields holding what was entered on the login form.
        AuthRequest request = new AuthRequest(((BLModule) this.getCurrentModule()).getBaseUrl(), loginCallback, 0);
        request.method = 1;
        request.email = userName;
        request.password = password;
        request.addParam("apikey", ((BLModule) this.getCurrentModule()).getApiKey());
        request.userId = this.getCurrentModule().getIdentityProviderId();
        request.execute();
    }

    public static void launchLogin(Activity activity, Module module, SourceInfo sourceInfo) {
        Intent intent = new Intent(activity, BLLoginActivity.class);

        // Create parcelable
        Parcelable modParcel = ParcelUtils.wrap(BLModule.class, module);
        intent.putExtra("Module_PARCEL_KEY", modParcel);

        // Create parcelable
        Parcelable sourceParcel = ParcelUtils.wrap(SourceInfo.class, sourceInfo);
        intent.putExtra("SourceInfo_PARCEL_KEY", sourceParcel);

        // Start login activity
        activity.startActivityForResult(intent, 112);
    }

    /**
     * Sends the login request for the stored provider account.
     */
    public static void submitLoginRequest(BLLoginActivity screen, UserAccount response) {
        ApiRequest r = new ApiRequest(new LoginCallback(screen, response, 1), 4, (byte) 0);

        // account is null when there is no module, the module has no provider id, or no account is
        // stored for that id.
        UserAccount account = screen.getCurrentModule() != null ? screen.getCurrentModule().getProviderIdAsString() != null ? UserAccount.findByProviderId(screen.getCurrentModule().getProviderIdAsString()) : null : null;
      
        // Add external id if available
        if(account != null) { r.addParam("externalId", account.getUserId()); }

        // Add Provider Id
        if(screen.getCurrentModule() != null) { r.putValue(screen.getCurrentModule().getIdentityProviderId(), "providerId"); }

        // The external id and username are only sent when a stored account was found; providerId
        // needs a module, while sourceType is always added.
        if(account != null) {
            String userName = account.getEmail();
            r.addParam("username", userName);
        }

        r.putValue(screen.getSourceInfo().getSourceType(), "sourceType");

        // Call endpoint
        r.send();
    }
}
