/*
 * Routes callbacks from many screens, requests and platform channels through one class whose final
 * kind number picks the role and whose target object holds the state that role works on. Network
 * and serverless replies are cast to the screen or view model in target and forwarded, usually by
 * posting a task to that activity's UI thread, while billing results become purchase flow
 * parameters for the web view controller. In handleMethodCall, kind 22 answers system calls and
 * every other kind answers process text calls, both reaching their state through a
 * MethodChannelHandler whose host is a second instance. Other roles write device or app info into
 * analytics events, lazily build and cache a Cognito credentials provider in target, and fit a
 * toolbar and status bar guard to window insets. Most methods cast target without checking, so
 * each instance must be built with the constructor and target type its role expects.
 */
package app.api.callback;

import com.albelix.myfitapplib.R;
import view.walk.AnalyticsEventType;
import view.walk.ResultHolder;
import view.walk.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.tasks.PlayStoreClickListener;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.android.billingclient.api.SkuDetails;
import com.fasterxml.jackson.databind.ser.impl.u_2;
import com.albelix.IAP.IapWebviewController;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.MultiCallbackHandler;

import app.account.ui.LoginResultCallback;
import app.account.ui.TaskRunnable;
import app.account.ui.UnifiedLoginCallback;
import app.account.ui.UserProfile;

import app.ui2.ActionDelegate;
import app.ui2.ToolbarHost;

import app.account.UserAccount;
import app.api.base.DeveloperAuthProvider;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.billing.BillingResult;
import app.billing.ResultCallback;
import app.booking4.GetSessionsRequest;
import app.booking4.SessionDetailRequest;
import app.club.AppSettings;
import app.schedule.ScheduleHelper;
import modules.ModuleViewModel;
import events.EventDataBuilder;
import events.PlatformListener;
import widget.InfoWriter;
import widget.SourceIterable;
import style.SystemBarConfig;
import widget.ViewUtilsApi29;
import widget.ViewUtilsPre;
import purchase.AccountIdHolder;
import channel.BinaryMessenger;
import channel.PlatformChannelHost;
import channel.TextCodec;
import dart.SpellCheckMessenger;
import compat.TaskDescriptionHelper;
import iap.WebViewToken;
import device.AppInfo;
import device.CurrentClub;
import device.DeviceInfo;
import systemchannels.AppBridge;
import systemchannels.ClipboardFormat;
import systemchannels.HapticType;
import systemchannels.MethodResult;
import systemchannels.Orientation;
import systemchannels.SystemSoundType;
import platformchannel.SystemUiMode;
import platformchannel.OverlayKind;
import embedding.BackEventHandler;
import processtext.ProcessTextHandler;
import app.schedule3.ApiResultTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import kotlin.collections.WalkableSource;
import kotlin.text.TextFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces at once, but a given instance is built for only some of
 * them; calling a callback it was not built for sends target down a branch that casts it to an
 * unrelated type.
 */
public class PlatformHandler implements ResultCallback, FlashMessageListener, Callback, ResultHolder, InfoWriter, ServerlessCallback, WalkableSource, PlatformChannelHost, SourceIterable, PlatformListener {

    /**
     * Shared instance, assigned only by getInstance and nowhere else in this class.
     */
    public static PlatformHandler instance;
    /**
     * Role-specific state whose type depends on kind: an activity, view model, ScheduleHelper,
     * ToolbarHost, MethodChannelHandler, DeviceInfo, AppInfo, Handler, map, string or a cached
     * Cognito provider. getCognitoProvider and clearCredentials replace it after construction.
     */
    public Object target;
    // Selects which of the callback roles below this instance serves.
    public final int kind;


    /**
     * The first call creates the instance with kind 15 and a null target, and every later call
     * returns that same instance, so methods that cast target get null from it.
     */
    public static PlatformHandler getInstance() {
        if (instance == null) {
            instance = new PlatformHandler(15, false);
        }
        return instance;
    }

    /**
     * Successful API reply. Kind 5 passes the result as a UserAccount to the web view activity, 17
     * and 18 pass session data to the schedule detail and list screens, and every other kind
     * treats target as ClubSearchActivity with a list result. Each branch posts its task with
     * runOnUiThread so the screen is updated on its UI thread; the numbers given to TaskRunnable
     * and ApiResultTask select the task's action, and onFailure2 uses 8, 3 and 5 for the same
     * three screens.
     */
    @Override
    public void onSuccess(BaseRequest response, Object result) {
        switch (kind) {
            case 5:
                ((ActivityWebView) target).runOnUiThread(new TaskRunnable(7, this, (UserAccount) result));
                return;
            case 17:
                ((BLActivityScheduleDetails) target).runOnUiThread(new ApiResultTask(this, (SessionDetailRequest) result, response, 2));
                return;
            case 18:
                ((BLActivityScheduleList) target).runOnUiThread(new ApiResultTask(this, (GetSessionsRequest) result, response, 4));
                return;
            default:
                ((ClubSearchActivity) target).runOnUiThread(new ApiResultTask(this, (ArrayList) result, response, 12));
                return;
        }
    }

    /**
     * Billing query result. When the response code is 0 and a list came back, each SKU whose
     * productId equals the product PurchaseManager is buying gets its own purchase flow
     * parameters, built from a one-element list and handed to the web view controller's UI thread.
     * A non-zero code or a null list does nothing and posts no task.
     */
    @Override
    public void onResult(BillingResult billingResult, ArrayList arrayList) {
        PurchaseManager purchaseManager = (PurchaseManager) target;
        if (billingResult.responseCode == 0 && arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                SkuDetails skuDetails = (SkuDetails) arrayList.get(i);
                // Matching is by exact string, so a list holding the same product twice starts two
                // flows and a list without it posts nothing.
                if (skuDetails.b.optString("productId").equals(purchaseManager.currentProduct.productId)) {
                    // Read again for each match from AppSettings and carried in the flow
                    // parameters built below.
                    String oAuthTokenUrl = AppSettings.getInstance().getLegendOAuthTokenUrl();
                    ArrayList<SkuDetails> skuDetailsParams = new ArrayList();
                    skuDetailsParams.add(skuDetails);
                    boolean isEmpty = skuDetailsParams.isEmpty();
                    if (isEmpty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    if (isEmpty) {
                        throw null;
                    }
                    if (skuDetailsParams.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    // With more than one SKU, every entry must share the first entry's type string
                    // and package name, unless either side is play_pass_subs; a mismatch throws
                    // IllegalArgumentException. The one-element list built above never enters this
                    // block.
                    if (skuDetailsParams.size() > 1) {
                        SkuDetails firstDetails = (SkuDetails) skuDetailsParams.get(0);
                        String skuType = firstDetails.a();
                        int size = skuDetailsParams.size();
                        for (int j = 0; j < size; j++) {
                            SkuDetails otherDetails = (SkuDetails) skuDetailsParams.get(j);
                            if (!skuType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                    && !skuType.equals(otherDetails.a())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = firstDetails.b.optString("packageName");
                        int packageCount = skuDetailsParams.size();
                        for (int j = 0; j < packageCount; j++) {
                            SkuDetails otherDetails = (SkuDetails) skuDetailsParams.get(j);
                            if (!skuType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                    && !packageName.equals(otherDetails.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    u_2 flowParams = new u_2();
                    // The flag stored here is true only when the first SKU has a non-empty
                    // packageName entry.
                    flowParams.b = !isEmpty && !((SkuDetails) skuDetailsParams.get(0)).b.optString("packageName").isEmpty();
                    flowParams.c = oAuthTokenUrl;
                    boolean hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                    boolean noExternalTransactionId = TextUtils.isEmpty(null);
                    if (hasOldSku && !noExternalTransactionId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    flowParams.d = new AccountIdHolder();
                    flowParams.e = new ArrayList(skuDetailsParams);
                    flowParams.a = com.google.android.gms.internal.play_billing.e.k();
                    // The finished parameters go to a DispatchRunnable on the controller's UI
                    // thread; this method itself opens no billing screen.
                    purchaseManager.webviewController.runOnUiThread(new DispatchRunnable(9, this, flowParams));
                }
            }
        }
    }

    /**
     * Empty implementations: no kind reacts to state, position or offset changes.
     */
    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onPositionChanged(int position) {}

    @Override
    public void onOffsetChanged(int position, float offset) {}

    /**
     * General constructor: stores the role number and the object that role's methods cast target
     * to.
     */
    public PlatformHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 24: registers an ActionDelegate built with this instance as the message handler on the
     * flutter/spellcheck channel with the default text codec; target stays null.
     */
    public PlatformHandler(SpellCheckMessenger spellCheckMessenger) {
        this.kind = 24;
        ActionDelegate actionDelegate = new ActionDelegate(17, this);
        new AppBridge(false, spellCheckMessenger, "flutter/spellcheck", TextCodec.defaultCodec).setMessageHandler(actionDelegate);
    }

    /**
     * Sets only the kind and leaves target null; the boolean just selects this overload, as
     * getInstance does with (15, false).
     */
    public PlatformHandler(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Answers platform channel calls. Kind 22 handles sound, haptics, orientation, task
     * description, system UI, back navigation, clipboard and share calls; every other kind handles
     * the two ProcessText calls. In both, target is a MethodChannelHandler, and when its host is
     * null the call returns without any reply on methodResult.
     */
    @Override
    public void handleMethodCall(org.jsoup.parser.v_2 methodCall, MethodResult methodResult) {
        switch (this.kind) {
            case 22: {
                MethodChannelHandler methodChannelHandler = (MethodChannelHandler) target;
                if ((PlatformHandler) methodChannelHandler.host != null) {
                    String method = (String) methodCall.m;
                    Object arguments = methodCall.n;
                    try {
                        // Each case replies once and returns. A JSONException from a case that
                        // does not catch it, such as Clipboard.setData or the result puts, falls
                        // to the outer catch and is reported with a JSON error prefix; unknown
                        // method names get notImplemented.
                        switch (method) {
                            case "SystemSound.play":
                                try {
                                    // An unknown sound name throws NoSuchFieldException and
                                    // becomes an error reply; a known name other than CLICK is
                                    // accepted and succeeds without playing anything.
                                    SystemSoundType soundType = SystemSoundType.fromValue((String) arguments);
                                    ScheduleHelper scheduleHelper = (ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target;
                                    if (soundType == SystemSoundType.CLICK) {
                                        ((Activity) scheduleHelper.first).getWindow().getDecorView().playSoundEffect(0);
                                    }
                                    methodResult.success(null);
                                    return;
                                } catch (NoSuchFieldException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "HapticFeedback.vibrate":
                                try {
                                    // The host instance's target must be a ScheduleHelper, since
                                    // triggerHaptic reads the activity from it.
                                    HapticType hapticType = HapticType.fromValue((String) arguments);
                                    ((PlatformHandler) methodChannelHandler.host).triggerHaptic(hapticType);
                                    methodResult.success(null);
                                    return;
                                } catch (NoSuchFieldException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setPreferredOrientations":
                                try {
                                    // The argument is a JSON array of orientation names, folded
                                    // into a four-bit mask that is then mapped to an ActivityInfo
                                    // screen orientation constant.
                                    JSONArray orientations = (JSONArray) arguments;
                                    // Bit flags: 1 portrait up, 2 landscape left, 4 portrait down, 8 landscape right.
                                    int requestedOrientations = 0;
                                    int firstRequestedOrientation = 0;
                                    // Enum values outside the four cases add no bit.
                                    // firstRequestedOrientation keeps the mask as it stood after
                                    // the first element that set a bit, which is that element's
                                    // single flag. Example: [PORTRAIT_UP, LANDSCAPE_LEFT] gives
                                    // mask 1 then 3, with first 1.
                                    for (int index = 0; index < orientations.length(); index++) {
                                        switch (Orientation.fromValue(orientations.getString(index))) {
                                            case PORTRAIT_UP:
                                                requestedOrientations |= 1;
                                                break;
                                            case PORTRAIT_DOWN:
                                                requestedOrientations |= 4;
                                                break;
                                            case LANDSCAPE_LEFT:
                                                requestedOrientations |= 2;
                                                break;
                                            case LANDSCAPE_RIGHT:
                                                requestedOrientations |= 8;
                                                break;
                                            default:
                                                break;
                                        }
                                        if (firstRequestedOrientation == 0) {
                                            firstRequestedOrientation = requestedOrientations;
                                        }
                                    }
                                    int screenOrientation;
                                    // Single flags map to one fixed orientation: mask 0 gives -1
                                    // (unspecified), 2 gives landscape 0, 4 reverse portrait 9, 8
                                    // reverse landscape 8. Both portraits (5) give user portrait
                                    // 12, both landscapes (10) user landscape 11, mask 11 gives
                                    // user 2, and all four (15) full user 13.
                                    switch (requestedOrientations) {
                                        case 0:
                                            screenOrientation = -1;
                                            break;
                                        case 2:
                                            screenOrientation = 0;
                                            break;
                                        case 3:
                                        case 6:
                                        case 7:
                                        case 9:
                                        case 12:
                                        case 13:
                                        case 14:
                                            // Mixed masks with no listed sensor mode lock to the
                                            // first requested orientation. Example:
                                            // [LANDSCAPE_RIGHT, PORTRAIT_UP] gives mask 9 and
                                            // first 8, so the result is 8; with first 1 the else
                                            // branch picks portrait 1.
                                            if (firstRequestedOrientation == 2) {
                                                screenOrientation = 0;
                                            } else if (firstRequestedOrientation == 4) {
                                                screenOrientation = 9;
                                            } else if (firstRequestedOrientation == 8) {
                                                screenOrientation = 8;
                                            } else {
                                                screenOrientation = 1;
                                            }
                                            break;
                                        case 4:
                                            screenOrientation = 9;
                                            break;
                                        case 5:
                                            screenOrientation = 12;
                                            break;
                                        case 8:
                                            screenOrientation = 8;
                                            break;
                                        case 10:
                                            screenOrientation = 11;
                                            break;
                                        case 11:
                                            screenOrientation = 2;
                                            break;
                                        case 15:
                                            screenOrientation = 13;
                                            break;
                                        // Only mask 1, portrait up alone, reaches this branch,
                                        // since every other value from 0 to 15 is listed; it locks
                                        // portrait.
                                        default:
                                            screenOrientation = 1;
                                            break;
                                    }
                                    ((Activity) ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).first).setRequestedOrientation(screenOrientation);
                                    methodResult.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setApplicationSwitcherDescription":
                                try {
                                    JSONObject description = (JSONObject) arguments;
                                    // A non-zero color is made fully opaque by setting the alpha
                                    // byte, so 0x336699 becomes 0xFF336699; 0 is passed through
                                    // unchanged.
                                    int primaryColor = description.getInt("primaryColor");
                                    if (primaryColor != 0) {
                                        primaryColor |= 0xFF000000;
                                    }
                                    String label = description.getString("label");
                                    Activity activity = (Activity) ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).first;
                                    // API 28 and later build the description through
                                    // TaskDescriptionHelper; older releases use the constructor
                                    // taking the label, no icon and the color.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        activity.setTaskDescription(TaskDescriptionHelper.createTaskDescription(primaryColor, label));
                                    } else {
                                        activity.setTaskDescription(new ActivityManager.TaskDescription(label, null, primaryColor));
                                    }
                                    methodResult.success(null);
                                    return;
                                } catch (JSONException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setEnabledSystemUIOverlays":
                                try {
                                    // Overlay names are parsed by MethodChannelHandler before
                                    // anything is applied, so an unknown name surfaces as
                                    // NoSuchFieldException and an error reply with the flags left
                                    // as they were.
                                    ArrayList overlays = MethodChannelHandler.parseOverlayKinds(methodChannelHandler, (JSONArray) arguments);
                                    ((PlatformHandler) methodChannelHandler.host).applySystemUiOverlays(overlays);
                                    methodResult.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setSystemUIChangeListener": {
                                // Installs a visibility listener built from the ScheduleHelper and
                                // the decor view; it replaces any listener previously set on that
                                // view.
                                ScheduleHelper scheduleHelper = (ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target;
                                View decorView = ((Activity) scheduleHelper.first).getWindow().getDecorView();
                                decorView.setOnSystemUiVisibilityChangeListener(new io.flutter.plugin.platform.SystemUiVisibilityListener(scheduleHelper, decorView));
                                methodResult.success(null);
                                return;
                            }
                            // Re-applies the flags already stored in ScheduleHelper.value without
                            // changing them.
                            case "SystemChrome.restoreSystemUIOverlays":
                                ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).reapplySystemUi();
                                methodResult.success(null);
                                return;
                            case "SystemChrome.setEnabledSystemUIMode":
                                try {
                                    // The mode string is parsed before anything changes, so an
                                    // unknown mode leaves the current flags in place.
                                    SystemUiMode mode = MethodChannelHandler.parseSystemUiMode(methodChannelHandler, (String) arguments);
                                    ((PlatformHandler) methodChannelHandler.host).setSystemUiMode(mode);
                                    methodResult.success(null);
                                    return;
                                } catch (NoSuchFieldException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemChrome.setSystemUIOverlayStyle":
                                try {
                                    // The style JSON is parsed into a SystemBarConfig first and
                                    // only then handed to ScheduleHelper, so a parse failure
                                    // changes no bar colors.
                                    SystemBarConfig style = MethodChannelHandler.parseSystemBarConfig(methodChannelHandler, (JSONObject) arguments);
                                    ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).setSystemBarStyle(style);
                                    methodResult.success(null);
                                    return;
                                } catch (JSONException | NoSuchFieldException e) {
                                    methodResult.error("error", e.getMessage(), null);
                                    return;
                                }
                            case "SystemNavigator.setFrameworkHandlesBack": {
                                // The argument must be a Boolean; it is passed straight to
                                // setFrameworkHandlesBack on the back handler kept in
                                // ScheduleHelper.third.
                                boolean booleanValue = ((Boolean) arguments).booleanValue();
                                ((BackEventHandler) ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).third).setFrameworkHandlesBack(booleanValue);
                                methodResult.success(null);
                                return;
                            }
                            case "SystemNavigator.pop": {
                                ScheduleHelper scheduleHelper = (ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target;
                                // The back handler gets the first chance. If it does not take the
                                // pop, an androidx.activity.ComponentActivity goes through its back
                                // dispatcher and any other activity is finished.
                                if (!((BackEventHandler) scheduleHelper.third).popSystemNavigator()) {
                                    Activity activity = (Activity) scheduleHelper.first;
                                    if (activity instanceof androidx.activity.ComponentActivity) {
                                        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
                                    } else {
                                        activity.finish();
                                    }
                                }
                                methodResult.success(null);
                                return;
                            }
                            case "Clipboard.setData": {
                                // Only the text entry of the argument object is used and stored as
                                // a plain-text clip with a fixed label; a missing entry throws
                                // JSONException to the outer catch.
                                String text = ((JSONObject) arguments).getString("text");
                                ((ClipboardManager) ((Activity) ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).first).getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text label?", text));
                                methodResult.success(null);
                                return;
                            }
                            case "Clipboard.getData": {
                                // A null format means no filter; a name ClipboardFormat does not
                                // know gets an error naming it before the clipboard is read.
                                String formatName = (String) arguments;
                                ClipboardFormat clipboardFormat = null;
                                if (formatName != null) {
                                    try {
                                        clipboardFormat = ClipboardFormat.fromValue(formatName);
                                    } catch (NoSuchFieldException e) {
                                        methodResult.error("error", "No such clipboard content format: ".concat(formatName), null);
                                        return;
                                    }
                                }
                                CharSequence clipboardText = ((PlatformHandler) methodChannelHandler.host).getClipboardText(clipboardFormat);
                                // An empty or unreadable clipboard replies success with null
                                // rather than an error; otherwise the text is wrapped in a JSON
                                // object under text.
                                if (clipboardText != null) {
                                    JSONObject textResult = new JSONObject();
                                    textResult.put("text", clipboardText);
                                    methodResult.success(textResult);
                                    return;
                                } else {
                                    methodResult.success(null);
                                    return;
                                }
                            }
                            case "Clipboard.hasStrings": {
                                ClipboardManager clipboardManager = (ClipboardManager) ((Activity) ((ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target).first).getSystemService("clipboard");
                                boolean hasStrings = false;
                                if (clipboardManager.hasPrimaryClip()) {
                                    ClipDescription primaryClipDescription = clipboardManager.getPrimaryClipDescription();
                                    if (primaryClipDescription != null) {
                                        hasStrings = primaryClipDescription.hasMimeType("text/*");
                                    }
                                }
                                JSONObject valueResult = new JSONObject();
                                valueResult.put("value", hasStrings);
                                methodResult.success(valueResult);
                                return;
                            }
                            case "Share.invoke": {
                                String shareText = (String) arguments;
                                ScheduleHelper scheduleHelper = (ScheduleHelper) ((PlatformHandler) methodChannelHandler.host).target;
                                // Sends an ACTION_SEND plain-text intent through a chooser with no
                                // title, so the user picks the receiving app.
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra("android.intent.extra.TEXT", shareText);
                                ((Activity) scheduleHelper.first).startActivity(Intent.createChooser(intent, null));
                                methodResult.success(null);
                                return;
                            }
                            default:
                                methodResult.notImplemented();
                                return;
                        }
                    } catch (JSONException e) {
                        methodResult.error("error", "JSON error: " + e.getMessage(), null);
                        return;
                    }
                }
                return;
            }
            // Process text role: target is a MethodChannelHandler whose host is a
            // ProcessTextHandler.
            default: {
                MethodChannelHandler methodChannelHandler = (MethodChannelHandler) target;
                if ((ProcessTextHandler) methodChannelHandler.host != null) {
                    String method = (String) methodCall.m;
                    Object arguments = methodCall.n;
                    // Throws NullPointerException for a null method name before any comparison.
                    method.getClass();
                    if (method.equals("ProcessText.processTextAction")) {
                        try {
                            // The arguments are a list of two strings and a boolean, passed in
                            // that order. The handler receives methodResult and replies itself, so
                            // no success is sent here; only IllegalStateException is turned into
                            // an error reply.
                            ArrayList actionArguments = (ArrayList) arguments;
                            ((ProcessTextHandler) methodChannelHandler.host).processTextAction((String) actionArguments.get(0), (String) actionArguments.get(1), ((Boolean) actionArguments.get(2)).booleanValue(), methodResult);
                            return;
                        } catch (IllegalStateException e) {
                            methodResult.error("error", e.getMessage(), null);
                            return;
                        }
                    } else if (!method.equals("ProcessText.queryTextActions")) {
                        methodResult.notImplemented();
                        return;
                    } else {
                        try {
                            // The handler's list of actions is sent back as the success value.
                            methodResult.success(((ProcessTextHandler) methodChannelHandler.host).queryTextActions());
                            return;
                        } catch (IllegalStateException e) {
                            methodResult.error("error", e.getMessage(), null);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Reads text from the first item of the primary clip for Clipboard.getData. It returns the
     * item's text directly, or for a content URI coerces the item to text; a missing clip, a
     * non-plain-text format, a missing permission or an unreadable URI gives null, with a log
     * warning for the URI and permission cases.
     */
    public CharSequence getClipboardText(ClipboardFormat clipboardFormat) {
        Activity activity = (Activity) ((ScheduleHelper) target).first;
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
        boolean hasPrimaryClip = clipboardManager.hasPrimaryClip();
        CharSequence coerceToText = null;
        try {
            if (!hasPrimaryClip) {
                return null;
            }
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            // A requested format other than PLAIN_TEXT gets null even when text is present; a null
            // format is treated like plain text.
            if (primaryClip == null || (clipboardFormat != null && clipboardFormat != ClipboardFormat.PLAIN_TEXT)) {
                return null;
            }
            // Only the first item counts; later items in a multi-item clip are ignored.
            ClipData.Item itemAt = primaryClip.getItemAt(0);
            CharSequence text = itemAt.getText();
            if (text != null) {
                return text;
            }
            Uri uri = itemAt.getUri();
            if (uri == null) {
                Log.w("PlatformPlugin", "Clipboard item contained no textual content nor a URI to retrieve it from.");
                return null;
            }
            String scheme = uri.getScheme();
            // Only content URIs are read; a file or http URI, for example, logs a warning and
            // yields null.
            if (!scheme.equals("content")) {
                Log.w("PlatformPlugin", "Clipboard item contains a Uri with scheme '" + scheme + "'that is unhandled.");
                return null;
            }
            AssetFileDescriptor assetFileDescriptor = activity.getContentResolver().openTypedAssetFileDescriptor(uri, "text/*", null);
            coerceToText = itemAt.coerceToText(activity);
            if (assetFileDescriptor != null) {
                assetFileDescriptor.close();
            }
            return coerceToText;
        } catch (SecurityException e) {
            // Reading a clip placed by another app can need permissions this app lacks; the
            // failure is logged with the exception and null is returned.
            Log.w("PlatformPlugin", "Attempted to get clipboard data that requires additional permission(s).\nSee the exception details for which permission(s) are required, and consider adding them to your Android Manifest as described in:\nhttps://developer.android.com/guide/topics/permissions/overview", e);
            return null;
        } catch (FileNotFoundException e) {
            Log.w("PlatformPlugin", "Clipboard text was unable to be received from content URI.");
            return null;
        } catch (IOException e) {
            // Only the close above can throw here, after coerceToText has run, so the text already
            // read is still returned.
            Log.w("PlatformPlugin", "Failed to close AssetFileDescriptor while trying to read text from URI.", e);
            return coerceToText;
        }
    }

    /**
     * Serializes into an analytics event. Kind 28 writes an AppInfo's version and build; any other
     * kind writes the DeviceInfo in target and nests the app version as a new kind 28 instance.
     */
    @Override
    public void writeInfo(EventDataBuilder eventDataBuilder) {
        switch (this.kind) {
            case 28: {
                AppInfo appInfo = (AppInfo) target;
                eventDataBuilder.putString("version", (String) appInfo.version);
                eventDataBuilder.putString("build", (String) appInfo.build);
                return;
            }
            default: {
                DeviceInfo deviceInfo = (DeviceInfo) target;
                eventDataBuilder.putString("id", deviceInfo.id);
                // Device name, model and OS version come from android.os.Build at write time, not
                // from DeviceInfo.
                eventDataBuilder.putString("deviceName", Build.DEVICE);
                eventDataBuilder.putString("deviceModel", Build.MODEL);
                eventDataBuilder.putString("os", "Android");
                eventDataBuilder.putString("osVersion", Build.VERSION.RELEASE);
                eventDataBuilder.putString("locale", deviceInfo.locale);
                eventDataBuilder.putString("build", deviceInfo.build);
                eventDataBuilder.putValue(deviceInfo.appId, "appId");
                eventDataBuilder.putObject("appVersion", new PlatformHandler(28, deviceInfo.appVersion));
                // Clubs and current club are written as null when their holders are empty;
                // otherwise a writer object is nested, the clubs one built with this instance.
                eventDataBuilder.putList("clubs", deviceInfo.clubs.value != null ? new ActionDelegate(24, this) : null);
                Object currentClub = deviceInfo.currentClub.value;
                eventDataBuilder.putObject("currentClub", currentClub != null ? new MultiCallbackHandler(29, (CurrentClub) currentClub) : null);
                eventDataBuilder.putBoolean("pushEnabled", deviceInfo.pushEnabled);
                eventDataBuilder.putString("endPointArn", (String) deviceInfo.endPointArn.value);
                eventDataBuilder.putString("currentIdentity", (String) deviceInfo.currentIdentity.value);
                eventDataBuilder.putString("lastUsed", (String) deviceInfo.lastUsed.value);
                return;
            }
        }
    }

    /**
     * If no provider was built yet, getCognitoProvider first tries to build one from stored
     * settings so it can be cleared; with no pool id stored nothing happens. Afterwards target is
     * null, so the next getCognitoProvider call builds a fresh provider.
     */
    public void clearCredentials() {
        if (((CognitoCachingCredentialsProvider) target) == null) {
            getCognitoProvider();
        }
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) target;
        if (cognitoCachingCredentialsProvider != null) {
            cognitoCachingCredentialsProvider.e();
            target = null;
        }
    }

    /**
     * Resets isSubmitting on the controller before showing the alert with the token.
     */
    public void resumeWebView(WebViewToken token) {
        IapWebviewController iapWebviewController = (IapWebviewController) target;
        iapWebviewController.isSubmitting = false;
        iapWebviewController.showAlert(token);
    }

    /**
     * Serverless failure: kind 11 clears the view model token; any other kind clears the
     * agreements screen's isLoading flag and posts result task 28 with the error to its UI thread.
     */
    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        switch (kind) {
            case 11:
                ((ModuleViewModel) target).setToken("");
                return;
            default:
                ((MFAgreementsListActivity) target).isLoading = false;
                ((MFAgreementsListActivity) target).runOnUiThread(new com.albelix.eventTypeList.ApiResultTask(this, apiError, serverlessRequest, 28));
                return;
        }
    }

    /**
     * Kind 11 clears the token and publishes the profile only when a profile came back; a null
     * result changes nothing. Other kinds clear isLoading and post the agreements list as task 27.
     */
    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object result) {
        switch (kind) {
            case 11:
                UserProfile userResponse = (UserProfile) result;
                if (userResponse != null) {
                    ((ModuleViewModel) target).setToken("");
                    ((ModuleViewModel) target).getUserProfileResponse().postValue(userResponse);
                    return;
                }
                return;
            default:
                ArrayList agreements = (ArrayList) result;
                ((MFAgreementsListActivity) target).isLoading = false;
                ((MFAgreementsListActivity) target).runOnUiThread(new com.albelix.eventTypeList.ApiResultTask(this, agreements, serverlessRequest, 27));
                return;
        }
    }

    /**
     * Flash message tap. Kinds 2 and 3 read the login callback from the DispatchRunnable in
     * target, hide the message and retry login; kind 4 signs in with the stored provider; any
     * other kind opens login on the bookings screen.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (kind) {
            case 2:
                UnifiedLoginCallback unifiedLoginCallback = (UnifiedLoginCallback) ((DispatchRunnable) target).target;
                unifiedLoginCallback.fragment.flashMessage.hide(true);
                unifiedLoginCallback.fragment.attemptLogin();
                return;
            case 3:
                LoginResultCallback loginResultCallback = (LoginResultCallback) ((DispatchRunnable) target).target;
                loginResultCallback.host.flashMessage.hide(true);
                loginResultCallback.host.login();
                return;
            case 4:
                PlayStoreClickListener playStoreClickListener = (PlayStoreClickListener) ((DispatchRunnable) target).target;
                ((ActivityWebView) playStoreClickListener.activity).loginWithProvider((String) playStoreClickListener.provider);
                return;
            default:
                BLMyBookingsViewActivity bLMyBookingsViewActivity = (BLMyBookingsViewActivity) target;
                try {
                    // Any exception from openLogin is swallowed so the message below is still
                    // hidden.
                    bLMyBookingsViewActivity.openLogin();
                } catch (Exception ignored) {
                }
                bLMyBookingsViewActivity.messageView.hide(true);
                return;
        }
    }

    /**
     * Failure counterpart of onSuccess with the same kind-to-screen routing; the default posts a
     * TaskRunnable with the error instead of an ApiResultTask.
     */
    @Override
    public void onFailure2(BaseRequest response, ApiError error) {
        switch (kind) {
            case 5:
                ((ActivityWebView) target).runOnUiThread(new TaskRunnable(8, this, error));
                return;
            case 17:
                ((BLActivityScheduleDetails) target).runOnUiThread(new ApiResultTask(this, error, response, 3));
                return;
            case 18:
                ((BLActivityScheduleList) target).runOnUiThread(new ApiResultTask(this, error, response, 5));
                return;
            default:
                ((ClubSearchActivity) target).runOnUiThread(new app.tasks2.TaskRunnable(7, this, error));
                return;
        }
    }

    /**
     * Iterates the characters of the CharSequence held in target through TextFunctions.iterator.
     */
    @Override
    public Iterator sourceIterator() {
        return TextFunctions.iterator((CharSequence) target);
    }

    /**
     * Window insets listener for the ToolbarHost in target. While the top bar is shown it fits the
     * system window insets to the decor group, copies the fitted top, left and right into the
     * bar's margins, and keeps a status guard view sized to the top margin; the guard is shown
     * only in that case. Outside overlay mode a present guard consumes the top inset, so views
     * further down see a top of 0.
     */
    @Override
    public WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kept to detect at the end whether the top inset was changed and new insets must be
        // built.
        int originalTop = windowInsetsCompat.getSystemWindowInsetTop();
        ToolbarHost toolbarHost = (ToolbarHost) target;
        Context context = toolbarHost.context;
        int newTop = windowInsetsCompat.getSystemWindowInsetTop();
        View topBarView = toolbarHost.topBarView;
        boolean showStatusGuard;
        if (topBarView != null && topBarView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) toolbarHost.topBarView.getLayoutParams();
            boolean layoutParamsChanged = true;
            if (toolbarHost.topBarView.isShown()) {
                // The two scratch rects are allocated once and reused on every inset pass.
                if (toolbarHost.tempRect1 == null) {
                    toolbarHost.tempRect1 = new Rect();
                    toolbarHost.tempRect2 = new Rect();
                }
                Rect rect = toolbarHost.tempRect1;
                Rect rect2 = toolbarHost.tempRect2;
                rect.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
                ViewGroup viewGroup = toolbarHost.decorGroup;
                // API 29 and later compute fitted insets through ViewUtilsApi29; older releases
                // call View.computeFitSystemWindows by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean methodLookedUp = ViewUtilsPre.methodLookedUp;
                    ViewUtilsApi29.computeFitSystemWindows(viewGroup, rect, rect2);
                } else {
                    // The reflective lookup runs once: the flag is set before the lookup, so a
                    // missing method is not searched for again and later passes simply skip the
                    // call.
                    if (!ViewUtilsPre.methodLookedUp) {
                        ViewUtilsPre.methodLookedUp = true;
                        try {
                            ViewUtilsPre.computeFitSystemWindowsMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!ViewUtilsPre.computeFitSystemWindowsMethod.isAccessible()) {
                                ViewUtilsPre.computeFitSystemWindowsMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = ViewUtilsPre.computeFitSystemWindowsMethod;
                    if (method != null) {
                        try {
                            method.invoke(viewGroup, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                // rect now holds the insets left after fitting; its top, left and right become the
                // bar's margins.
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = toolbarHost.decorGroup;
                WeakHashMap viewMap = ViewCompat.viewMap;
                WindowInsetsCompat rootInsets = AnalyticsEventType.getRootWindowInsets(viewGroup2);
                // The guard's side margins come from the decor group's root insets, or 0 when none
                // are attached yet.
                int leftInset = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetLeft();
                int rightInset = rootInsets == null ? 0 : rootInsets.getSystemWindowInsetRight();
                boolean marginsChanged;
                // Margins are written only when one differs, and that result later decides whether
                // setLayoutParams runs, so an unchanged pass requests no new layout.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                } else {
                    marginsChanged = false;
                }
                // A guard is created on the first pass with a positive top: hidden at first, full
                // width (-1), as tall as the top margin, gravity 51 (top and left), appended to
                // the decor group. Later passes resize an existing guard only when its height or
                // side margins differ.
                if (top > 0 && toolbarHost.statusGuard == null) {
                    View newStatusGuard = new View(context);
                    toolbarHost.statusGuard = newStatusGuard;
                    newStatusGuard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = leftInset;
                    layoutParams.rightMargin = rightInset;
                    toolbarHost.decorGroup.addView(toolbarHost.statusGuard, -1, layoutParams);
                } else {
                    View existingStatusGuard = toolbarHost.statusGuard;
                    if (existingStatusGuard != null) {
                        ViewGroup.MarginLayoutParams guardLayoutParams = (ViewGroup.MarginLayoutParams) existingStatusGuard.getLayoutParams();
                        if (guardLayoutParams.height != marginLayoutParams.topMargin || guardLayoutParams.leftMargin != leftInset || guardLayoutParams.rightMargin != rightInset) {
                            guardLayoutParams.height = marginLayoutParams.topMargin;
                            guardLayoutParams.leftMargin = leftInset;
                            guardLayoutParams.rightMargin = rightInset;
                            toolbarHost.statusGuard.setLayoutParams(guardLayoutParams);
                        }
                    }
                }
                View statusGuard = toolbarHost.statusGuard;
                showStatusGuard = statusGuard != null;
                // A guard not yet visible takes its color from the light status bar bit (8192) of
                // the window's system UI visibility: the light color when set, the dark one
                // otherwise.
                if (showStatusGuard && statusGuard.getVisibility() != 0) {
                    View guardView = toolbarHost.statusGuard;
                    guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 8192) != 0 ? context.getColor(R.color.status_bar_guard_light) : context.getColor(R.color.status_bar_guard_dark));
                }
                // Example: a top inset of 63 with a guard present and overlay mode off sets newTop
                // to 0, so the insets passed on are rebuilt with top 0.
                if (!toolbarHost.overlayMode && showStatusGuard) {
                    newTop = 0;
                }
                layoutParamsChanged = marginsChanged;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showStatusGuard = false;
            } else {
                showStatusGuard = false;
                layoutParamsChanged = false;
            }
            if (layoutParamsChanged) {
                toolbarHost.topBarView.setLayoutParams(marginLayoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        View statusGuard = toolbarHost.statusGuard;
        if (statusGuard != null) {
            // 0 shows the guard and 8 (GONE) removes it from layout; this runs whenever a guard
            // exists, even when the bar lacks margin params.
            statusGuard.setVisibility(showStatusGuard ? 0 : 8);
        }
        // New insets are built only when the top changed; left, right and bottom are carried over
        // unchanged.
        if (originalTop != newTop) {
            windowInsetsCompat = windowInsetsCompat.replaceSystemWindowInsets(windowInsetsCompat.getSystemWindowInsetLeft(), newTop, windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
        }
        // Passes the possibly adjusted insets to the view's default inset handling and returns its
        // result.
        return ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
    }

    /**
     * Returns the provider cached in target, or builds one from the identity pool id and region
     * stored in app preferences: an identity client with anonymous credentials and default
     * configuration feeds a DeveloperAuthProvider set to that region, wrapped in a caching
     * provider on the application context. With no pool id stored it returns null and caches
     * nothing, so each later call reads preferences again.
     */
    public CognitoCachingCredentialsProvider getCognitoProvider() {
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) target;
        if (cognitoCachingCredentialsProvider != null) {
            return cognitoCachingCredentialsProvider;
        }
        String string = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_POOL_ID", null);
        if (string != null) {
            Regions regions = Regions.fromName(AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_REGION", null));
            DeveloperAuthProvider developerAuthProvider = new DeveloperAuthProvider(string, new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration()));
            developerAuthProvider.identityClient.g(RegionUtils.a(regions.getName()));
            CognitoCachingCredentialsProvider newProvider = new CognitoCachingCredentialsProvider(App.instance, developerAuthProvider, regions);
            target = newProvider;
            return newProvider;
        }
        return null;
    }

    /**
     * Turns the list of overlays to keep into flags stored in ScheduleHelper.value, then
     * re-applies them. An empty list keeps 5894, which is 1798 plus bit 4096; otherwise the start
     * is 1798, TOP_OVERLAYS clears bit 4 and BOTTOM_OVERLAYS clears bits 2 and 512. Example: both
     * kinds give 1798 & -5 & -515 = 1280, leaving only bits 256 and 1024.
     */
    public void applySystemUiOverlays(ArrayList overlays) {
        ScheduleHelper scheduleHelper = (ScheduleHelper) target;
        int uiFlags = 5894;
        if (overlays.size() != 0) {
            uiFlags = 1798;
            for (int i = 0; i < overlays.size(); i++) {
                OverlayKind systemUiOverlay = (OverlayKind) overlays.get(i);
                switch (systemUiOverlay) {
                    case TOP_OVERLAYS:
                        uiFlags &= -5;
                        break;
                    case BOTTOM_OVERLAYS:
                        uiFlags &= -515;
                        break;
                    default:
                        break;
                }
            }
        }
        scheduleHelper.value = uiFlags;
        scheduleHelper.reapplySystemUi();
    }

    /**
     * Stores the flag value for the mode and re-applies it: LEAN_BACK 1798, IMMERSIVE 3846 (1798
     * plus 2048), IMMERSIVE_STICKY 5894 (1798 plus 4096), EDGE_TO_EDGE 1792 (1798 without bits 2
     * and 4). EDGE_TO_EDGE below API 29, and any other mode, return early with flags and UI
     * untouched.
     */
    public void setSystemUiMode(SystemUiMode mode) {
        ScheduleHelper scheduleHelper = (ScheduleHelper) target;
        // Throws NullPointerException here if target is null, before any flag is written.
        scheduleHelper.getClass();
        if (mode == SystemUiMode.LEAN_BACK) {
            scheduleHelper.value = 1798;
        } else if (mode == SystemUiMode.IMMERSIVE) {
            scheduleHelper.value = 3846;
        } else if (mode == SystemUiMode.IMMERSIVE_STICKY) {
            scheduleHelper.value = 5894;
        } else if (mode == SystemUiMode.EDGE_TO_EDGE) {
            if (Build.VERSION.SDK_INT < 29) {
                return;
            }
            scheduleHelper.value = 1792;
        } else {
            return;
        }
        scheduleHelper.reapplySystemUi();
    }

    /**
     * Maps each haptic type to a performHapticFeedback constant on the decor view: 0, 1, 3, 6 and
     * 4 for standard, light, medium, heavy and selection click; other types do nothing.
     */
    public void triggerHaptic(HapticType hapticType) {
        View decorView = ((Activity) ((ScheduleHelper) target).first).getWindow().getDecorView();
        switch (hapticType) {
            case STANDARD:
                decorView.performHapticFeedback(0);
                return;
            case LIGHT_IMPACT:
                decorView.performHapticFeedback(1);
                return;
            case MEDIUM_IMPACT:
                decorView.performHapticFeedback(3);
                return;
            case HEAVY_IMPACT:
                decorView.performHapticFeedback(6);
                return;
            case SELECTION_CLICK:
                decorView.performHapticFeedback(4);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 16 keeps an insertion-ordered LinkedHashMap in target; every other kind keeps a Handler
     * on the main looper, made with Handler.createAsync on API 28 and later so its messages are
     * asynchronous and not held back by sync barriers.
     */
    public PlatformHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                this.target = new LinkedHashMap();
                return;
            default:
                Looper mainLooper = Looper.getMainLooper();
                if (Build.VERSION.SDK_INT >= 28) {
                    this.target = Handler.createAsync(mainLooper);
                    return;
                } else {
                    this.target = new Handler(mainLooper);
                    return;
                }
        }
    }

    /**
     * Kind 21: registers a MethodChannelHandler wrapping this instance on the flutter/keyboard
     * channel with the default text codec; target stays null.
     */
    public PlatformHandler(BinaryMessenger binaryMessenger) {
        this.kind = 21;
        MethodChannelHandler methodChannelHandler = new MethodChannelHandler(this);
        new AppBridge(false, binaryMessenger, "flutter/keyboard", TextCodec.defaultCodec).setMessageHandler(methodChannelHandler);
    }

    /**
     * Kind 10: keeps the delegate's target as a String, so anything else there fails with
     * ClassCastException during construction.
     */
    public PlatformHandler(ActionDelegate actionDelegate) {
        this.kind = 10;
        this.target = (String) actionDelegate.target;
    }
}
