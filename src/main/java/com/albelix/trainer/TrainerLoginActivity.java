/*
 * Trainer login screen that loads its text configuration and, after a successful login, requests
 * the trainer's account. onCreate starts a request to the staff login config endpoint for the
 * stored account id, with the result going to holder tag 8, before the base activity is created.
 * buildLoginConfig turns LoginSettings into a JSON config, fills blank texts from default string
 * resources, wraps it in a CallbackAdapter and rebuilds the views. onLoginSuccess sends the
 * entered username and password, plus any account id, with the result going to dispatcher tag 9.
 */
package com.albelix.trainer;

import app.callbacks.CallbackAdapter;

import app.login.LoginBaseActivity;

import app.account.request.AccountRequest;

import android.os.Bundle;

import app.dispatch4.ActionDispatcher;

import app.dispatch4.ActivityHolder;

import app.splash.ApiRequest;

import com.albelix.module.LoginSettings;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSettings;

public class TrainerLoginActivity extends LoginBaseActivity {

    /**
     * Starts as an empty LoginSettings; buildLoginConfig reads its texts only when showSettings is
     * true.
     */
    public LoginSettings loginSettings = new LoginSettings();

    /**
     * showSettings is unboxed in the condition, so a null Boolean throws before loginSettings is
     * checked.
     */
    public final void buildLoginConfig(Boolean showSettings) {
        JSONObject loginConfig = new JSONObject();
        if (showSettings && loginSettings != null) {
            // Populate loginConfig JSONObject from loginSettings if available
            try {
                // Each text falls back to its default string resource when null or empty, e.g. a
                // loginText of "" becomes the login_default_login_text string.
                if (loginSettings.getLoginText() == null || loginSettings.getLoginText().isEmpty()) {
                    loginConfig.put("loginText", getString(R.string.login_default_login_text));
                } else {
                    loginConfig.put("loginText", loginSettings.getLoginText());
                }

                if (loginSettings.getUserNameLabel() == null || loginSettings.getUserNameLabel().isEmpty()) {
                    loginConfig.put("userNameLabel", getString(R.string.login_default_username_label));
                } else {
                    loginConfig.put("userNameLabel", loginSettings.getUserNameLabel());
                }

                if (loginSettings.getPasswordLabel() == null || loginSettings.getPasswordLabel().isEmpty()) {
                    loginConfig.put("passwordLabel", getString(R.string.login_default_password_label));
                } else {
                    loginConfig.put("passwordLabel", loginSettings.getPasswordLabel());
                }

                if (loginSettings.getLoginButtonText() == null || loginSettings.getLoginButtonText().isEmpty()) {
                    loginConfig.put("loginButtonText", getString(R.string.login_default_button_text));
                } else {
                    loginConfig.put("loginButtonText", loginSettings.getLoginButtonText());
                }

                // No extra buttons
                JSONArray buttonsArray = new JSONArray();
                // Both branches put an empty buttons array, so the config carries no extra
                // buttons.
                loginConfig.put("buttons", buttonsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Without settings only the login text and buttons are set; the label and
                // button-text keys are left out.
                loginConfig.put("loginText", getString(R.string.login_default_login_text));
                // No extra buttons
                JSONArray buttonsArray = new JSONArray();
                loginConfig.put("buttons", buttonsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The JSON is wrapped in a new LoginSettings held by a CallbackAdapter tagged 8 and stored
        // as loginConfig, and only then does setupViews run.
        CallbackAdapter adapter = new CallbackAdapter(8);
        adapter.target = new LoginSettings(loginConfig);
        this.loginConfig = adapter;
        setupViews();

    }

    @Override
    public final void onLoginSuccess() {
        // Uses the userName and password entered in the base activity, with the password also as
        // the request argument; progress is shown after the request is sent.
        AccountRequest trainerRequest = new AccountRequest(new ActionDispatcher(9, this));
        trainerRequest.argument = password;
        trainerRequest.addParam(userName, "username");
        trainerRequest.addParam(password, "password");
        String accountId = AppSettings.getAccountId();
        if (accountId != null) {
            trainerRequest.putParam("accountId", accountId);
        }
        trainerRequest.send();
        showProgress();
    }

    /** The staff login's success message was confirmed: the login screen has done its job. */
    public final void onDialogConfirmed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ready is set before super.onCreate runs.
        ready = true;

        String accountId = AppSettings.getAccountId();
        if (accountId != null) {
            // The config URL is the base URL, then /proxy/staffLogin/config/, then the account id;
            // without an account id no request starts and no progress is shown.
            ApiRequest loginRequest = new ApiRequest(new ActivityHolder(8, this), 3, '\0');
            StringBuilder sb = new StringBuilder();
            sb.append(Preferences.getBaseUrl(App.instance));
            sb.append("/proxy/staffLogin/config/");
            sb.append(accountId);
            loginRequest.url = sb.toString();
            loginRequest.execute();

            showProgress();

        }
        // The base activity is created only after the config request has been started.
        super.onCreate(savedInstanceState);
    }
}
