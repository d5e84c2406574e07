/*
 * Routes callbacks from many listener interfaces to one target object, and an int tag chooses the
 * behaviour in the methods that switch on it. Each callback casts target to the type it needs, so
 * the constructor's pairing of tag and target decides which callbacks can be used. Request results
 * and flash-message taps go to login, schedule, membership and payment screens, mostly on their UI
 * threads, or are recorded as token events. Other methods read bytes from a stream, size a
 * collapsed button, encode UPC-A barcodes, build loaders, apply Cast analytics flags from a Bundle
 * and manage a client manager's connections.
 */
package app.dispatch;

import app.actions.ActivityListFragment;
import app.actions.BookingsFragment;
import app.actions.TaskRunnable;

import castapi.SessionApi;

import app.booking2.ScheduleBookingBase;
import app.booking2.ScheduleListCallback;
import app.booking2.ResponseTask;

import app.booking3.ApiRequest;
import app.booking3.TokenRequest;

import callbacks.ResultRunnable;
import app.callbacks.PaymentRequestHandler;
import app.callbacks.UiCallbackTask;

import app.dispatch2.UiDispatchTask;

import app.dispatch4.ActivityHolder;

import app.legend.request.GroupMembersRequest;
import app.legend.request.ValidateIdentifierRequest;

import app.api3.BaseRequest;
import app.api3.ApiError;
import app.network.RequestListener;

import app.timeslot.TimeslotListener;
import app.widget.WidgetListener;

import apiclient.AvailabilityErrorTask;
import apiclient.ClientManager;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionListener;

import barcode.UpcEncoder;

import castanalytics.SettleCallback;

import castcall.DictionaryRequest;

import castclient.ClientHolder;
import castclient.ClientSettings;
import castclient.CastService;
import castclient.ResultCallback;

import castsetup.CastContextHolder;
import castsetup.CastOptions;

import common.Helpers;

import fab.ColorMode;

import fonts.FontManager;

import gmsapi.ErrorEvent;
import gmsapi.Feature;

import imageheader.DefaultTabColorizer;
import imageheader.EndOfFileException;

import loaders.AnalyticsEventType;
import loaders.ItemListener;
import loaders.Loader;
import loaders.LoaderDefaults;
import loaders.LoaderOptions;
import loaders.MediaStoreLoader;
import loaders.PlayerMediaController;
import loaders.ResourceLoader;
import loaders.UriLoader;

import com.google.zxing.common.BitMatrix;

import app.search.SearchQueryListener;

import preconditions.Checks;

import reactive.ValueConsumer;

import app.ui.SheetActionRunnable;
import support.TaskApiCallBuilder;

import transportcct.CctDestination;
import transportencoding.Encoding;
import transportruntime.TransportRuntime;

import viewcompat.CommentAdapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.cast.CastParcels;
import com.google.android.gms.internal.cast.CastEventTracker;
import com.google.android.gms.internal.cast.CastEventTransformer;
import com.google.android.gms.internal.cast.FeatureUsageCounter;
import com.google.android.gms.internal.cast.CastFeature;
import com.google.android.gms.internal.cast.CastAnalytics;
import com.google.android.gms.common.util.Clock;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FabSizes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.IdentityResult;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.PaymentSuccessTask;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AnalyticsEventRecorder;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import widgets.ProgressListener;
import widgets.PageListener;

import tasks.TaskListener;
import app.tasks2.RpcCallback;
import tasks.TaskResult;
import tasks.TaskCallback;
import tasks.UiExecutor;

/**
 * Shared callback implementation; {@code tag} selects which behaviour applies to {@code target}.
 */
public final class CallbackDispatcher implements FlashMessageListener, RequestListener, TimeslotListener, WidgetListener, PageListener, TaskListener, PlayerMediaController, ItemListener, AnalyticsEventType, ColorMode, CommentAdapter, ValueConsumer, DefaultTabColorizer, ConnectionListener, TaskCallback, ProgressListener, ConnectionCallbacks, Writer, SearchQueryListener,
        tasks.CompleteListener, com.google.android.gms.tasks.OnCompleteListener {
    /**
     * Volatile, so a reference written by one thread is seen by readers on other threads without
     * further locking.
     */
    public static volatile CallbackDispatcher instance;
    /**
     * Picks the branch in createLoader, onFailure, onSuccess and onFlashMessageClick; for example,
     * tag 10 makes onFailure treat target as a ScheduleBookingBase. Methods without a switch
     * ignore the tag and depend on the target alone.
     */
    public final int tag;
    /**
     * Set once by a constructor. Its runtime type must match what the callbacks in use cast it to,
     * such as an InputStream for readByte, readFully and skip, or a String[] for accept(Object,
     * Object); a mismatch fails with ClassCastException on first use.
     */
    public final Object target;

    /**
     * Stores the key array as target under tag 21, and accept(Object, Object) later writes it into
     * its service parcel. The ClientSettings argument is not kept.
     */
    public CallbackDispatcher(ClientSettings clientSettings, String[] keys) {
        this.tag = 21;
        this.target = keys;
    }

    /**
     * Kind 22 (MainActivity's push token task): a token that arrived is saved and registered with
     * the server, as the messaging service does with a new token; a failed task changes nothing.
     */
    @Override
    public void onComplete(tasks.PendingTask task) {
        // A failed task returns before getResult is reached, so its result is never cast to
        // String.
        if (!task.isSuccessful()) {
            return;
        }
        com.albelix.fcm.MFFcmMessagingService.saveRegistrationId((String) task.getResult(), (MainActivity) this.target);
        new com.albelix.utils.PushRegistrationRequest(new config.AppConfig(24, com.albelix.myfitapplib.App.instance)).execute();
    }

    /** Tag 22 (ResponseTask's message-handled task): the latch is counted down whatever the outcome. */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        ((java.util.concurrent.CountDownLatch) this.target).countDown();
    }

    /**
     * General constructor. Nothing here checks that the target suits the tag, so the caller must
     * pair them.
     */
    public CallbackDispatcher(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    // Rethrows any throwable unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the type parameter is erased, the cast does nothing at run time, and a checked
        // exception such as IOException escapes without a throws clause. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...) so the compiler sees that the
        // path ends.
        throw (T) thrown;
    }

    /**
     * target must be a FontManager whose pager field is a ViewPager2, and the view argument must
     * itself be a ViewPager2.
     */
    @Override
    public final boolean advancePager(View view) {
        ViewPager2 viewPager = (ViewPager2) view;
        FontManager fontManager = (FontManager) this.target;
        // The next index comes from the view passed in, while the move is applied to the pager
        // held by target, and only while it takes user input. The index is not clamped to the page
        // count. True is returned either way.
        int nextItem = viewPager.getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) fontManager.pager;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(nextItem, true);
        }
        return true;
    }

    /**
     * Does nothing unless CastAnalytics.enabled is already true on entry.
     */
    @Override
    public final void applyAnalyticsFlags(Object obj) {
        Bundle bundle = (Bundle) obj;
        CastContextHolder castContext = (CastContextHolder) this.target;
        if (CastAnalytics.enabled) {
            Context context = castContext.appContext;
            ClientSettings clientSettings = castContext.settings;
            CastOptions options = castContext.options;
            Clock clock = castContext.clock;
            com.google.android.gms.internal.cast.CastLogger logger = castContext.logger;
            CastAnalytics analytics = new CastAnalytics(context, clientSettings, options, clock, logger);
            // An int MODE flag wins if it is present; otherwise a true ENABLED flag gives 1, and
            // anything else gives 0. For example, a bundle holding only ENABLED=true yields 1, and
            // one holding MODE=3 yields 3 whatever ENABLED says.
            int sessionAnalyticsMode = bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE") ? bundle.getInt("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE", 0) : (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED") && bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", false)) ? 1 : 0;
            boolean featureUsageEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED", false);
            boolean analyticsEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED", false);
            // The static flag is overwritten from the bundle and defaults to false. A bundle
            // without FLAG_CLIENT_ANALYTICS_ENABLED therefore switches analytics off for later
            // calls, and the same value decides the tracker step at the end.
            CastAnalytics.enabled = analyticsEnabled;
            // When all three switches are off, no consent client, transport or preferences are set
            // up.
            if (sessionAnalyticsMode != 0 || featureUsageEnabled || analyticsEnabled) {
                // Defaults to 5 seconds when the key is absent.
                long consentTimeout = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS", 5L);
                analytics.consentClient = new com.google.android.gms.internal.cast.CastConsentClient(context, consentTimeout);
                String packageName = context.getPackageName();
                String prefsName = io.realm.j_2.i(packageName, ".client_cast_analytics_data");
                // Bundle.getLong returns 0 for a missing key, so an absent upload-mode flag gives
                // 1 and any non-zero value gives 2.
                analytics.uploadMode = bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") != 0 ? 2 : 1;
                // The runtime is initialized on this context before getInstance is called on the
                // next line.
                TransportRuntime.initialize(context);
                analytics.transport = TransportRuntime.getInstance().newFactory(CctDestination.INSTANCE).getTransport("CAST_SENDER_SDK", new Encoding("proto"), new CastEventTransformer(17));
                // Without the key, bucketSize keeps whatever the constructor set.
                if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                    analytics.bucketSize = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE");
                }
                // Mode 0 opens the file privately. Both the session listener and the feature
                // counter below receive these preferences.
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, 0);
                if (sessionAnalyticsMode != 0) {
                    // Session analytics asks the service for these two status-code dictionaries.
                    // The request carries the SessionApi feature and is sent through
                    // clientSettings.
                    String[] dictionaryKeys = {"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR", "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                    TaskApiCallBuilder builder = TaskApiCallBuilder.createDefault();
                    builder.callback = new DictionaryRequest(clientSettings, dictionaryKeys);
                    builder.behavior = new Feature[]{SessionApi.FEATURE};
                    builder.posted = false;
                    builder.state = 8426;
                    TaskResult task = clientSettings.execute(0, builder.build());
                    SettleCallback successListener = new SettleCallback(analytics, packageName, sessionAnalyticsMode, sharedPreferences);
                    // The listener is registered for success only and runs on the main thread; no
                    // failure listener is added here.
                    task.addSuccessListener(UiExecutor.MAIN_THREAD, successListener);
                }
                if (featureUsageEnabled) {
                    Checks.checkNotNull(sharedPreferences);
                    FeatureUsageCounter featureUsage;
                    // The counter is created lazily under the class lock, so two threads cannot
                    // both build it. Later calls reuse the existing instance.
                    synchronized (FeatureUsageCounter.class) {
                        if (FeatureUsageCounter.instance == null) {
                            FeatureUsageCounter.instance = new FeatureUsageCounter(sharedPreferences, analytics, packageName);
                        }
                        featureUsage = FeatureUsageCounter.instance;
                    }
                    String currentPackage = featureUsage.packageName;
                    SharedPreferences usagePreferences = featureUsage.preferences;
                    HashSet detectedFeatures = featureUsage.detectedFeatures;
                    String storedVersion = usagePreferences.getString("feature_usage_sdk_version", null);
                    String storedPackage = usagePreferences.getString("feature_usage_package_name", null);
                    // The in-memory sets and the report time are reset on every call before being
                    // reloaded from preferences, so repeated calls do not pile up entries.
                    detectedFeatures.clear();
                    HashSet reportedFeatures = featureUsage.reportedFeatures;
                    reportedFeatures.clear();
                    featureUsage.lastReportTime = 0L;
                    String sdkVersion = FeatureUsageCounter.SDK_VERSION;
                    // Stored data is reused only when both the stored SDK version and the stored
                    // package name match the current ones. A mismatch, or nulls on a first run,
                    // takes the else branch and wipes the data.
                    if (sdkVersion.equals(storedVersion) && currentPackage.equals(storedPackage)) {
                        featureUsage.lastReportTime = usagePreferences.getLong("feature_usage_last_report_time", 0L);
                        long now = System.currentTimeMillis();
                        HashSet expiredKeys = new HashSet();
                        for (String key : usagePreferences.getAll().keySet()) {
                            if (key.startsWith("feature_usage_timestamp_")) {
                                long timestamp = usagePreferences.getLong(key, 0L);
                                // An entry is kept if its timestamp is 0 or at most 1209600000 ms
                                // (14 days) old. An entry written 15 days ago fails this test and
                                // goes into expiredKeys.
                                if (timestamp == 0 || now - timestamp <= 1209600000) {
                                    if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                                        // Both prefixes are 41 characters long, so substring(41)
                                        // leaves just the feature name. A reported feature also
                                        // counts as detected. Names that featureNamed returns null for
                                        // are skipped and are not added to the expired set.
                                        CastFeature reportedFeature = FeatureUsageCounter.featureNamed(key.substring(41));
                                        if (reportedFeature != null) {
                                            reportedFeatures.add(reportedFeature);
                                            detectedFeatures.add(reportedFeature);
                                        }
                                    } else if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                        CastFeature detectedFeature = FeatureUsageCounter.featureNamed(key.substring(41));
                                        if (detectedFeature != null) {
                                            detectedFeatures.add(detectedFeature);
                                        }
                                    }
                                } else {
                                    expiredKeys.add(key);
                                }
                            }
                        }
                        // Expired keys are removed before storeTask is posted on the counter's
                        // handler. Both the handler and the task must be non-null, or checkNotNull
                        // throws.
                        featureUsage.removeKeys(expiredKeys);
                        Checks.checkNotNull(featureUsage.handler);
                        Checks.checkNotNull(featureUsage.storeTask);
                        featureUsage.handler.post(featureUsage.storeTask);
                    } else {
                        // Every timestamp key and the last report time are dropped. The current
                        // version and package are then saved, so the next call takes the reuse
                        // branch.
                        HashSet staleKeys = new HashSet();
                        for (String key : usagePreferences.getAll().keySet()) {
                            if (key.startsWith("feature_usage_timestamp_")) {
                                staleKeys.add(key);
                            }
                        }
                        staleKeys.add("feature_usage_last_report_time");
                        featureUsage.removeKeys(staleKeys);
                        usagePreferences.edit().putString("feature_usage_sdk_version", sdkVersion).putString("feature_usage_package_name", currentPackage).apply();
                    }
                    // The Cast context itself is counted as a used feature on every call that
                    // enables feature usage.
                    FeatureUsageCounter.countUse(CastFeature.CAST_CONTEXT);
                }
                // The event tracker is created at most once, under the class lock. If one already
                // exists, the method returns; this skips nothing, because this is the last step.
                if (CastAnalytics.enabled) {
                    synchronized (CastEventTracker.class) {
                        if (CastEventTracker.instance != null) {
                            return;
                        }
                        CastEventTracker tracker = new CastEventTracker();
                        new ConcurrentHashMap();
                        CastEventTracker.instance = tracker;
                    }
                }
            }
        }
    }

    /**
     * Does not act on the value on the calling thread; it hands the value to MainActivity's UI
     * thread inside a UiDispatchTask of kind 4.
     */
    @Override
    public final void accept(Object obj) {
        Integer value = (Integer) obj;
        ((MainActivity) this.target).runOnUiThread(new UiDispatchTask(4, this, value));
    }

    /**
     * The completion source is wrapped in a ResultCallback of kind 2, and that callback is the
     * interface written into the parcel.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        com.google.android.gms.common.internal.ServiceClient client = (ClientHolder) obj;
        RpcCallback completionSource = (RpcCallback) obj2;
        ResultCallback callback = new ResultCallback(2, completionSource);
        Context context = client.context;
        com.google.android.gms.common.api.CallOptions requestOptions = new com.google.android.gms.common.api.CallOptions(-1, -1, 0, true);
        com.google.android.gms.internal.cast.a_2 service = (CastService) client.getService();
        com.google.android.gms.common.api.ParcelableCallOptions request = new com.google.android.gms.common.api.ParcelableCallOptions(requestOptions);
        String[] keys = (String[]) this.target;
        // The parcel obtained from the service is filled in a fixed order (callback interface,
        // then the target's key array, then the call options) and sent with code 7. Reordering the
        // writes changes what is sent.
        Parcel parcel = service.q0();
        CastParcels.writeInterface(parcel, callback);
        parcel.writeStringArray(keys);
        CastParcels.writeParcelable(parcel, request);
        service.t0(parcel, 7);
    }

    @Override
    public void connected(Bundle bundle) {
    }

    /**
     * Forwards to connected, which does nothing here.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        connected(connectionHint);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Tag 13 treats target as an AssetManager, tag 14 as a Context for a media-store loader, and
     * tag 15 as Resources with the default options. Any other tag gets a UriLoader backed by this
     * object. loaderOptions is not read.
     */
    @Override
    public final Loader createLoader(LoaderOptions loaderOptions) {
        switch (this.tag) {
            case 13:
                return new ResourceLoader(0, (AssetManager) this.target, this);
            case 14:
                return new MediaStoreLoader((Context) this.target, 0);
            case 15:
                return new ResourceLoader((Resources) this.target, LoaderDefaults.DEFAULT);
            default:
                return new UriLoader(this);
        }
    }

    /**
     * Width and height both use the collapsed size, so the layout is square.
     */
    @Override
    public final ViewGroup.LayoutParams createLayoutParams() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        return new ViewGroup.LayoutParams(FabSizes.collapsedSize(button), FabSizes.collapsedSize(button));
    }

    /** Kind 8: the GS schedule list's search text changed; an empty text clears the search. */
    @Override
    public final void onQueryChanged(String query) {
        GSActivityScheduleList list = (GSActivityScheduleList) this.target;
        list.searchQuery = TextUtils.isEmpty(query) ? null : query;
        list.applySearchFilter();
    }

    /** Kind 8: the GS schedule list's search was submitted; the text is kept as given. */
    @Override
    public final void onQuerySubmitted(String query) {
        GSActivityScheduleList list = (GSActivityScheduleList) this.target;
        list.searchQuery = query;
        list.applySearchFilter();
        list.searchView.clearFocus();
    }

    /**
     * UPC-A is encoded as EAN-13 with a leading 0; for example, "123456789012" is passed on as
     * "0123456789012". Any other format throws IllegalArgumentException before the encoder is
     * used.
     */
    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
        }
        return ((UpcEncoder) this.target).encode(Helpers.concat("0", contents), BarcodeFormat.EAN_13, width, height);
    }

    /**
     * Works like the four-argument overload, except that the hints map is passed to the target
     * encoder.
     */
    @Override
    public final BitMatrix encode(String contents, BarcodeFormat format, int width, int height, java.util.Map<com.google.zxing.EncodeHintType, ?> hints) {
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
        }
        return ((UpcEncoder) this.target).encode(Helpers.concat("0", contents), BarcodeFormat.EAN_13, width, height, hints);
    }

    @Override
    public void onConnectionChanged(ErrorEvent errorEvent, com.google.android.gms.common.api.ApiHandle api, boolean enabled) {
    }

    /**
     * Tag 2 (GS login), tag 24 (Legend base) and the default (Legend payment) post a runnable to
     * their activity's UI thread. Tag 10 does its work on the calling thread.
     */
    @Override
    public final void onFailure(BaseRequest request, ApiError error) {
        switch (this.tag) {
            case 2:
                ((GSLoginActivity) this.target).runOnUiThread(new SheetActionRunnable(2, this));
                break;
            case 10:
                ScheduleBookingBase scheduleBookingBase = (ScheduleBookingBase) this.target;
                scheduleBookingBase.markExpired();
                AnalyticsEventRecorder recorder = scheduleBookingBase.buildRequestParams((ApiRequest) request);
                // The event is tagged GS_TOKEN_FAILURE with source fetchTokenForProfile and the
                // error's details, then recorded and flushed, in that order.
                recorder.putHeadParam(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                recorder.putHeadParam("fetchTokenForProfile", "sourceId");
                recorder.addErrorParams(error);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
            case 24:
                ((LegendBaseActivity) this.target).runOnUiThread(new ResultRunnable(this, error, request, 8));
                break;
            default:
                ((LegendPaymentActivity) this.target).runOnUiThread(new UiCallbackTask(this, error, request, 4));
                break;
        }
    }

    @Override
    public final void onPageChanged(int position) {
    }

    /**
     * The tags pick the same targets as in onFailure. The result is cast to the type each branch
     * expects before anything is posted, so a result of the wrong type throws on the calling
     * thread.
     */
    @Override
    public final void onSuccess(BaseRequest request, Object result) {
        switch (this.tag) {
            case 2:
                IdentityResult loginResult = (IdentityResult) result;
                ((GSLoginActivity) this.target).runOnUiThread(new TaskRunnable(2, this, loginResult));
                break;
            case 10:
                TokenRequest tokenResult = (TokenRequest) result;
                ScheduleBookingBase scheduleBookingBase = (ScheduleBookingBase) this.target;
                // Credentials are synced first. Then an event with source fetchTokenForProfile is
                // logged with success true and httpStatus 200; it is not flushed here, unlike on
                // the failure path.
                scheduleBookingBase.syncCredentials();
                AnalyticsEventRecorder recorder = scheduleBookingBase.buildRequestParams((ApiRequest) request);
                recorder.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                recorder.putHeadParam("fetchTokenForProfile", "sourceId");
                Helpers.logResult(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            case 24:
                GroupMembersRequest groupMembersRequest = (GroupMembersRequest) result;
                ((LegendBaseActivity) this.target).runOnUiThread(new ResultRunnable((Object) this, (Object) groupMembersRequest, (Object) request, 7));
                break;
            default:
                ValidateIdentifierRequest validateIdentifierRequest = (ValidateIdentifierRequest) result;
                ((LegendPaymentActivity) this.target).runOnUiThread(new PaymentSuccessTask(this, request));
                break;
        }
    }

    /**
     * Returns the next byte as a value from 0 to 255, held in a short. End of stream throws
     * EndOfFileException, and any IOException from read is rethrown unchanged through sneakyThrow.
     */
    @Override
    public final short readByte() throws EndOfFileException {
        try {
            int value = ((InputStream) this.target).read();
            if (value == -1) {
                throw new EndOfFileException();
            }
            return (short) value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads until byteCount bytes are in buffer or the stream ends, and returns the number of
     * bytes read. For example, with byteCount 4 and 2 bytes left, 2 bytes are read, the next read
     * gives -1, and 2 is returned.
     */
    @Override
    public final int readFully(int byteCount, byte[] buffer) throws EndOfFileException {
        try {
            int total = 0;
            int read = 0;
            while (total < byteCount) {
                read = ((InputStream) this.target).read(buffer, total, byteCount - total);
                if (read == -1) {
                    break;
                }
                total += read;
            }
            // Throws only when nothing was read and the stream was already at its end. If
            // byteCount is 0, the loop never runs and read stays 0, so 0 is returned without a
            // throw.
            if (total != 0 || read != -1) {
                return total;
            }
            throw new EndOfFileException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Java evaluates the left operand first, so the first byte read is the high byte: 0x12
     * followed by 0x34 gives 0x1234.
     */
    @Override
    public final int readInt16() throws EndOfFileException {
        return readByte() << 8 | readByte();
    }

    /**
     * All the work runs under the manager's lock. A new AvailabilityErrorTask, built from the
     * manager's clock, timeout, listeners, retry delay, lock and looper, replaces the old task and
     * is started. Threads waiting on condition are then woken while the lock is still held, as
     * signalling a Condition expects.
     */
    @Override
    public final void reconnect() {
        java.util.concurrent.locks.Lock lock = ((ClientManager) this.target).lock;
        lock.lock();
        try {
            ClientManager clientManager = (ClientManager) this.target;
            clientManager.task = new AvailabilityErrorTask(clientManager, clientManager.clock, clientManager.timeout, clientManager.listeners, clientManager.retryDelay, clientManager.lock, clientManager.looper);
            clientManager.task.start();
            ((ClientManager) this.target).condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Turns off search mode on the Legend schedule list and clears its query.
     * invalidateOptionsMenu makes the activity rebuild its menu to match.
     */
    @Override
    public final void resetSelection() {
        LegendActivityScheduleList activity = (LegendActivityScheduleList) this.target;
        activity.searchActive = false;
        activity.searchQuery = null;
        activity.invalidateOptionsMenu();
    }

    /**
     * As in onQueryChanged, an empty query becomes null; this method also sets scheduleLoaded
     * before filtering.
     */
    @Override
    public final void setSearchQuery(String query) {
        GSActivityScheduleList gSActivityScheduleList = (GSActivityScheduleList) this.target;
        gSActivityScheduleList.scheduleLoaded = true;
        if (TextUtils.isEmpty(query)) {
            gSActivityScheduleList.searchQuery = null;
        } else {
            gSActivityScheduleList.searchQuery = query;
        }
        gSActivityScheduleList.applySearchFilter();
    }

    /**
     * Returns the number of bytes skipped, and 0 for a negative count. When InputStream.skip makes
     * no progress, one byte is read to tell a pause from the end. For example, count 10 on a
     * stream with 3 bytes left skips 3, then skip gives 0 and read gives -1, so 3 is returned.
     */
    @Override
    public final long skip(long count) {
        try {
            InputStream inputStream = (InputStream) this.target;
            if (count < 0) {
                return 0L;
            }
            long remaining = count;
            while (remaining > 0) {
                long skipped = inputStream.skip(remaining);
                if (skipped <= 0) {
                    if (inputStream.read() == -1) {
                        break;
                    }
                    skipped = 1;
                }
                remaining -= skipped;
            }
            return count - remaining;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disconnects every client in the manager's map, then replaces the API client's scopes with
     * the empty set. The clients stay in the map.
     */
    @Override
    public final void start() {
        ClientManager clientManager = (ClientManager) this.target;
        for (com.google.android.gms.common.api.GoogleApiClient client : (Collection<com.google.android.gms.common.api.GoogleApiClient>) clientManager.clients.values()) {
            client.disconnect();
        }
        clientManager.apiClient.scopes = Collections.EMPTY_SET;
    }

    /**
     * As in onQuerySubmitted, the query is kept as given and the search view loses focus; this
     * method also sets scheduleLoaded.
     */
    @Override
    public final void submitQuery(String query) {
        GSActivityScheduleList gSActivityScheduleList = (GSActivityScheduleList) this.target;
        gSActivityScheduleList.searchQuery = query;
        gSActivityScheduleList.scheduleLoaded = true;
        gSActivityScheduleList.applySearchFilter();
        gSActivityScheduleList.searchView.clearFocus();
    }

    /**
     * Builds its own target: tag 7 gets an empty HashMap, tag 29 gets a UpcEncoder for the encode
     * methods, and any other tag gets an empty HashSet.
     */
    public CallbackDispatcher(int tag) {
        this.tag = tag;
        switch (tag) {
            case 7:
                this.target = new HashMap();
                new HashMap();
                break;
            case 29:
                this.target = new UpcEncoder(0);
                break;
            default:
                this.target = new HashSet();
                break;
        }
    }

    /**
     * Start padding and end padding both come from the button's collapsed padding.
     */
    @Override
    public int getPaddingStart() {
        return FabSizes.collapsedPadding((ExtendedFloatingActionButton) this.target);
    }

    /**
     * Every branch hides the flash message, and most also restart the screen's load. Tags 1, 3 and
     * 11 reach their screen through target directly; tags 9, 25 and the default go through a
     * holder's target field.
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (this.tag) {
            case 1:
                ActivityListFragment activityListFragment = (ActivityListFragment) this.target;
                activityListFragment.flashMessage.hide(true);
                // The refresh spinner is shown before the reload starts.
                activityListFragment.refreshLayout.setRefreshing(true);
                activityListFragment.loadActivities();
                break;
            case 3:
                BookingsFragment bookingsFragment = (BookingsFragment) this.target;
                // Any exception from openLogin is swallowed, so the message is still hidden.
                try {
                    bookingsFragment.openLogin();
                } catch (Exception ignored) {
                }
                bookingsFragment.flashMessage.hide(true);
                break;
            case 9:
                // target is a ResponseTask, and its own target is the ScheduleListCallback whose
                // list is refreshed.
                ScheduleListCallback scheduleListCallback = (ScheduleListCallback) ((ResponseTask) this.target).target;
                scheduleListCallback.list.swipeRefresh.setRefreshing(true);
                scheduleListCallback.list.loadSchedule();
                scheduleListCallback.list.flashMessage.hide(true);
                break;
            case 11:
                GSTopUpCreditsActivity gSTopUpCreditsActivity = (GSTopUpCreditsActivity) this.target;
                gSTopUpCreditsActivity.flashMessage.hide(true);
                gSTopUpCreditsActivity.fetchProfile();
                break;
            case 25:
                // The chain runs from a ResultRunnable through an ActivityHolder to a
                // LegendMembershipActivity. The hide after the try runs even when loadMembership
                // throws.
                ActivityHolder activityHolder = (ActivityHolder) ((ResultRunnable) this.target).target;
                try {
                    ((LegendMembershipActivity) activityHolder.target).flashMessage.hide(true);
                    ((LegendMembershipActivity) activityHolder.target).loadMembership();
                } catch (Exception ignored) {
                }
                ((LegendMembershipActivity) activityHolder.target).flashMessage.hide(true);
                break;
            default:
                // The chain runs from a UiCallbackTask to a PaymentRequestHandler. Its activity
                // shows the spinner, hides the message and runs processPaymentState again.
                PaymentRequestHandler paymentRequestHandler = (PaymentRequestHandler) ((UiCallbackTask) this.target).target;
                paymentRequestHandler.activity.refreshLayout.setRefreshing(true);
                paymentRequestHandler.activity.flashMessage.hide(true);
                paymentRequestHandler.activity.processPaymentState();
                break;
        }
    }

    /**
     * Height and width both report the collapsed size, matching createLayoutParams.
     */
    @Override
    public int getHeight() {
        return FabSizes.collapsedSize((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public int getWidth() {
        return FabSizes.collapsedSize((ExtendedFloatingActionButton) this.target);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getPaddingEnd() {
        return FabSizes.collapsedPadding((ExtendedFloatingActionButton) this.target);
    }

    /**
     * The latch counts down whatever the task's result, so a waiting thread is released on failure
     * as well as on success.
     */
    @Override
    public void onTaskComplete(TaskResult taskResult) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * target is not used; the fetcher reads from the given AssetManager and path.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher openAssetFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.AssetFetcher(assetManager, path, 1);
    }

    /**
     * target must be a ContentResolver.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher openContentUri(Uri uri) {
        return new com.bumptech.glide.load.data.ContentUriFetcher((ContentResolver) this.target, uri, 1);
    }

    /**
     * Always throws, so the call is refused rather than queued.
     */
    @Override
    public com.google.android.gms.internal.location.PendingApiCall requireConnected(com.google.android.gms.internal.location.PendingApiCall call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
