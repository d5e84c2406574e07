/*
 * Base activity shared by the app's screens: it keeps lazily built overlays (a progress wheel and
 * a centred message view) on the activity's content frame, reads where the screen came from and
 * its deep-link data from the launching intent in onCreate, and opens modules and links.
 * openDeepLink and openAppLink resolve a link on the device or through a server request, and end
 * in openModule or launchIntents, which start the resulting intents as a back stack. Analytics go
 * through createAnalyticsEvent, which stamps each new recorder with the source type and the
 * current module. Many public methods are plain aliases that forward to attachProgressWheel,
 * removeOverlays, setupActionBar or createAnalyticsEvent.
 */
package com.albelix.utils;

import android.view.Gravity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.home.MainActivity;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.PCMessage;
import com.albelix.splash.DeepLinkInfo;

import app.schedule2.ActionHandler;
import app.ui2.AlertParams;
import app.ui2.ThemeResolver;
import app.api.base.ServerlessRequest;
import app.ui.AlertDialogBuilder;
import callbacks.ApiResponseHandler;
import callbacks.ModuleLoadCallback;
import app.callbacks.MultiCallback;
import app.club.AppSettings;
import app.club.Club;
import clubswitch.AutoSwitchRequest;
import app.dialog.DialogClickHandler;
import app.api3.ApiError;
import app.bookings.ui.FamilyAccessDataService;
import app.bookings.ui.FamilyAccessRepository;
import app.bookings.ui.ScanDialog;
import fonts.FontManager;
import helpers.EgymLauncher;
import app.parcel.ParcelUtils;
import spatial.RequestHandler;
import app.splash.ApiRequest;
import app.sso.ModuleLoadTask;
import tasks.LicenceCheckCallback;

import java.util.ArrayList;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Activity class
 * <p>
 * This class provides common functionalities like:
 * - Action Bar Back button
 * - Deeplink/App link support
 */
public abstract class BaseActivity extends app.sso.BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Created on first use by getProgressWheel and added to the content frame by
     * attachProgressWheel; removeOverlays drops the reference only after detaching it, so the next
     * show builds a new wheel.
     */
    public MFProgressWheel progressWheel;

    /**
     * Centred text overlay built lazily by getMessageView; it is never attached here, and
     * removeOverlays detaches it and drops the reference.
     */
    public MFRobotoTextView messageView;

    /**
     * Where this screen was opened from: onCreate fills it from the SourceInfo extra or defaults
     * it to source type 4 with no id; openModule and createAnalyticsEvent fall back on it.
     */
    public SourceInfo sourceInfo2;

    /**
     * Read from the REDIRECT_IF_SINGLE_ITEM extra, and true when the intent does not carry it.
     */
    public boolean redirectIfSingleItem = true;

    /**
     * True when the launching intent carried IS_M_MODAL; launchAppLinkIntents sets that extra on
     * the last intent of a chain it starts.
     */
    public boolean isModal = false;

    /**
     * When non-null, onCreate and trackScreenView report a source event with it.
     */
    public AnalyticsEvent2 navigator;

    /**
     * onCreate replaces it only when the intent carries a DeepLinkInfo parcel, so without that
     * extra the current value stays.
     */
    public DeepLinkInfo deepLinkInfo;

    /** Set while the app must be updated: the toolbar then offers only to close the screen. */
    public boolean forceUpdate;

    /**
     * Refreshed after every permission result, whatever the request code and whether or not
     * anything was granted.
     */
    public Refreshable permissionCallback;

    public BaseActivity() {
        // The inherited actionBar field starts out null for every instance.
        actionBar = null;
    }

    /**
     * Static, so it works without an activity: it starts InAppMessageActivity from the application
     * context. params and templates travel as JSON strings, so both must be non-null; the message
     * is wrapped with ParcelUtils.
     */
    public static void sendCustomInAppMessage(String action, JSONObject params, JSONObject templates, PCMessage message) {
        Intent intent = new Intent();
        Context context = App.instance.getApplicationContext();
        intent.setClass(context, InAppMessageActivity.class);
        // Android requires NEW_TASK when an activity is started from a non-activity context such
        // as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IN_APP_MESSAGE_TYPE_PARCEL_KEY", "CUSTOM_ACTION");
        intent.putExtra("IN_APP_ACTION_PARCEL_KEY", action);
        intent.putExtra("IN_APP_PARAMS_PARCEL_KEY", params.toString());
        intent.putExtra("IN_APP_TEMPLATES_PARCEL_KEY", templates.toString());
        intent.putExtra("PCMessage_PARCEL_KEY", ParcelUtils.wrap(PCMessage.class, message));

        App.instance.startActivity(intent);
    }

    public static void enableZoom(WebView webView) {
        // A null WebView is ignored, so callers need not check first.
        if (webView == null) {
            return;
        }
        webView.getSettings()
                .setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings()
                .setDisplayZoomControls(false);
        webView.getSettings()
                .setSupportZoom(true);
        webView.setOnTouchListener(new CommentsPanel());
    }

    public final SourceInfo getSourceInfo() {
        // Same default as onCreate (source type 4, no id), so a caller that runs before onCreate
        // still gets a SourceInfo.
        if (sourceInfo2 == null) {
            sourceInfo2 = new SourceInfo(Integer.valueOf(4), null);
        }
        return sourceInfo2;
    }

    /**
     * Takes down both overlays; each is removed only when it currently has a parent, and only then
     * is its reference cleared, so an overlay that was built but never attached stays cached. A
     * NullPointerException during removal is swallowed.
     */
    public final void removeOverlays() {
        if (messageView != null) {
            try {
                ViewGroup vg = (ViewGroup) messageView.getParent();
                if (vg != null) {
                    vg.removeView(getMessageView());
                    messageView = null;
                }
            } catch (NullPointerException ignored) { }
        }
        if (progressWheel != null) {
            try {
                ViewGroup vg = (ViewGroup) progressWheel.getParent();
                if (vg != null) {
                    vg.removeView(getProgressWheel());
                    progressWheel = null;
                }
            } catch (NullPointerException ignored) { }
        }
    }

    public final void postDelayedAction() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the action runs 2000 ms later.
        new Handler().postDelayed(new DeferredActivityAction(this, 0), 2000);
    }

    public final MultiCallback retryAction = new MultiCallback(26, this);

    /**
     * Empty hook for subclasses to override.
     */
    public void setupViews() {
    }

    public final void launchIntents(Intent[] intents, boolean finish) {
        if (intents.length > 0) {
            // startActivities treats the array as a back stack: the last intent ends up on top.
            // With an empty array nothing starts, but the transition, overlay removal and finish
            // below still happen.
            startActivities(intents);

        }
        // Slide-in-from-right animation for the newly started screens; it must follow the start
        // call to apply to it.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        removeOverlays();
        if (finish) {
            finish();
        }
    }

    /**
     * Records a MODULE_OPEN event, then dispatches on the module type: several types are handed
     * off and return early, and the rest build deep-link intents, mark them for a licence check
     * when asked, decide whether this screen finishes, and launch them either at once or after a
     * licence request.
     */
    public final void openModule(Module module, DeepLinkInfo info, SourceInfo sourceInfo, boolean withTags) {
        // The event is skipped when the module has no id, as with the empty Module built by
        // openDeepLink; the source comes from the given sourceInfo, else from sourceInfo2.
        if (module != null && module.getId() != null) {
            AnalyticsEventRecorder aer = new AnalyticsEventRecorder();
            aer.putHeadParam(module.getProviderIdAsString(), "externalIdentityProvider");
            aer.module = module;
            aer.putHeadParam(AnalyticsEvent.MODULE_OPEN.getValue(), "eventType");
            if (sourceInfo != null) {
                aer.putHeadParam(sourceInfo.getSourceType(), "sourceTypeId");
                aer.putHeadParam(sourceInfo.getSourceId(), "sourceId");
            } else if (sourceInfo2 != null) {
                aer.putHeadParam(sourceInfo2.getSourceType(), "sourceTypeId");
                aer.putHeadParam(sourceInfo2.getSourceId(), "sourceId");
            }
            aer.recordEvent();
        }
        // This type hands off to its own launcher and never reaches the intent path below.
        if (module.getType()== Module.ModuleType.EGYM) {
            EgymLauncher.launch(this);
            return;

        }
        else if (module.getType() == Module.ModuleType.CLUB_SWITCH) {
            // Club switching has three modes; any other value of the switch type does nothing, and
            // the method returns after the switch in every case.
            ClubSwitchModule cModule = (ClubSwitchModule) module;
            switch (cModule.getClubSwitchType()) {
                case FIXED:
                    Club.switchAccount(cModule.club);
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TASK with NEW_TASK wipes the whole task, so MainActivity starts as its
                    // only screen after the account switch and no screen of the previous club
                    // remains.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                case AUTO:
                    // The server chooses the club; only the module id goes along as the moduleId
                    // query parameter, and the answer goes to the handler built with this
                    // activity.
                    ServerlessRequest sr = new AutoSwitchRequest(new ApiResponseHandler(29, this), 0);
                    sr.putQueryParam(module.getId(), "moduleId");
                    sr.execute();
                    break;
                case CLUB_SEARCH:
                    String eventName = cModule.getSearchTerm();
                    Intent intentClubSearch = new Intent(this, ClubSearchActivity.class);
                    // The search screen gets a searchTerm extra only when the module defines one.
                    if (eventName != null) {
                        intentClubSearch.putExtra("searchTerm", eventName);
                    }
                    startActivity(intentClubSearch);
                    break;
            }
            return;
        } else
        if (module.getType() == Module.ModuleType.MY_WELLNESS) {
            // These two types are passed with this activity to static helpers and return before
            // the intent path.
            com.google.android.gms.internal.play_billing.E_2.f(this);
            return;
        } else if (module.getType() == Module.ModuleType.MY_ZONE) {
            com.fasterxml.jackson.annotation.i0_2.e(this);
            return;
        }

        else if (module.getType()== Module.ModuleType.NATIVE_APP) {
            // Opens another installed app by package name; when it is not installed, a dialog
            // offers to install it from the URL, naming the app by its friendly name or "App". An
            // ActivityNotFoundException from the start is swallowed.
            NativeAppModule nativeAppModule = (NativeAppModule) module;
            String packageName = nativeAppModule.getAndroidPackageName();
            String marketURL = nativeAppModule.getPlayStoreUrl();
            String appName = "App";

            if (nativeAppModule.getFriendlyName() != null) {
                appName = nativeAppModule.getFriendlyName();
            }

            final String finalPackageName = packageName;
            final String finalMarketURL = marketURL;


            try {

                PackageManager packageManager = App.instance.getApplicationContext().getPackageManager();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which leads to the install dialog.
                Intent launcherIntent = packageManager.getLaunchIntentForPackage(finalPackageName);

                if(launcherIntent!=null){
                    // NEW_TASK runs the other app in its own task; SINGLE_TOP reuses its top
                    // activity when it is already there.
                    launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(launcherIntent);
                } else {


                    // The format string takes the app name, e.g. a friendly name "Studio" fills
                    // its first placeholder; otherwise "App" appears.
                    String showMessage = String.format( App.getContext().getString(R.string.APP_AVAILABLE_IN_PLAYSTORE), appName);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(showMessage).setPositiveButton(R.string.app_INSTALL, new OpenStoreClickListener(0, finalMarketURL, finalPackageName)).setNegativeButton(R.string.app_cancel, null).show();
                }

            } catch (ActivityNotFoundException e) {

            }
            return;

        }
       else  if (sourceInfo == null && sourceInfo2 != null) {
            // With no explicit source, a new SourceInfo copies this screen's type, id, both meta
            // values and club id, so the intents carry the same source without sharing the object.
            sourceInfo = new SourceInfo(sourceInfo2.getSourceType(), sourceInfo2.getSourceId());
            sourceInfo.setMeta1(sourceInfo2.getMeta1());
            sourceInfo.setMeta2(sourceInfo2.getMeta2());
            sourceInfo.setClubId(sourceInfo2.getClubId());
        }
        ArrayList<Intent> list = DeepLinkIntents.buildDeepLinkIntents(this, module, info, sourceInfo, withTags);
        // No intents means there is nothing to open; this returns without an error dialog or
        // finishing.
        if (list.size() == 0) {
            return;
        }

        Intent[] intents = new Intent[list.size()];
        int index = 0;
        for (Intent intent : list) {
            // When info.isLicenceCheck is set, every intent carries LICENCE_CHECK_ACTION=true, and
            // the same flag below skips the licence request.
            if (info.isLicenceCheck) {
                intent.putExtra("LICENCE_CHECK_ACTION", true);
            }

            intents[index] = intent;
            index++;
        }

        Uri uri = Uri.parse(info.getAppLinkToParse());
        // Only the exact value "1" counts: a link ending in ?clearTop=1 finishes this screen,
        // while ?clearTop=true does not unless info.clearTop is set.
        String finishStr = uri.getQueryParameter("clearTop");

        boolean finish = finishStr != null && finishStr.equals("1");
        finish = finish || info.clearTop;

        //check Licence..
        if (module.isLicenceCheckEnabled() && !info.isLicenceCheck) {
            // The module needs a licence check that has not run yet: the request is sent under
            // "module.open" with the module id as text, and LicenceCheckCallback receives the
            // intents and the finish choice, so nothing starts now.
            RequestHandler.getInstance().start(this, "module.open", Long.toString(module.id.longValue()), null,
                    new LicenceCheckCallback(this, intents, finish));
            return;
        }

        // No licence check is needed, so the chain starts immediately.
        launchIntents(intents, finish);
    }

    /**
     * Tries three routes in order: a web URL opens in ActivityWebView as a WebModule; otherwise a
     * module id or a provider id parsed from the URL loads the module asynchronously, with the
     * DeepLinkInfo as the request's tag; with neither, openModule runs on an empty Module.
     */
    public final void openDeepLink(DeepLinkInfo info, SourceInfo sourceInfo) {
        if (info.getAppUrl() != null) {
            Uri uri = Uri.parse(info.getAppUrl());
            // contains("http") also matches "https" and any scheme that contains those letters; a
            // URL without a scheme skips the web route.
            if (uri.getScheme() != null && (uri.getScheme().contains("http") || uri.getScheme().contains("https"))) {
                try {

                    WebModule m = new WebModule();
                    Uri.parse(info.getAppUrl());
                    m.setWebViewUrl(info.getAppUrl());
                    Intent intent = new Intent(App.instance, ActivityWebView.class);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, m));
                    if (info.isLicenceCheck) {
                        intent.putExtra("LICENCE_CHECK_ACTION", true);
                    }
                    boolean initialized = AppSettings.getInstance().initialized;
                    startActivity(intent);
                    return;

                } catch (Exception e) {
                }
            }
        }
        Long moduleId = DeepLinkIntents.getModuleId(info.getAppUrl());
        String providerId = DeepLinkIntents.getProviderId(info.getAppUrl());
        // A module id takes priority over a provider id when the URL yields both.
        if (moduleId != null) {
            ApiRequest request = new ApiRequest(new ActionHandler(15, this, sourceInfo), moduleId);
            request.tag = info;
            request.execute();
        } else {
            if (providerId != null) {
                ModuleLoadTask task = new ModuleLoadTask(providerId, new ModuleLoadCallback(29, this));
                task.tag = info;
                task.execute();
            } else {
                // The empty Module has no id, so openModule records no event and goes on to decide
                // the rest from info.
                openModule(new Module(), info, null, false);
            }
        }
    }

    /**
     * Local links resolve on the device at once; any other link shows the progress wheel and asks
     * the server to resolve it, with the URL sent as "url" and handed to the result handler.
     */
    public final void openAppLink(String appLinkURL) {
        if (AppUtils.isLocalAppLink(appLinkURL)) {
            launchAppLinkIntents(appLinkURL);
        } else {
            attachProgressWheel();
            ApiRequest r = new ApiRequest(new ActionHandler(16, this, appLinkURL), 0, (byte) 0);
            r.putString2("url", appLinkURL);
            r.execute();
        }
    }

    public final void launchAppLinkIntents(String appLinkURL) {
        ArrayList<Intent> intents = AppUtils.resolveDeepLink(appLinkURL, this);
        // No intents is treated as a failure: didFailedToOpenAppLink(null) shows the generic error
        // dialog.
        if (intents.size() == 0) {
            didFailedToOpenAppLink(null);
        } else {
            Intent[] parray = new Intent[intents.size()];
            for (int i = 0; i < intents.size(); i++) {
                Intent intent1 = intents.get(i);
                // True only for the last index (for 3 intents, i = 2), so only the screen on top
                // of the chain reads isModal as true.
                if (intents.size() == i + 1) {
                    intent1.putExtra("IS_M_MODAL", true);
                }
                parray[i] = intent1;
            }
            // This screen stays open below the started chain.
            launchIntents(parray, false);
        }
    }

    /**
     * Each of these names forwards to removeOverlays, which removes the message view as well as
     * the progress wheel.
     */
    public void dismissLoading() {
        removeOverlays();
    }

    public void hideProgress() {
        removeOverlays();
    }

    public void hideLoading() {
        removeOverlays();
    }

    public void hideProgressWheel() {
        removeOverlays();
    }

    public void hideProgressDialog() {
        removeOverlays();
    }

    /**
     * These forward to attachProgressWheel, which leaves an already showing wheel untouched, so
     * repeat calls add nothing.
     */
    public void showLoading() {
        attachProgressWheel();
    }

    /** Shows the progress wheel when show is true, else removes it. */
    public void showLoading(Boolean show) {
        if (show) {
            attachProgressWheel();
        } else {
            removeOverlays();
        }
    }

    public void showProgressWheel() {
        attachProgressWheel();
    }

    public void showProgressDialog() {
        attachProgressWheel();
    }

    /**
     * Each of these analytics names returns a new recorder from createAnalyticsEvent; nothing is
     * shared between calls.
     */
    public AnalyticsEventRecorder getEventRecorder() {
        return createAnalyticsEvent();
    }

    public AnalyticsEventRecorder createEventRecorder() {
        return createAnalyticsEvent();
    }

    /** Shows a toast of the message resource at the gravity given. */
    public void showMessage(int messageRes, int gravity) {
        // The toast uses the custom layout of showToast, not the platform's default look.
        showToast(messageRes, gravity);
    }

    /**
     * The deep link being opened, kept while a licence session or a module load it waits for
     * runs.
     */
    public DeepLinkInfo pendingDeepLink;

    /** Records the outcome of opening an app link (the error is null on success). */
    public void logOpen(String appUrl, DeepLinkInfo deepLinkInfo, ApiError error) {
        // trackDeepLinkResult counts the call as a success whenever deepLinkInfo is non-null,
        // whatever error holds.
        trackDeepLinkResult(appUrl, deepLinkInfo, error);
    }

    public void openDeepLinkDirect(DeepLinkInfo info, SourceInfo sourceInfo) {
        openDeepLink(info, sourceInfo);
    }

    public void openModuleForLink(Module module, DeepLinkInfo info, SourceInfo sourceInfo, boolean withTags) {
        openModule(module, info, sourceInfo, withTags);
    }

    /** Counts the action as an app-rating event on the host, which may then ask for a rating. */
    public void handleAction(String action, BaseActivity host) {
        showAppRatingIfNeeded(action, host);
    }

    /** A load of the screen ended: the progress it showed goes away. */
    public void refreshState() {
        hideProgress();
    }

    /** A request of the screen ended: the progress it showed goes away. */
    public void refreshUi() {
        hideProgress();
    }

    public AnalyticsEventRecorder eventRecorder() {
        return createAnalyticsEvent();
    }

    /** An internal URL opens as an app link, as a deep link of an incoming intent does. */
    public void openInternalUrl(String url) {
        openAppLink(url);
    }

    public AnalyticsEventRecorder createEvent() {
        return createAnalyticsEvent();
    }

    public AnalyticsEventRecorder createRecorder() {
        return createAnalyticsEvent();
    }

    /** The analytics event of a request this screen sends; login screens add the signed-in user. */
    public AnalyticsEventRecorder buildRequestParams() {
        return createAnalyticsEvent();
    }

    public AnalyticsEventRecorder createRequest() {
        return createAnalyticsEvent();
    }

    public void showAlert(String title, String message, DialogInterface.OnClickListener callback) {
        showAlertDialog(title, message, callback);
    }

    public void showMessage(String title, String message, DialogInterface.OnClickListener callback) {
        showAlertDialog(title, message, callback);
    }

    /**
     * All three return getModule(), so a subclass override of getModule changes them too.
     */
    public Module getIdentityInfo() {
        return getModule();
    }

    public Module getProvider() {
        return getModule();
    }

    public Module getDetailInfo() {
        return getModule();
    }

    public Module getCurrentModule() {
        // the stored module itself: subclasses override getModule() with super.getCurrentModule()
        return super.getModule();
    }

    public final SourceInfo getSource() {
        return getSourceInfo();
    }

    public final SourceInfo getSourceConfig() {
        return getSourceInfo();
    }

    public AnalyticsEventRecorder getAnalyticsRecorder() {
        return createAnalyticsEvent();
    }

    /**
     * Starts a new analytics session when the app was not active in the last 45 seconds, as App
     * does at start (a screen calls this when it comes back).
     */
    public void checkSession() {
        if (!App.isRecentlyActive()) {
            AppSettings.getInstance().resetSessionId();
        }
    }

    /** Shows the progress wheel while a request runs. */
    public void clearSession() {
        attachProgressWheel();
    }

    public void dismissProgress() {
        removeOverlays();
    }

    public void resetState() {
        removeOverlays();
    }

    public void clearLoadingState() {
        removeOverlays();
    }

    /** Opens an app link: on the device when it is local, else after the server resolves it. */
    public void handleDeepLink(String appLinkURL) {
        openAppLink(appLinkURL);
    }

    public void handleDeepLink(DeepLinkInfo info, SourceInfo sourceInfo) {
        openDeepLink(info, sourceInfo);
    }

    /**
     * Overload that takes the module directly, skipping URL parsing and server lookups.
     */
    public void openDeepLink(Module module, DeepLinkInfo info, SourceInfo sourceInfo, boolean withTags) {
        openModule(module, info, sourceInfo, withTags);
    }

    /** Counts the event toward the app-rating prompt and shows the prompt when it is due. */
    public void sendEvent(String eventName, Context context) {
        showAppRatingIfNeeded(eventName, context);
    }

    /** Shows the family-access scan dialog over the host, when there are linked members. */
    public void openScanner(BaseActivity host) {
        showFamilyAccessDialog(host);
    }

    public void showProgress() {
        attachProgressWheel();
    }

    public void removeProgressWheel() {
        removeOverlays();
    }

    /** Called when no further page is fetched: the progress overlays go. */
    public void finishLoading() {
        removeOverlays();
    }

    public AnalyticsEventRecorder getAnalyticsEvent() {
        return createAnalyticsEvent();
    }

    // The screens call these right after AppUtils.setupToolbar: the app bar takes the theme colour.
    public void setupToolbar() {
        setupActionBar();
    }

    public void initToolbar() {
        setupActionBar();
    }

    public void initActionBar() {
        setupActionBar();
    }

    public void styleToolbar() {
        setupActionBar();
    }

    public void setupLayout() {
        setupActionBar();
    }

    public void initLayout() {
        setupActionBar();
    }

    // More names the screens use for the same steps.
    public void setupBaseLayout() {
        setupActionBar();
    }

    public void initBase() {
        setupActionBar();
    }

    public void initViews() {
        setupActionBar();
    }

    public void setupNavigation() {
        setupActionBar();
    }

    public void refreshToolbar() {
        setupActionBar();
    }

    public void setupWindow() {
        setupActionBar();
    }

    /** Colours the action bar, toolbar and app bar in the theme; screens add their own views. */
    public void applyTheme() {
        applyThemeColors();
    }

    /** The screen's toolbar (R.id.toolbar_actionbar), null when the layout has none. */
    public androidx.appcompat.widget.Toolbar getToolbar() {
        return (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar_actionbar);
    }

    public void setupMenu(Menu menu) {
        // Same icon tinting as onCreateOptionsMenu, for a menu built elsewhere.
        tintMenuIcons(menu);
    }

    public void configureWebView(WebView webView) {
        enableZoom(webView);
    }

    public AnalyticsEventRecorder newRecorder() {
        return createAnalyticsEvent();
    }

    public AnalyticsEventRecorder getTrackingParams() {
        return createAnalyticsEvent();
    }

    /** Tracks the screen's source event (navigator), when it has one. */
    public void trackScreenView() {
        if (navigator != null) {
            // Uses getSourceInfo, so a default source is created when none exists, whereas
            // onCreate passes sourceInfo2 as it stands.
            AppUtils.trackSourceEvent(getSourceInfo(), navigator, getModule());
        }
    }

    /** Shows the bottom navigation bar (R.id.bottom_nav_bar) when the layout has one. */
    public void showBottomBarMenu() {
        android.view.View bar = findViewById(R.id.bottom_nav_bar);
        if (bar != null) {
            bar.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** Shows or hides the progress wheel (View visibility constants). */
    public void setVisibilityMode(int visibility) {
        // Does nothing when no wheel exists yet; it never creates one.
        if (progressWheel != null) {
            progressWheel.setVisibility(visibility);
        }
    }

    /** The action bar shows its home (up) button. */
    public void showHomeButton() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void bindSwipeRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
        setRefreshColors(swipeRefreshLayout);
    }

    public final void trackDeepLinkResult(String appUrl, DeepLinkInfo deepLinkInfo, ApiError error) {
        // sourceId is put explicitly as null on this event.
        AnalyticsEventRecorder aer = createAnalyticsEvent();
        aer.putHeadParam(null, "sourceId");
        if (deepLinkInfo != null) {
            aer.putHeadParam(AnalyticsEvent.MF_GET_DEEPLINK_SUCCESS.getValue(), "eventType");
            // params and eligibility share one try, so a parse failure in params skips eligibility
            // as well, while appUrl and deepLink are still added.
            try {
                if (deepLinkInfo.getParams() != null) {
                    aer.putDetailParam(new JSONObject(deepLinkInfo.getParams()), "params");
                }
                if (deepLinkInfo.getEligibility() != null) {
                    aer.putDetailParam(new JSONObject(deepLinkInfo.getEligibility()), "eligibility");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            aer.putDetailParam(deepLinkInfo.getAppUrl(), "appUrl");
            aer.putDetailParam(appUrl, "deepLink");
        } else {
            aer.putHeadParam(AnalyticsEvent.MF_GET_DEEPLINK_FAILURE.getValue(), "eventType");
            if (error != null) {
                aer.putDetailParam(error.getDescription(), "error");
            }
        }
        aer.recordEvent();
        // Flushed right after recording rather than left with other queued events.
        aer.flushEvents();
    }

    public void openLink(String title, String message, DialogInterface.OnClickListener callback) {
        showAlertDialog(title, message, callback);
    }

    /**
     * One OK button runs the callback; the button is tinted with appAccentPrimary after show(). A
     * BadTokenException, which the platform throws when the window can no longer show a dialog, is
     * swallowed.
     */
    public final void showAlertDialog(String title, String message, DialogInterface.OnClickListener callback) {
        try {
            AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            AlertParams params = (AlertParams) dialog.params;
            params.message = message;
            params.title = title;
            dialog.setPositiveButton(R.string.app_ok, callback);

            ThemeResolver alert = dialog.create();
            alert.show();
            alert.controller.positiveButton.setTextColor(getResources().getColor(R.color.appAccentPrimary));
        } catch (WindowManager.BadTokenException ignored) { }
    }

    public final void showToast(final int messageRes, int gravity) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_switcher_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout_id));

        // messageRes must be a string resource; getString throws Resources.NotFoundException
        // otherwise.
        String message = this.getResources().getString(messageRes);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        // Placed at the given gravity with no horizontal offset and a vertical offset of 100
        // pixels.
        toast.setGravity(gravity, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public final void attachProgressWheel() {
        ViewGroup vg = (ViewGroup) getProgressWheel().getParent();
        // When the wheel's parent sits inside another view, the wheel counts as showing and
        // nothing changes, so repeat calls add no second copy.
        if (vg != null && vg.getParent() != null) {
            return;
        }
        if (vg != null) {
            // A parent without a parent of its own is stale; the wheel leaves it first, since a
            // view with a parent cannot be added elsewhere.
            vg.removeView(getProgressWheel());
        }
        FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
        // android.R.id.content holds the activity's layout; the wheel is added last, so it draws
        // above the screen's views.
        rootView.addView(getProgressWheel());
    }

    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(this);
        }
        return progressWheel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the framework action bar is touched here; a support action bar is not affected.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowHomeEnabled(false);
        }

        isModal = getIntent().getBooleanExtra("IS_M_MODAL", false);

        Parcelable p = getIntent().getParcelableExtra("SourceInfo_PARCEL_KEY");
        sourceInfo2 = (SourceInfo) ParcelUtils.unwrap(p);
        if (sourceInfo2 == null) {
            // An intent without a SourceInfo parcel gets the same default as getSourceInfo.
            sourceInfo2 = new SourceInfo(Integer.valueOf(4), null);
        }

        p = getIntent().getParcelableExtra("DeepLinkInfo_PARCEL_KEY");
        DeepLinkInfo d = (DeepLinkInfo) ParcelUtils.unwrap(p);
        if (d != null) {
            deepLinkInfo = d;
        }
        redirectIfSingleItem = getIntent().getBooleanExtra("REDIRECT_IF_SINGLE_ITEM", true);

        JSONObject map = new JSONObject();

        // Each key is put in its own try, so a failing getModule() still leaves className and
        // clubId in place.
        try {
            map.put("className", this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("clubId", AppSettings.getInstance().getDefaultClubId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("moduleId", this.getModule()
                    .getId());
        } catch (Exception ignored) {
        }

        // Raises this named java.util.logging logger to Level.ALL, so all its records pass its
        // level check, and prints the level to standard output.
        java.util.logging.Logger logger = java.util.logging.Logger
                .getLogger("com.amazonaws.request");
        logger.setLevel(Level.ALL);
        System.out.println(logger.getLevel());

        if (navigator != null) {
            AppUtils.trackSourceEvent(sourceInfo2, navigator, this.getModule());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Icons are tinted on every menu creation, before the superclass call returns its result.
        tintMenuIcons(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up finishes this activity instead of navigating to a parent, so the user lands
                // on whatever screen lies below in the task.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.refresh();
        }
    }

    /**
     * Shown only when AppSettings has items; the dialog goes through this activity's fragment
     * manager, while host is only handed to the dialog. Any exception is swallowed, and then no
     * analytics event is recorded.
     */
    public final void showFamilyAccessDialog(BaseActivity host) {

        if (AppSettings.getInstance().items.isEmpty())
            return;

        try {
            FamilyAccessDataService dataService = new FamilyAccessDataService();
            FamilyAccessRepository familyAccessRepository = new FamilyAccessRepository(dataService);

            ScanDialog newFragment = new ScanDialog();
            newFragment.host = host;
            newFragment.dataService = familyAccessRepository;
            newFragment.showInManager( fragmentManager(), newFragment.showTag);
            // scanActive is static, so it is shared by every screen, and it is set only after the
            // dialog was asked to show.
            ScanDialog.scanActive = true;

            AnalyticsEventRecorder aer = createAnalyticsEvent();
            aer.putHeadParam(AnalyticsEvent.FAMILY_ACCESS_VIEW_OPENED.getValue(), "eventType");
            aer.recordEvent();
            aer.flushEvents();
        } catch (Exception e) {
        }
    }

    public final void putModuleExtras(Intent intent) {
        // The inherited module field is wrapped under the LegendModule class whatever its type,
        // and the source comes from getSourceInfo, so a default is sent when none exists.
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, module));
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class, getSourceInfo()));
    }

    /**
     * Network errors replace the generic title and message with the error's own text; any other
     * error, or null, keeps the generic text. No dialog appears while the activity is finishing.
     */
    public void didFailedToOpenAppLink(ApiError error) {
        removeOverlays();
        String title = getResources().getString(R.string.app_link_error_title);
        String message = getResources().getString(R.string.app_link_error_message);
        if (error != null) {
            if (error.isNetworkError()) {
                title = error.getError();
                message = error.getDescription();
            }
        }
        if (!isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(R.string.app_ok, null);
                builder.show();
            } catch (WindowManager.BadTokenException ignored) { }
        }
    }

    public final MFRobotoTextView getMessageView() {
        if (messageView == null) {
            int mDp250 = 250;
            messageView = new MFRobotoTextView(this, null, 0);
            // -1 is MATCH_PARENT for width and height; the third argument is the layout weight.
            LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(-1    // width
                    , -1    // height
                    , 17);  //weight
            // Layout margins are in pixels, so this is 250 px whatever the screen density.
            messageViewParams.topMargin = mDp250;
            messageView.setLayoutParams(messageViewParams);

            messageView.setTypeface(FontManager.getInstance().getTypeface());
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(Color.DKGRAY);
        }
        return messageView;
    }

    /**
     * The rating config comes from preferences as JSON, and unparsable JSON counts as no config.
     * The last entry of events whose "event" equals eventName sets eventCountToTrigger; an entry
     * without "event", or a config without restartFromAndroidBuild, throws a JSONException that
     * ends the method with nothing shown or counted.
     */
    public final void showAppRatingIfNeeded(final String eventName, final Context context) {
        try {
            JSONObject config = null;
            String cfg = AppSettings.getInstance().getPreferences().getString("APP_RATE_CONFIG_KEY", null);

            if (cfg != null) {
                try {
                    config = new JSONObject(cfg);
                } catch (JSONException e) {
                }
            }

            JSONArray events = null;
            Integer eventCountToTrigger = null;
            if (config != null) {
                events = config.optJSONArray("events");

                if(events != null) {
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject o = events.getJSONObject(i);

                        if (eventName.equals(o.getString("event"))) {
                            eventCountToTrigger = o.getInt("eventCountToTrigger");
                        }
                    }
                }
            }

            if(eventCountToTrigger != null) {
                final Integer restartFromBuild = config.getInt("restartFromAndroidBuild");
                final AppSettings appSettings = AppSettings.getInstance();
                // The displayed flag is keyed by restartFromAndroidBuild, so a new build number in
                // the config starts a new cycle under a new key.
                boolean appRatingDisplayed = appSettings.getPreferences().getBoolean("ShowedAppRatingController-" + restartFromBuild.toString(), false);
                boolean showAppRating = false;
                if(!appRatingDisplayed) {
                    try {
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);

                        // E.g. a config build of 120 and an app versionCode of 118 keep the prompt
                        // hidden; if the package lookup fails, it stays hidden too.
                        if (pInfo.versionCode >= restartFromBuild) {
                            showAppRating = true;
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                if(showAppRating) {
                    Integer appRatingDisplayCount = AppSettings.getInstance().getAppRatingShowCount(eventName, restartFromBuild.toString()) + 1;

                    // The count must reach the trigger: with a trigger of 3, a stored count of 2
                    // gives 2 + 1 = 3 and shows the prompt, while a stored count of 1 gives 2 and
                    // hides it.
                    if (appRatingDisplayCount < eventCountToTrigger)
                        showAppRating = false;
                }

                // The per-event counter is written as the stored count plus one on every call for
                // a configured event, even when the prompt is hidden or was already displayed.
                appSettings.getEditor().putInt("ShowedAppRatingControllerForEvent-" + eventName + "-" + restartFromBuild.toString()
                        ,  AppSettings.getInstance().getAppRatingShowCount(eventName, restartFromBuild.toString()) + 1);
                // commit() writes synchronously before the dialog is built.
                appSettings.getEditor().commit();

                if(showAppRating) {
                    // The dialog uses the given context, which need not be this activity; each of
                    // its three buttons gets its own listener carrying restartFromBuild.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.app_rate_title)
                            .setMessage(R.string.app_rate_text)
                            .setPositiveButton(R.string.app_rate_now, new DialogActionListener(this, restartFromBuild, 1))
                            .setNegativeButton(R.string.app_rate_never, new DialogClickHandler(10, restartFromBuild))
                            .setNeutralButton(R.string.app_rate_later, new DialogActionListener(eventName, restartFromBuild, 0));
                    AlertDialog dialog = builder.create();

                    dialog.show();

                    AnalyticsEventRecorder aer = createAnalyticsEvent();
                    aer.putHeadParam(AnalyticsEvent.APP_RATING_DISPLAYED.getValue(), "eventType");
                    aer.putHeadParam(null, "sourceId");
                    aer.putDetailParam(eventName, "eventName");
                    aer.putDetailParam(restartFromBuild, "restartFromBuild");
                    // eventCount is read after the increment above, so it includes this call.
                    aer.putDetailParam(AppSettings.getInstance().getAppRatingShowCount(eventName, restartFromBuild.toString()), "eventCount");
                    aer.recordEvent();
                    aer.flushEvents();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new recorder on every call. The source type comes from sourceInfo2 as it stands,
     * so no default is created here, and the module comes from getModule(), so a subclass override
     * decides it.
     */
    public AnalyticsEventRecorder createAnalyticsEvent() {
        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        if (sourceInfo2 != null) {
            analyticsEventRecorder.putHeadParam(new Integer(sourceInfo2.getSourceType()), "sourceTypeId");
        }
        Module module = this.getModule();
        if (module != null) {
            analyticsEventRecorder.putHeadParam(this.getModule()
                    .getProviderIdAsString(), "externalIdentityProvider");
            analyticsEventRecorder.module = module;
        }
        return analyticsEventRecorder;
    }
}
