/*
 * Shows a membership card screen. On creation it sets up the toolbar with the module name, applies
 * theme colours and sends a module.open event carrying the provider id and the session id.
 * scheduleBrightnessRestore runs on every visibility change: with 255 on resume and restart, and
 * with the saved brightness on pause and destroy. sendMembershipRequest posts a partner profile
 * request for the default club, adding the stored account's email and phone when one exists for
 * the provider, and requestSent stops a second send.
 */
package com.albelix.membership;

import app.tasks.ResultRunnable;

import app.callbacks.CallbackDispatcher;
import app.callbacks.MultiCallback;

import api.PartnerProfileRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import app.dialog.DialogClickHandler;

import com.albelix.module.MembershipCardModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import app.account.UserAccount;

import app.api.base.ServerlessRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSettings;

import spatial.RequestHandler;

public class MFMembershipActivity extends BaseActivity {
    public FlashMessage flashMessage;
    public RelativeLayout contentLayout;
    public final Handler pendingHandler = new Handler();
    public final Handler delayHandler = new Handler();
    public Boolean requestSent = Boolean.FALSE;
    public int savedBrightness = 0;
    public Boolean brightnessDialogShown = Boolean.FALSE;
    public long lastUpdateTime = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_membership);
        flashMessage = findViewById(R.id.flashMessage);
        contentLayout = findViewById(R.id.content_layout);


        AppUtils.setupToolbar(this, true);
        n().C(getModule().getName());

        applyThemeColors();


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        reportModuleOpen();
    }

    public final void reportModuleOpen() {
        JSONObject object = new JSONObject();
        try {
            // The two keys are put in separate try blocks, so if one fails the other is still
            // added and the event is still sent.
            object.put("providerId", ((MembershipCardModule) getModule()).getProviderIdAsString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        try {
            object.put("sessionId", AppSettings.getInstance().getSessionId());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        RequestHandler.getInstance().start(
                this,
                "module.open",
                String.valueOf(getModule().getId()),
                object,
                new MultiCallback(7, this));
    }

    /**
     * Multiplies sp by the display's scaled density and truncates toward zero; for example, 16.5
     * sp at a density of 1.5 gives 24.75, which becomes 24.
     */
    public final int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs only when the app may write system settings. Then a non-zero i captures the current
     * system brightness (if none is saved yet) and posts a ResultRunnable carrying i after one
     * second. An i of 0 does nothing. Without the permission, a dialog is shown once per activity
     * instance; its OK button goes to DialogClickHandler and its No button only closes the dialog.
     */
    public final void scheduleBrightnessRestore(int i) {
        if (Settings.System.canWrite(this)) {
            try {
                if (i != 0) {
                    // Reading only while savedBrightness is 0 keeps the first value across
                    // repeated resume and restart calls.
                    if (savedBrightness == 0) {
                        savedBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    }
                    new Handler().postDelayed(new ResultRunnable(i, 5, this), 1000L);
                    return;
                }
            } catch (Exception ignored) {
            }
            // Settings.System.getInt can throw SettingNotFoundException. Any exception here is
            // swallowed and nothing is posted.
            return;
        }

        if (!brightnessDialogShown) {
            brightnessDialogShown = true;
            new AlertDialog.Builder(this)
                    .setMessage(R.string.wr_app_permission_setting_description_text)
                    .setPositiveButton(R.string.ok_text, new DialogClickHandler(9, this))
                    .setNegativeButton(R.string.no_text, null)
                    .show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // If no brightness was ever saved, savedBrightness is still 0 and the call does nothing.
        scheduleBrightnessRestore(savedBrightness);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        scheduleBrightnessRestore(savedBrightness);
        // Only delayHandler's pending work is dropped. The one-second runnable from
        // scheduleBrightnessRestore is posted on its own Handler and is not removed here.
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        scheduleBrightnessRestore(255);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        scheduleBrightnessRestore(255);
    }

    /** The server ended the session: the membership's stored account is dropped and the card closes. */
    public final void logoutUser() {
        UserAccount.deleteByProviderId(getModule().getProviderIdAsString());
        finish();
    }

    // Asks for the membership card again (the retry of a failed load).
    public final void loadMembership() {
        sendMembershipRequest(this);
    }

    /**
     * Sends at most once per activity instance, since requestSent is set before the request is
     * built and is not reset in this method. putBodyParam takes the value first and the key
     * second. A NullPointerException anywhere in building or executing the request is caught and
     * ignored.
     */
    public static void sendMembershipRequest(MFMembershipActivity mfMembershipActivity) {
        try {
            if (!mfMembershipActivity.requestSent) {
                mfMembershipActivity.requestSent = Boolean.TRUE;
                mfMembershipActivity.showProgress();
                String providerId = mfMembershipActivity.getModule().getProviderIdAsString();
                int clubId = AppSettings.getInstance().getDefaultClubId();

                CallbackDispatcher callback = new CallbackDispatcher(12, mfMembershipActivity);

                ServerlessRequest request = new PartnerProfileRequest(clubId, providerId, callback);
                UserAccount userAccount = null;
                userAccount = UserAccount.findByProviderId(((MembershipCardModule) mfMembershipActivity.getModule()).getProviderIdAsString());
                if (userAccount == null) {
                    userAccount = null;
                }
                // With a stored account for this provider, its email goes as username and its
                // phone as password. Without one, the body carries only providerId and clubId.
                if (userAccount != null) {
                    request.putBodyParam(userAccount.getEmail(), "username");
                    request.putBodyParam(userAccount.getPhone(), "password");
                }

                request.putBodyParam(mfMembershipActivity.getModule().getProviderIdAsString(), "providerId");
                request.putBodyParam(String.valueOf(AppSettings.getInstance()
                        .getDefaultClubId()), "clubId");

                request.execute();
            }
        } catch (NullPointerException ignored) {
        }

    }
}
