/*
 * A web view screen that, after login, loads a module URL filled in with the account's first name,
 * last name, nickname and notes. It also grants camera capture to the page once the Android camera
 * permission is held. onCreate configures the web view and starts login. handleExistingProvider
 * fills in the URL, records an analytics event and loads the page. cameraTask runs under request
 * code 2001 and does one of three things: grants the stored web permission request, shows a
 * rationale, or asks the system. Results come back through onRequestPermissionsResult to
 * ResultDispatcher. onPermissionsDenied can offer the app settings screen, and it closes the
 * activity.
 */
package com.albelix.customerClever;

import com.albelix.myfitapplib.R;
import permissionhelper.PermissionRequester;

import permissionresult.ResultDispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.api.callback.WebChromeHandler;
import app.auth.login.LoginActivityBase;
import app.account.UserAccount;
import app.util.compat.AppPermissions;

import com.albelix.module.CustomerCleverModule;
import com.albelix.myfitapplib.CustomWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;

import io.realm.j_2;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import permissions.OnPermissionGranted;
import permissions.PermissionListener;
import permissions.RationaleListener;
import permissions.SettingsDialog;

public class CustomerCleverWebViewActivity extends LoginActivityBase implements PermissionListener,
        RationaleListener {


    public ProgressBar         progressBar;
    public CustomWebView webView;

    /**
     * The pending page permission request. cameraTask grants video capture on it only when it is
     * non-null and the camera permission is held.
     */
    public PermissionRequest   permissionRequest;

    @Override
    public final boolean isProviderLinked(UserAccount account) {

        // Returns true when any of the four account fields used in the URL is null. It returns
        // false only when all four are present.
        return (account.getFirstName() == null || account.getLastName() == null || account.getNickname() == null || account.getNotes() == null);
    }


    @Override
    public final void handleExistingProvider(UserAccount account) {

        String url = ((CustomerCleverModule) getModule()).getCustomerCleverUrl();

        // Each placeholder is replaced with its Uri-encoded value, so spaces and reserved
        // characters cannot break the URL. For example, "Ann Lee" becomes "Ann%20Lee". A
        // placeholder absent from the template is simply not replaced.
        url =  url.replace("[firstname]", Uri.encode(account.getFirstName()));
        url =  url.replace("[lastname]", Uri.encode(account.getLastName()));
        url =  url.replace("[membership_number]", Uri.encode(account.getNickname()));
        url =  url.replace("[location]", Uri.encode(account.getNotes()));

        Log.d("CustomerCleverWebView", url);

        AnalyticsEventRecorder analyticsRecorder = getAnalyticsRecorder();

        // The event is recorded and flushed before the page load starts, with the filled-in URL as
        // a detail parameter.
        analyticsRecorder.putHeadParam(AnalyticsEvent.CUSTOMER_CLEVER_WEB_SUCCESS.getValue(), "eventType");
        analyticsRecorder.putDetailParam(url, "customerCleverUrl");
        analyticsRecorder.recordEvent();
        analyticsRecorder.flushEvents();

        webView.loadUrl(url);
    }

    /**
     * Walks the denied permissions in order and skips any for which a rationale can still be
     * shown. At the first one that cannot, it starts AppSettingsDialogHolderActivity with the
     * settings dialog under extra_app_settings and request code 16061, then stops looking. The
     * activity finishes in every case, even when no dialog was started.
     */
    public final void onPermissionsDenied(int permType, List perms) {

        Log.d("CustomerCleverWebView", j_2.l(permType, "onPermissionsDenied:", ":").append(perms.size()).toString());

        PermissionRequester permissionRequester = PermissionRequester.forActivity(this);
        for (String perm : (List<String>) perms) {
            if (permissionRequester.shouldShowRationale(perm)) {
                continue;
            }

            // A permission was permanently denied: offer the app settings screen
            String title = TextUtils.isEmpty((CharSequence)null) ? this.getString(R.string.permission_settings_title) : null;
            String rationale = TextUtils.isEmpty((CharSequence)null) ? this.getString(R.string.permission_settings_rationale) : null;
            String positiveText = TextUtils.isEmpty((CharSequence)null) ? this.getString(android.R.string.ok) : null;
            String negativeText = TextUtils.isEmpty((CharSequence)null) ? this.getString(android.R.string.cancel) : null;

            SettingsDialog dialogBuilder = new SettingsDialog(this, title, rationale, positiveText, negativeText,
                    16061
            );
            Intent intent = new Intent(this, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", dialogBuilder);
            Activity dialogActivity = dialogBuilder.activity;
            // The settings screen is started only when the dialog holds an activity to start it
            // from.
            if (dialogActivity != null) {
                dialogActivity.startActivityForResult(intent, 16061);
            }
            break;
        }

        this.finish();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // navigator is assigned before super.onCreate, so it already holds MODULE_OPEN when the
        // base class's onCreate runs.
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_clever_web_view) ;

        AppUtils.setupToolbar(this, Boolean.TRUE);
        setTitle(getModule().getName());
        setupActionBar();

        flashMessage = findViewById(R.id.flash_message);

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview);

        // JavaScript is enabled and zoom is disabled. Caching is turned off twice over: the
        // existing cache and history are cleared, and LOAD_NO_CACHE is set.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);


        this.webView.setWebChromeClient(new WebChromeHandler(this, 1));

        // The camera check only logs whether the device reports a camera and does not change the
        // flow. Login starts last, once webView has been assigned.
        checkCameraHardware();
        startLogin();




    }

    private void checkCameraHardware() {

        Log.d("CustomerCleverWebView", "checkCameraHardware");

        Log.d("CustomerCleverWebView", Boolean.toString(this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)));

    }


    @Override
    public final void onDestroy() {
        // The web view is destroyed and the field cleared before the base class tears down.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, the result is passed to ResultDispatcher together with this
        // activity.
        ResultDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Bound to request code 2001, the same code used below for the rationale, the system request
     * and the direct granted result.
     */
    @OnPermissionGranted(2001)
    public void cameraTask() {
        // A state of 0 is treated as granted, matching the grant results built below. The pending
        // page request is then granted video capture only.
        if (AppPermissions.checkPermissionState("android.permission.CAMERA", this) == 0) {
            if (this.permissionRequest != null) {
                String[] array = {"android.webkit.resource.VIDEO_CAPTURE"};
                this.permissionRequest.grant(array);
            }

        } else {

            String rationale = this.getString(R.string.customer_clever_camera_rationale);
            String[] perms = {"android.permission.CAMERA"};
            PermissionRequester helper = PermissionRequester.forActivity(this);

            String rationaleToUse = rationale;

            if (rationale == null) {
                rationaleToUse = helper.getContext().getString(R.string.permission_rationale_default);
            }

            String positiveText = helper.getContext().getString(android.R.string.ok);
            String negativeText = helper.getContext().getString(android.R.string.cancel);
            Context context = helper.getContext();
            if (context == null) {
                throw new IllegalArgumentException("Can't check permissions for null context");
            }

            // The first ungranted permission triggers one action for the whole set. If any
            // permission in it calls for a rationale, a rationale dialog is shown. Otherwise a
            // direct system request is made. Both use code 2001.
            for (String perm : perms) {
                if (AppPermissions.checkPermissionState(perm, context) != 0) {
                    String[] requested = perms.clone();
                    for (String requestedPerm : requested) {
                        if (helper.shouldShowRationale(requestedPerm)) {
                            helper.showRationale(rationaleToUse, positiveText, negativeText, -1, 2001, requested);
                            return;
                        }
                    }
                    helper.requestPermissions(2001, requested);
                    return;
                }
            }

            // Everything is already granted: report success for each permission directly
            String[] granted = perms.clone();
            // With the single camera permission, this builds grantResults {0} and passes it
            // through the same dispatcher path as a real system result.
            int[] grantResults = new int[granted.length];
            for (int index = 0; index < granted.length; index++) {
                grantResults[index] = 0;
            }
            ResultDispatcher.onRequestPermissionsResult(2001, granted, grantResults, helper.host);
        }
    }

}
