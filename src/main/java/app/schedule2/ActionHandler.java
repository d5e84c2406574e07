/*
 * Bundles many unrelated callbacks into one class: the integer kind, fixed at construction, picks
 * the branch each interface method runs, and the untyped target and context fields carry the
 * objects that branch casts. Network callbacks update Realm records, record analytics events, hand
 * results to the UI thread or clear the running flag of a PendingUserLoginSync. UI callbacks
 * dismiss dialogs and reload screens. A separate group works on a BitMatrix held in target:
 * calculateModuleSize calls measureModuleSize twice, which calls measureTransition twice, and
 * findFinderPattern scans a window around a point with a PatternSearch. encodeJsonStrings builds a
 * kind 26 instance holding escaped JSON strings.
 */
package app.schedule2;

import app.account.UserAccount;

import analytics.Analytics;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

import billing.PurchaseResult;

import bits.BitMatrix;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import app.callbacks.UiCallbackTask;

import detector.DetectedPattern;
import detector.PatternSearch;
import com.google.zxing.ResultPoint;

import json.EscapeTable;

import app.messages.FetchedMessage;
import app.conversation.model.ConversationMessagesResponse;

import app.fonts.FontManager;

import parcel.DateFormatter;

import app.api.callback.PurchaseListener;

import app.tasks2.RpcCallback;

import scroll.Listener;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import app.club.AppSettings;

import spans.SpanHandler;
import spans.SpanSpec;
import spans.SpanWrapper;
import spans.SpannableHolder;

import app.tasks.DispatchRunnable;
import tasks.LocationTarget;

import values.ValueSource;
import values.ValueSupplier;

import webmodule.ModuleWebViewClient;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.introspect.TypeResolutionContext;
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.location.LocationRequest;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPointCallback;
import com.albelix.IAP.IAPSubscription;
import com.albelix.IAP.IapWebviewController;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.gsClass.modal.LoginButton;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ConversationItem;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.RewardsActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.PendingUserLoginSync;
import com.albelix.utils.ResultCallback;
import com.albelix.videoPlayer.PlayerCallback;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

import io.realm.Realm;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-purpose handler; {@code kind} selects which behaviour each callback runs.
 */
public final class ActionHandler implements ActionCallback, ServerlessCallback, TypeResolutionContext, ValueSupplier, app.remote.RemoteCall, app.animation.Cancelable, Realm.Transaction, Listener, Callback, PlayerCallback, PurchaseListener, SpanHandler, FlashMessageListener, com.albelix.videoPlayer.FilterListener {

    /**
     * Set on the first getInstance call to a kind 10 handler whose context is an empty list; being
     * public, other code can also assign it directly.
     */
    public static ActionHandler instance;

    /**
     * Chooses the branch in every switch below; a value with no case of its own falls to each
     * switch's default, so target and context must then have the types that default casts them to.
     */
    public final int kind;
    /**
     * Untyped slot whose meaning depends on kind, for example the PrettyDialog for kind 0, the
     * staff username for kind 3 or the BitMatrix for kind 24; a wrong type fails with
     * ClassCastException at the cast, not at construction.
     */
    public Object target;
    /**
     * Second untyped slot, usually the owning screen, the task that built the dialog or a
     * PendingUserLoginSync; like target it is cast per kind.
     */
    public Object context;

    /**
     * Sets only kind and leaves target and context null, so callers assign them afterwards, as
     * getInstance does.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
    }

    public static ActionHandler getInstance() {
        // The first call builds the shared handler with an empty ArrayList as context, the list
        // shape parseLoginConfig casts context to.
        if (instance == null) {
            ActionHandler handler = new ActionHandler(10);
            handler.context = new ArrayList<>();
            instance = handler;
        }
        return instance;
    }

    // Encodes each string as a quoted, escaped JSON literal and keeps the encoded bytes.
    public static ActionHandler encodeJsonStrings(String... strings) {
        ByteString[] stringArray = new ByteString[strings.length];
        Buffer buffer = new Buffer();
        // valueSink is the same Buffer as buffer, so what is written through it is exactly what
        // read and readByteString consume below.
        Buffer valueSink = buffer;
        String[] replacements = EscapeTable.replacements;
        for (int i = 0; i < strings.length; i++) {
            String value = strings[i];
            {
                valueSink.writeByte('"');
                // last marks the start of the pending unescaped run and moves past each replaced
                // character.
                int last = 0;
                int length = value.length();
                for (int p = 0; p < length; p++) {
                    char c = value.charAt(p);

                    String replacement;
                    // Characters below 128 index the table directly, so it needs at least 128
                    // entries; a null entry means the character is copied as is.
                    if (c < 128) {
                        replacement = replacements[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else if (c == '\u2029') {
                        replacement = "\\u2029";
                    } else {
                        // Characters at or above 128 other than the two line separators pass
                        // through and are written by writeUtf8 as UTF-8.
                        continue;
                    }

                    // Flushes the unreplaced characters before p first: for a three-character
                    // value where only the middle one has a replacement, the output is the first
                    // character, the replacement, then the last character from the tail flush.
                    if (last < p) {
                        valueSink.writeUtf8(value, last, p);
                    }
                    valueSink.writeUtf8(replacement);
                    last = p + 1;
                }
                // Writes the tail after the last replacement, or the whole value if none occurred;
                // an empty string writes nothing between the quotes.
                if (last < length) {
                    valueSink.writeUtf8(value, last, length);
                }
                valueSink.writeByte('"');
            }
            // Drop the opening quote before taking the bytes.
            buffer.read(new byte[1]);
            // readByteString drains the buffer, so the next string starts from empty; each stored
            // entry is the escaped content followed by the closing quote.
            stringArray[i] = buffer.readByteString();
        }
        // Uses the four-argument constructor, so the copied input array becomes target and the
        // Options built from the encoded strings becomes context; the boolean is ignored.
        return new ActionHandler(26, strings.clone(), Options.of(stringArray), false);
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        // Kinds 15 and 16 pass the result to the UI thread through the activity in context; every
        // other kind treats the result as the account returned by a login request.
        switch (kind) {
            case 15: {
                Module module = (Module) result;
                ((BaseActivity) context).runOnUiThread(new ApiResultTask(this, module, request, 6));
                return;
            }
            case 16: {
                DeepLinkInfo deepLinkInfo = (DeepLinkInfo) result;
                ((BaseActivity) context).runOnUiThread(new DispatchRunnable(this, request, deepLinkInfo, 27));
                return;
            }
            default: {
                UserAccount apiAccount = (UserAccount) result;
                Realm realm = Realm.getDefaultInstance();
                // Looks up the stored account by target's local id; setUserId below needs a
                // non-null match.
                UserAccount localAccount = (UserAccount) realm.s(UserAccount.findByProviderId(((UserAccount) target).getLocalId()));
                localAccount.setUserId(apiAccount.getUserId());
                localAccount.setTokenValue(apiAccount.getTokenValue());
                localAccount.setProviderType("gs");
                localAccount.save();
                // Closed after save, since each getDefaultInstance call opens a Realm reference
                // that its caller must close.
                realm.close();

                AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
                Analytics.trackEvent(AnalyticsEvent.GS_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putApiRequestParam(true, "success");
                eventRecorder.putApiRequestParam(200, "httpStatus");
                eventRecorder.putApiRequestParam(null, "body");
                eventRecorder.putApiRequestParam(null, "params");
                // Only the part before the first question mark is logged, so a url like
                // /login?token=x is recorded as /login.
                Analytics.addParam(eventRecorder, "url", request.url.split("\\?")[0]);
                eventRecorder.recordEvent();
                // recordEvent then flushEvents, the order every analytics block in this class
                // uses.
                eventRecorder.flushEvents();

                ((PendingUserLoginSync) context).running = false;
                return;
            }
        }
    }

    @Override
    public ValueSource getRequest() {
        // Returns target cast, so this handler must have been built with a ValueSource there.
        return (ValueSource) target;
    }

    @Override
    public void accept(Object client, Object consumer) {
        RpcCallback callback = (RpcCallback) consumer;
        com.google.android.gms.internal.location.FusedLocationService locationClient = (com.google.android.gms.internal.location.FusedLocationService) client;
        com.google.android.gms.common.api.Api api = com.google.android.gms.internal.location.FusedLocationProviderClient.API;

        // target supplies the LocationTarget and context the LocationRequest; the outcome goes to
        // the RpcCallback passed in as consumer.
        locationClient.getCurrentLocation((LocationTarget) target, (LocationRequest) context, callback);
    }

    @Override
    public void cancel() {
        ((RpcCallback) context).complete(null);
    }

    @Override
    public boolean applySpan(CharSequence sourceData, int start, int end, SpanSpec spanSpec) {
        {
            // Spans whose flags have bit 4 set are skipped but still reported as handled by
            // returning true.
            if ((spanSpec.flags & 4) > 0) {
                return true;
            }

            // The holder is created on the first applied span only; a Spannable source is wrapped
            // directly, so spans land on the caller's object, while any other CharSequence is
            // copied into a new SpannableString.
            if ((SpannableHolder) target == null) {
                target = new SpannableHolder(sourceData instanceof Spannable ? (Spannable) sourceData : new SpannableString(sourceData));
            }

            SpanWrapper wrapper = new SpanWrapper(spanSpec);
            ((SpannableHolder) target).setSpan(wrapper, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
    }

    @Override
    public void onFlashMessageClick(FlashMessage message) {
        // Both branches retry loading the URL in target only when a network is active; otherwise
        // the click does nothing and the flash message stays shown.
        switch (kind) {
            case 28:
                // For kind 28 context is a ModuleWebViewClient whose target is the controller;
                // other kinds hold the controller directly in context.
                IapWebviewController controller = (IapWebviewController) ((ModuleWebViewClient) context).target;

                if (AppUtils.hasActiveNetwork() == true) {
                    controller.loadPage((String) target);
                    controller.hideProgress();
                    controller.flashMessage.hide(false);
                }
                return;
            default:
                controller = (IapWebviewController) context;

                if (AppUtils.hasActiveNetwork() == true) {
                    // Loads through the WebView with the controller's headers instead of calling
                    // loadPage.
                    controller.webView.loadUrl((String) target, controller.headers);
                    controller.hideProgress();
                    controller.flashMessage.hide(false);
                }
                return;
        }
    }

    @Override
    public Object getSpannable() {
        // Stays null until applySpan has applied at least one span.
        return (SpannableHolder) target;
    }

    @Override
    public JavaType resolveType(Type context) {
        // The parameter named context shadows the field, so this.context is needed to reach the
        // TypeBindings; target must be a TypeFactory.
        return ((TypeFactory) target).resolveMemberType(context, (TypeBindings) this.context);
    }

    // Estimates the module size from the runs between the two points, measured both ways.
    public float calculateModuleSize(ResultPoint p0, ResultPoint p1) {
        // Coordinates are truncated to int, so a point at x 10.9 is measured from pixel 10.
        int x0 = (int) p0.getX();
        int y0 = (int) p0.getY();
        int x1 = (int) p1.getX();
        int y1 = (int) p1.getY();

        float avgModuleSize1 = measureModuleSize(x0, y0, x1, y1);
        // The second measurement runs from p1 back towards p0, so both end points' surroundings
        // are measured.
        float avgModuleSize2 = measureModuleSize((int) p1.getX(), y1, (int) p0.getX(), y0);

        // If one direction found no run (NaN) only the other is used; if both are NaN the result
        // is NaN.
        if (Float.isNaN(avgModuleSize1)) {
            return avgModuleSize2 / 7.0f;
        }
        if (Float.isNaN(avgModuleSize2)) {
            return avgModuleSize1 / 7.0f;
        }
        // With both valid the runs are averaged and divided by 7 together: runs of 70 and 84 give
        // 154 / 14 = 11.
        return (avgModuleSize1 + avgModuleSize2) / 14.0f;
    }

    public DetectedPattern findFinderPattern(float moduleSize, float initialOverlap, int centerX, int centerY) throws NotFoundException {
        // Half-size of the search window in pixels: moduleSize 4 and initialOverlap 4 give 16, so
        // centerX 10 yields left 0 and a right edge of min(image width - 1, 26).
        int pixelOverlap = (int) (initialOverlap * moduleSize);

        int left = Math.max(0, centerX - pixelOverlap);
        BitMatrix image = (BitMatrix) target;
        int width = Math.min(image.width - 1, centerX + pixelOverlap) - left;
        // A window narrower or shorter than three module sizes, under 12 px for moduleSize 4, is
        // rejected before any scanning.
        if (width < 3.0f * moduleSize) {
            throw NotFoundException.getNotFoundInstance();
        }

        int top = Math.max(0, centerY - pixelOverlap);
        int height = Math.min(image.height - 1, centerY + pixelOverlap) - top;
        if (height < 3.0f * moduleSize) {
            throw NotFoundException.getNotFoundInstance();
        }

        // PatternSearch gets the clipped window, the module size and the ResultPointCallback from
        // context, and collects candidates in possibleCenters.
        PatternSearch search = new PatternSearch(image, left, top, width, height, moduleSize, (ResultPointCallback) context);

        int startX = search.startX;
        int maxX = startX + search.width;

        int searchHeight = search.height;
        // Scanning starts on the middle row of the window.
        int middleY = searchHeight / 2 + search.startY;

        int[] stateCount = new int[3];
        for (int i = 0; i < searchHeight; i++) {
            // Search from middle outwards
            int y = middleY + ((i & 0x01) == 0 ? ((i + 1) / 2) : -((i + 1) / 2));
            // Counts reset for each row; slot 1 holds the black run and slots 0 and 2 the white
            // runs on either side of it.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int x = startX;

            // Burn off leading white pixels before anything else
            while (x < maxX && !image.get(x, y)) {
                x++;
            }
            // State 0 is before any black pixel; the first black pixel moves straight to state 1,
            // leaving slot 0 at zero.
            int currentState = 0;
            while (x < maxX) {
                if (image.get(x, y)) {
                    // Black pixel
                    if (currentState == 1) { // Counting black pixels
                        stateCount[1]++;
                    } else { // Counting white pixels
                        if (currentState == 2) {
                            // A winner?
                            if (search.check(stateCount)) {
                                DetectedPattern confirmed = search.confirm(stateCount, y, x);
                                if (confirmed != null) {
                                    return confirmed;
                                }
                            }
                            // Not confirmed: the trailing white becomes the leading white of the
                            // next candidate, so counts 2, 3, 4 become 4, 1, 0 and counting
                            // resumes in black.
                            stateCount[0] = stateCount[2];
                            stateCount[1] = 1;
                            stateCount[2] = 0;
                            currentState = 1;
                        } else {
                            stateCount[++currentState]++;
                        }
                    }
                } else { // White pixel
                    if (currentState == 1) { // Counting black pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
                x++;
            }
            // A run that reaches maxX gets one last check, with maxX as its end column.
            if (search.check(stateCount)) {
                DetectedPattern confirmed = search.confirm(stateCount, y, maxX);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }

        // Nothing was confirmed; fall back to the first candidate, if any.
        ArrayList<DetectedPattern> possibleCenters = search.possibleCenters;
        // Returns entry 0 of possibleCenters; NotFoundException is thrown only when the list is
        // empty.
        if (!possibleCenters.isEmpty()) {
            return possibleCenters.get(0);
        }

        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        // kind selects the same branches as the serverless onSuccess, so kinds 3, 11, 17 and 18
        // get matching success and error handling.
        switch (kind) {
            case 3:
                AnalyticsEventRecorder eventRecorder;
                // Error code 1007 only removes the stored trainer and records nothing; other codes
                // log a staff login failure with the username in target.
                if (error.getCode() == 1007) {
                    Trainer.remove();
                } else {
                    eventRecorder = ((ScheduleFilterFragment) context).buildAnalyticsParams();
                    eventRecorder.addErrorParams(error);
                    eventRecorder.putHeadParam(AnalyticsEvent.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                    eventRecorder.putHeadParam((String) target, "staffUsername");
                    eventRecorder.putHeadParam(null, "sourceId");
                    eventRecorder.addResponseParams(request, false);

                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                    return;
                }
                return;
            case 11:
                ((MessageListActivity) context).pendingFlag = false;
                return;
            case 17:
                // Code 10 marks the error path; onSuccess passes 9 to the same task type.
                ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 10));
                return;
            case 18:
                ResultCallback callback = (ResultCallback) target;

                // A 404 for a username listed as a pending external user logs out through the
                // callback; any other error reports FALSE with the error, and a null callback
                // receives nothing.
                if (AppSettings.getInstance().getPendingExternalUsers().contains((String) context) && error.getCode() == 404) {
                    AppUtils.logoutUser(callback);
                } else {
                    if (callback != null) {
                        callback.onResult(Boolean.FALSE, error);
                    }
                }
                return;
            default:
                ((PendingUserLoginSync) context).running = false;
                return;
        }
    }

    @Override
    public void onScrollChanged(NestedScrollView scrollView, int scrollY) {
        LinearLayout rateNow = (LinearLayout) target;
        RewardsActivity activity = (RewardsActivity) context;
        // Scroll offset in density-independent units
        float fls = activity.getResources().getDisplayMetrics().densityDpi;
        float fls1 = 160f;
        // densityDpi / 160 gives pixels per dp, for example 3.0 at 480 dpi.
        float dpi = fls / fls1;
        float var = scrollY;
        float fv = var / dpi;
        // v is only logged; the visibility test below uses mv, computed the same way.
        int v = Math.round(fv);
        Log.i("tag", v + "");
        float mfls = activity.getResources().getDisplayMetrics().densityDpi;
        float mfls1 = 160f;
        float mdpi = mfls / mfls1;
        float mfv = var / mdpi;
        int mv = Math.round(mfv);

        // Shows the row once the scroll passes 131 dp: at 480 dpi scrollY 396 gives 132 and shows
        // it, while 393 gives 131 and hides it.
        if (mv > 131) {
            rateNow.setVisibility(View.VISIBLE);
        } else {
            rateNow.setVisibility(View.GONE);
        }

        scrollView.getMeasuredHeight();
        scrollView.getChildAt(0).getMeasuredHeight();
    }

    @Override
    public void onAction() {
        // Every branch dismisses the PrettyDialog in target; they differ in what they refresh and
        // whether that happens before or after the dismissal.
        switch (kind) {
            case 0:
                PrettyDialog prettyDialog = (PrettyDialog) target;
                prettyDialog.dismiss();
                // context is the ScheduleClickTask that built this handler, and its bundle's
                // activity continues with the next cart action.
                ScheduleClickTask task = (ScheduleClickTask) context;
                ((MFCartListActivity) task.bundle.activity).handleNextAction();
                return;
            case 1:
                UiCallbackTask task1 = (UiCallbackTask) context;
                PrettyDialog dialog = (PrettyDialog) target;

                ((MFCartListActivity) ((FontManager) task1.target).activity).reloadCart();
                dialog.dismiss();
                ((MFCartListActivity) ((FontManager) task1.target).activity).loadCart(Boolean.TRUE);
                return;
            case 2:
                ((PrettyDialog) target).dismiss();
                ((ScheduleFilterFragment) context).resetFilters();
                return;
            default:
                // Default refreshes whichever of the four schedule or cart screens context is; any
                // other Activity only gets the dialog dismissed.
                Activity activity = (Activity) context;
                if (activity instanceof MFActivityScheduleDetail) {
                    MFActivityScheduleDetail scheduleDetail = (MFActivityScheduleDetail) activity;
                    scheduleDetail.loadScheduleDetail(Boolean.FALSE);
                } else if (activity instanceof MFActivityScheduleList) {
                    MFActivityScheduleList scheduleList = (MFActivityScheduleList) activity;
                    scheduleList.setupViewPager();
                } else if (activity instanceof MFBookingsListViewActivity) {
                    MFBookingsListViewActivity bookingsList = (MFBookingsListViewActivity) activity;
                    bookingsList.loadBookings(true);
                } else if (activity instanceof MFCartListActivity) {
                    MFCartListActivity cartList = (MFCartListActivity) activity;
                    cartList.loadCart(Boolean.TRUE);
                }
                ((PrettyDialog) target).dismiss();
                return;
        }
    }

    @Override
    public void rejectRequest(ValueSource request) {
        // Any call throws IllegalStateException, so no request can be rejected through this
        // handler.
        throw new IllegalStateException();
    }

    @Override
    public void execute(Realm realm) {
        // Called with the Realm of the running transaction; kinds 12 and 13 edit a record and pass
        // it to that Realm.
        switch (kind) {
            case 12:
                PCMessage message = (PCMessage) context;
                // target is a boxed boolean: true also flags the read time for sync, while the
                // received time is flagged in every case.
                if ((boolean) target) {
                    message.realmSet$syncReadTime(true);
                }
                message.realmSet$syncReceivedTime(true);
                realm.u(message);
                return;
            case 13:
                ConversationItem conversation = (ConversationItem) target;
                // Subtracts the count in context, so 5 unread minus 2 leaves 3.
                conversation.realmSet$unreadCount(conversation.realmGet$unreadCount() - (int) context);
                realm.u(conversation);
                return;
            default:
                IAPSubscription subscription = (IAPSubscription) context;
                ((Realm) target).u(subscription);
                return;
        }
    }

    public void parseLoginConfig(JSONObject config) {
        // context must be an ArrayList of LoginButton, such as the one getInstance creates.
        ArrayList<LoginButton> buttons = (ArrayList<LoginButton>) context;

        try {
            // A missing loginText leaves target as it was.
            target = config.getString("loginText");
        } catch (JSONException exception) {
        }

        try {
            // The list is cleared before the buttons array is read, so a config without one leaves
            // the list empty.
            buttons.clear();
            JSONArray buttons1 = config.getJSONArray("buttons");
            int i = 0;
            while (i < buttons1.length()) {
                // Each entry is parsed on its own; one that is not an object or that LoginButton
                // rejects with either exception is skipped, so three entries with a bad second one
                // give two buttons.
                try {
                    JSONObject buttonConfig = buttons1.getJSONObject(i);
                    LoginButton bc = new LoginButton(buttonConfig);
                    buttons.add(bc);
                } catch (JSONException | NullPointerException exception) {
                }
                i++;
            }
        } catch (JSONException exception) {
        }
    }

    /** The player screen learns the outcome from the purchase web view's result, not from here. */
    @Override
    public void onComplete() {
    }

    @Override
    public void onPurchaseResult(PurchaseResult result) {
        // The result is not read: the player held by the MultiCallbackHandler in context is
        // released, then the purchase web view opens at the URL in target with request code 23.
        VideoPlayerActivity activity = (VideoPlayerActivity) ((MultiCallbackHandler) context).target;
        activity.releasePlayer();

        Intent intent = new Intent(activity, IapWebviewController.class);
        intent.putExtra("url", (String) target);
        activity.startActivityForResult(intent, 23);
    }

    // Walks a line from (fromX, fromY) towards (toX, toY) and returns the distance
    // covered until the pixel colour has changed three times, or NaN.
    public float measureTransition(int fromX, int fromY, int toX, int toY) {
        // Steep lines swap x and y so the loop steps along the longer axis, one pixel per
        // iteration.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startX;
        int startY;
        int endX;
        int endY;
        if (steep) {
            startX = fromY;
            startY = fromX;
            endX = toY;
            endY = toX;
        } else {
            startX = fromX;
            startY = fromY;
            endX = toX;
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - startY);
        // Bresenham error term: it starts at -dx/2, grows by dy each step, and y moves one step
        // whenever it turns positive.
        int error = -dx / 2;
        int ystep = -1;
        int xstep;
        if (startX < endX) {
            xstep = 1;
        } else {
            xstep = -1;
        }
        if (startY < endY) {
            ystep = 1;
        }
        // One past endX, so the loop visits endX itself.
        int xLimit = endX + xstep;
        int y = startY;
        int state = 0;
        for (int x = startX; x != xLimit; x += xstep) {
            // Swaps back to image coordinates for the pixel lookup.
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // The state advances on a white pixel in state 0 and a black pixel in state 1; a white
            // pixel in state 2 returns at once.
            if ((state == 1) == ((BitMatrix) target).get(realX, realY)) {
                if (state == 2) {
                    return DateFormatter.distance(x, y, startX, startY);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stops early once y has already reached endY and would otherwise step past it.
                if (y == endY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Reaching the end inside the second black run counts as a run measured to the end point;
        // ending in any earlier state gives NaN.
        if (state == 2) {
            return DateFormatter.distance(xLimit, endY, startX, startY);
        }
        return Float.NaN;
    }

    public float measureModuleSize(int startX, int startY, int endX, int endY) {
        BitMatrix image = (BitMatrix) target;
        // First the run from the start towards the given end.
        float result = measureTransition(startX, startY, endX, endY);

        // Now count other way -- don't run off image though of course
        int otherToX = startX - (endX - startX);
        // otherToY stays 0 when the mirrored y falls below the image.
        int otherToY = 0;
        float scale;
        // A mirrored x beyond the left edge is clamped to 0 and the shortening kept as scale:
        // startX 10 and endX 40 give otherToX -20 and scale 10 / 30.
        if (otherToX < 0) {
            scale = (float) startX / (startX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.width) {
            // The right edge works the same way, clamping to width - 1.
            scale = (float) (image.width - 1 - startX) / (otherToX - startX);
            otherToX = image.width - 1;
        } else {
            scale = 1.0f;
        }
        float startYFloat = startY;
        // The y offset is mirrored with the same scale so the shortened line keeps its direction.
        int scaledToY = (int) (startYFloat - (endY - startY) * scale);
        float scaleY;
        // If y also leaves the image, scaleY shortens the x extent in turn.
        if (scaledToY < 0) {
            scaleY = startYFloat / (startY - scaledToY);
        } else if (scaledToY >= image.height) {
            scaleY = (float) (image.height - 1 - startY) / (scaledToY - startY);
            otherToY = image.height - 1;
        } else {
            otherToY = scaledToY;
            scaleY = 1.0f;
        }

        // Adds the run to the clamped mirror point to the forward run and subtracts 1 because both
        // runs begin on the start pixel; NaN from either side makes the result NaN.
        return measureTransition(startX, startY, (int) ((otherToX - startX) * scaleY + startX), otherToY) + result - 1.0f;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object result) {
        switch (kind) {
            case 3: {
                // Kind 3 logs a staff login success with the username from target and the response
                // details.
                AnalyticsEventRecorder eventRecorder = ((ScheduleFilterFragment) context).buildAnalyticsParams();
                Analytics.trackEvent(AnalyticsEvent.MF_STAFF_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putHeadParam((String) target, "staffUsername");
                eventRecorder.addResponseParams(request, true);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                return;
            }
            case 11: {
                LinearLayoutManager layoutManager = (LinearLayoutManager) target;
                MessageListActivity activity = (MessageListActivity) context;
                ConversationMessagesResponse response = (ConversationMessagesResponse) result;
                if (response != null && response.getData() != null) {
                    View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                    if (view != null) {
                        view.getTop();
                    }
                    if (!response.getData().isEmpty()) {
                        ArrayList<FetchedMessage> data = response.getData();
                        // Oldest first, each one inserted at the top of the list.
                        Collections.reverse(data);
                        int size = data.size();
                        for (int i = 0; i < size; i++) {
                            PCMessage message = new PCMessage(data.get(i));
                            // Reversing and then inserting each at index 0 keeps the response
                            // order: [A, B, C] becomes [C, B, A], and inserting C, B, A at the
                            // front leaves A, B, C ahead of the existing messages.
                            activity.messages.add(0, message);
                        }
                    }
                    // The UI step runs even when the page held no messages; pendingFlag is reset
                    // here only when the response or its data is null.
                    activity.runOnUiThread(new DispatchRunnable(10, this, response));
                } else {
                    activity.pendingFlag = false;
                }
                return;
            }
            case 17:
                // Code 9 marks the success path of the shared ApiResultTask.
                ThreadUtils.runOnUiThread(new ApiResultTask(this, result, request, 9));
                return;
            case 18:
                // Refreshes the app before logging out through the ResultCallback in target.
                App.instance.refresh();
                AppUtils.logoutUser((ResultCallback) target);
                return;
            default:
                // Default drops the username in target from the pending external users and
                // releases the login sync.
                AppSettings.getInstance().removePendingExternalUser((String) target);
                ((PendingUserLoginSync) context).running = false;
                return;
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        // Kinds 15 and 16 forward the error to the UI thread; other kinds log a login failure and
        // release the PendingUserLoginSync.
        switch (kind) {
            case 15:
                ((BaseActivity) context).runOnUiThread(new DispatchRunnable(25, this, error));
                return;
            case 16:
                ((BaseActivity) context).runOnUiThread(new DispatchRunnable(this, request, error, 28));
                return;
            default: {
                AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
                Analytics.trackEvent(AnalyticsEvent.GS_LOGIN_FAILURE, eventRecorder, "eventType", "sourceId", null);
                // As in onSuccess, the query part of the url is stripped before it is logged.
                eventRecorder.putApiRequestParam(request.url.split("\\?")[0], "url");
                eventRecorder.addErrorParams(error);
                eventRecorder.putApiRequestParam(null, "body");
                eventRecorder.putApiRequestParam(null, "params");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                ((PendingUserLoginSync) context).running = false;
                return;
            }
        }
    }

    @Override
    public void onClose() {
        // Releases the player before closing it.
        VideoPlayerActivity activity = (VideoPlayerActivity) ((MultiCallbackHandler) context).target;
        activity.releasePlayer();
        activity.closePlayer();
    }

    /**
     * Argument order matters: context comes before target here, so new ActionHandler(0, task,
     * dialog) stores the task as context and the dialog as target.
     */
    public ActionHandler(int kind, Object context, Object target) {
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    /**
     * Here target comes first and the boolean is ignored; it only tells this form apart from the
     * three-argument constructor.
     */
    public ActionHandler(int kind, Object target, Object context, boolean dummy) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    public ActionHandler() {
        this.kind = 5;
        new ReentrantLock();
        this.target = new ConcurrentHashMap<>();
        this.context = new ReferenceQueue<>();
    }

    /**
     * Kind 24: target holds the image the module-size and pattern-search methods read; context
     * stays null unless assigned, and findFinderPattern passes it on as the ResultPointCallback.
     */
    public ActionHandler(BitMatrix target) {
        this.kind = 24;
        this.target = target;
    }
}
