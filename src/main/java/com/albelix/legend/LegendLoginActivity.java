/*
 * Runs the Legend login screen and turns a returned auth token into a UserAccount sent through an
 * AccountRequest. start opens the screen for result with the module and source info. onCreate sets
 * the login config before the base setup and may show a one-time migration alert. onLoginSuccess
 * requests an OAuth token with the entered credentials. onActivityResult accepts AuthToken and
 * Code, decodes the JWT payload, records the migration flag and analytics, and calls
 * sendIdentityUpdate. submitProfile and sendLegacyLogin send the profile through other request
 * types, each with a LoginCallback in a different mode.
 */
package com.albelix.legend;

import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.api.base.CallbackAdapter;
import app.callbacks.LoginCallback;

import app.club.AppSettings;
import app.club.Club;
import app.legend.request.LoginRequest;
import app.login.LoginBaseActivity;
import app.parcel.ParcelUtils;
import app.splash.ApiRequest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import api.PartnerProfileRequest;

import com.albelix.module.LegendModule;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.SourceInfo;

import analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendLoginActivity extends LoginBaseActivity {

    public final CallbackAdapter callback = new CallbackAdapter(29, this);
	/**
	 * Sends the profile through an ApiRequest answered by a mode-3 LoginCallback for the given
	 * account. The stored account found by the module's provider id supplies externalId and
	 * username. Both are left out when there is no module, no provider id or no match. providerId
	 * is added whenever a module exists, and sourceType is always added.
	 */
	public static void submitProfile(final LegendLoginActivity activity, final UserAccount account) {
		final LoginCallback callback = new LoginCallback(activity, account, 3);
		ApiRequest request = new ApiRequest(callback, 4, (byte) 0);
		UserAccount user = null;
		if(activity.getModule() != null && activity.getModule().getProviderIdAsString() != null){
			user = UserAccount.findByProviderId(activity.getModule().getProviderIdAsString());
		}
		if(user != null) {request.addParam("externalId", user.getUserId());}
		if(activity.getModule() != null){request.addIntParam(activity.getModule().getIdentityProviderId(), "providerId");}
		if(user != null) {request.addParam("username", user.getEmail());}
		request.putValue(activity.getSourceInfo().getSourceType(), "sourceType");
		request.send();
	}

	public static void start(final Activity activity, final com.albelix.module.Module module, final SourceInfo info, boolean isMigration) {
		Intent intent = new Intent(activity, LegendLoginActivity.class);
		intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
		intent.putExtra("showMigrationAlert", isMigration);
		intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class, info));
		// Request code 112 is what the caller's onActivityResult sees when this screen closes.
		activity.startActivityForResult(intent, 112);
	}

    /** The identity provider this login is for: the screen's module. */
    public final com.albelix.module.Module getIdentityProvider() {
        return getModule();
    }

    /** Ends the login flow: hides the progress and closes the screen with its result. */
    public final void finishLogin() {
        hideProgress();
        clearFieldsAndFinish();
    }

	@Override
	public final void onLoginSuccess() {
		// The token request goes to the Legend OAuth token URL and is answered by the shared
		// callback field. It carries the entered credentials as username and password parameters
		// and the module's provider id.
		LoginRequest lr = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), this.callback);
		lr.method = 1;
		lr.password = userName;
		lr.userKey = password;
		lr.putString2("username", userName);
		lr.putString2("password", password);
		lr.providerId = getModule().getProviderIdAsString();
		lr.execute();
	}

    /**
     * Posts a partner-profile request for the default club, answered by a mode-1 LoginCallback.
     * With a user, the body carries its email as username and its phone value as password. A null
     * user sends only providerId, clubId (the default club id as a string) and synProfile true.
     */
    public final void sendLegacyLogin(final UserAccount user) {
		final String moduleId = getModule().getProviderIdAsString();
		final int defaultClubId = AppSettings.getInstance().getDefaultClubId();
		final LoginCallback loginCallback = new LoginCallback(this, user, 1);
        final PartnerProfileRequest partnerProfileRequest = new PartnerProfileRequest(defaultClubId, moduleId, loginCallback);
        if (user != null) {
            partnerProfileRequest.putBodyParam(user.getEmail(), "username");
            partnerProfileRequest.putBodyParam(user.getPhone(), "password");
        }
        partnerProfileRequest.putBodyParam(getModule().getProviderIdAsString(), "providerId");
        partnerProfileRequest.putBodyParam(String.valueOf(AppSettings.getInstance().getDefaultClubId()), "clubId");
        partnerProfileRequest.putBodyParam(Boolean.TRUE, "synProfile");
        partnerProfileRequest.execute();
	}

    /**
     * Updates the account with this user's external identity through a request built with the
     * user's token and a mode-0 LoginCallback. A null user sends nothing.
     */
    public final void sendIdentityUpdate(final UserAccount user) {
        if (user != null) {
            final LoginCallback callback = new LoginCallback(this, user, 0);

            final String token = user.getToken();
            final AccountRequest accountRequest = new AccountRequest(token, callback);
            final UserAccount account = UserAccount.getLoggedInUser();

            // The id comes from the stored logged-in account, not from the user passed in. It is
            // omitted when nobody is logged in.
            if (account != null) {
                	accountRequest.putBodyParam(account.getUserId(), "id");
            }

            try {
                // A JSONException abandons the whole externalIdentity object and leaves that
                // parameter off, but the request is still sent. providerId carries the user's
                // local id and is added only when the module has a provider id string.
                JSONObject obj = new JSONObject();
                obj.put("id", user.getUserId());
                com.albelix.module.Module mod = getModule();
                if(mod != null && mod.getProviderIdAsString() != null){
                    obj.put("providerId", user.getLocalId());
                }

                obj.put("type", 1);
                obj.put("providerType", "LEGEND");
                accountRequest.putBodyParam(obj, "externalIdentity");
            } catch (JSONException ignored) {
            }
            
            try {
                JSONObject profile = new JSONObject();
                profile.put("username", user.getEmail());
                accountRequest.putBodyParam(profile, "profile");
            } catch (JSONException ignored) {
            }
            
            accountRequest.execute();
        }
    }

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK (-1) is handled, and only when both the AuthToken and
		// Code extras are present.
		if (requestCode != 2 || resultCode != -1) {
            return;
        }

		if(data.getStringExtra("AuthToken") == null || data.getStringExtra("Code") == null){
			return;
		}

		String authToken = data.getStringExtra("AuthToken");
		String code = data.getStringExtra("Code");

		// The returned Code is kept in the phone field, the same field sendLegacyLogin sends as
		// the password.
		UserAccount user = new UserAccount();
		user.phone = code;


		user.providerType = "legend";
		user.providerId = getModule().getProviderIdAsString();
		user.token = authToken;
		Club currentClub =  AppSettings.getInstance().getCurrentClub();
		if(currentClub != null && currentClub.getAccountId() != null) {
			user.accountId = currentClub.getAccountId(); // keep the club's account id on the user
		}

		try {
			// Email and user id come from the token's JWT payload. A missing key skips only that
			// field. A decode or parse failure leaves both unset, and the login still continues.
			String decodedPayload = AppUtils.decodeJwtPayload(authToken);

			JSONObject payloadJson = new JSONObject(decodedPayload);

			try{user.setEmail(payloadJson.getString("username"));}catch(JSONException ignored){}
			try{user.setUserId(payloadJson.getString("ContactIdentifier"));}catch(JSONException ignored){}
			user.setProviderType("legend");

		}catch (Exception e){e.printStackTrace();}

		// The same key is checked in onCreate before the migration alert is shown.
		SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
		editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
		editor.apply();
		showProgress();  sendIdentityUpdate(user);

		// Success is recorded with the user id from the token payload, the entered username and
		// HTTP status 200.
		AnalyticsEventRecorder analyticsEventRecorder = getEventRecorder();
		Analytics.setEvent(AnalyticsEvent.LEGEND_LOGIN_SUCCESS, analyticsEventRecorder, "eventType", "sourceId", null);
		analyticsEventRecorder.putHeadParam(user.userId, "externalIdentityId");
		analyticsEventRecorder.putHeadParam(this.userName, "username");
		Analytics.setResult(analyticsEventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
	}
    
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    	// Under a licence check, leaving also passes false to AppSettings' configSubject, after
    	// the base back handling has run.
    	if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)){
    		AppSettings.getInstance().configSubject.c(Boolean.FALSE);
        }
    }

	@Override
	public final void onCreate(final Bundle savedInstanceState) {


		// loginConfig is set before super.onCreate, so the base login setup already sees this
		// module's login settings.
		app.callbacks.CallbackAdapter config = new app.callbacks.CallbackAdapter(8);
		config.target = getModule().getLoginSettings();

		loginConfig = config;
        super.onCreate(savedInstanceState);

		// The migration alert appears at most once. The caller must ask for it, the stored flag
		// must be false, and showing the alert sets the flag.
		if (getIntent().getExtras().getBoolean("showMigrationAlert") && !Analytics.readBoolean("LegendOldLoginUserMigrationStatus", false)) {
            showAlert(getString(R.string.legend_login_header), getString(R.string.legend_login_body), null);

			SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
			editor.putBoolean("LegendOldLoginUserMigrationStatus", true);
			editor.apply();
        }


		EditText usernameField = null;
		try {
			usernameField = (EditText)findViewById(R.id.userName);
		} catch (Exception ignored) {}
		// The username field takes email-style input with a username hint.
		usernameField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		usernameField.setHint(getString(R.string.hint_username));

    }

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
    	switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes either way. Under a licence check it first passes false to
                // configSubject, as onBackPressed does.
                if (getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)){
                    AppSettings.getInstance().configSubject.c(Boolean.FALSE);
                    finish();
                    return true;
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
