/*
 * Routes many kinds of callbacks through one adapter: the int type fixed at construction chooses,
 * per callback, which owner object target must hold and what the callback does with it. Most
 * branches cast target to an activity or fragment and post a runnable to its UI thread carrying
 * the result or error. Other branches complete Cast media requests and notify their listeners,
 * send Cast service calls, act as factories for loaders, fetchers, an uploader and an event
 * database, read a ByteBuffer in big-endian order, and check a stored developer token. Callers
 * must pair each type with a matching target before a callback runs, because every cast is
 * unchecked.
 */
package app.api.base;

import app.actions.ActivityListFragment;
import app.api.ApiRequest;
import app.actions.BookingsFragment;
import app.actions.ResponseTask;
import app.actions.TaskRunnable;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking.ScheduleItemActivity;
import callbacks.ResultRunnable;
import app.cast.internal.CastApiHelper;
import app.cast.internal.CastLogger;
import app.cast.internal.NamespaceClient;
import castclient.CastService;
import app.cast.internal.RequestTrackerCallback;
import app.cast.internal.ResultCallbackStub;
import app.cast.internal.StatusClient;
import app.cast.listeners.ProgressListener;
import app.cast.media.MediaClient;
import app.cast.media.MediaRequest;
import app.cast.media.RequestResult;
import app.cast.session.CastSessionClient;
import app.cast.session.SessionListenerStub;
import app.club.AppSettings;
import app.common.DismissListener;
import app.common.FilterListener;
import app.common.ProviderBundle;
import app.booking2.ScheduleBookingBase;
import app.dispatch2.UiDispatchTask;
import app.factory.ObjectFactory;
import app.booking3.TokenRequest;
import app.gms.calls.RemoteInvocation;
import app.gms.tasks.CompletionListener;
import app.gms.tasks.PendingTask;
import app.gms.tasks.TaskCompletion;
import app.graphics.InsetValues;
import app.dispatch2.SessionFailureReporter;
import app.dispatch2.HomeFragment;
import app.home.HomeItemListener;
import app.home.HomeViewHolder;
import app.imageheader.ByteReader;
import app.imageheader.EndOfStreamException;
import app.inject.InstanceProvider;
import app.insets.InsetsListener;
import app.insets.ViewInsets;
import app.insets.ViewInsetsHelper;
import app.insets.ViewInsetsImpl;
import app.ioc.ContextProvider;
import app.account.UserAccount;
import app.legend.request.OrderItemRequest;
import app.loaders.AssetFetcherFactory;
import app.loaders.AssetLoader;
import app.loaders.Loader;
import app.loaders.LoaderFactory;
import app.loaders.LoaderRegistry;
import app.loaders.UriFetcherFactory;
import app.loaders.UriLoader;
import app.api.request.BookingResponse;
import app.scheduling.ActionRunnable;
import app.monitoring.UploadMonitor;
import app.navigation.MenuPresenter;
import app.parcel.ParcelUtils;
import app.providers.InstanceSource;
import push.TokenRegistrationTask;
import app.realm.RealmTransaction;
import app.refresh.RefreshListener;
import app.ui.SheetActionRunnable;
import app.schedule.ScheduleData;
import app.scheduling.Clock;
import app.scheduling.Uploader;
import app.api.request.AvailabilityRequest;
import app.transport.EventDatabase;
import app.values.ValueHolder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.home.MainActivity;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.legend.AddToCartFailureRunnable;
import com.albelix.legend.AddToCartSuccessRunnable;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.DeepLinkLoader;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.TokenDecoder;

import io.realm.C_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import models.DevToken;

import org.json.JSONObject;

/**
 * Shared callback implementation; {@link #type} selects which owner {@link #target} holds
 * and which behaviour each callback takes.
 */
public final class CallbackAdapter implements FilterListener, Callback, InstanceSource, FlashMessageListener,
        RefreshListener, RemoteInvocation, DismissListener, RequestListener, RequestTrackerCallback, LoaderFactory,
        AssetFetcherFactory, UriFetcherFactory, InsetsListener, CompletionListener, ByteReader, ObjectFactory,
        ServerlessCallback {
    /**
     * Created lazily by getInstance with type 0, so every switch-based callback on it takes its
     * default branch.
     */
    public static CallbackAdapter instance;
    /**
     * Set once per instance; any type a switch does not list falls to that switch's default
     * branch, so target must then match the default's cast or a ClassCastException follows.
     */
    public final int type;
    /**
     * Owner object for the current type (activity, fragment, ByteBuffer, namespace array, token
     * holder and so on); getDevToken and register also overwrite it at run time.
     */
    public Object target;

    /**
     * Leaves target null, so the caller must assign it before any callback that casts it.
     */
    public CallbackAdapter(int type) {
        this.type = type;
    }

    /**
     * Synchronized so two threads making the first call get the same instance.
     */
    public static synchronized CallbackAdapter getInstance() {
        if (instance == null) {
            instance = new CallbackAdapter(0);
        }
        return instance;
    }

    /**
     * Static; touches no instance state and depends only on the object C_2.x() returns.
     */
    public static void resetTokens() {
        C_2.x().w(new RealmTransaction(3));
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        switch (type) {
            case 2:
                {
                    BookingResponse loginResult = (BookingResponse) result;
                    ((GSLoginActivity) this.target).runOnUiThread(new ResponseTask(this, loginResult, request, 4));
                    return;
                }
            case 3:
                {
                    ScheduleData data = (ScheduleData) result;
                    Fragment fragment = (BookingsFragment) this.target;
                    // A detached fragment has no activity, so the result is dropped with nothing
                    // posted.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ResponseTask(this, data, request, 9));
                    }
                    return;
                }
            case 4:
                {
                    AvailabilityRequest availability = (AvailabilityRequest) result;
                    ((SingleDaySlotPickerActivity) this.target)
                            .runOnUiThread(new ResponseTask(this, availability, request, 11));
                    return;
                }
            case 5:
                {
                    DeepLinkInfo info = (DeepLinkInfo) result;
                    ((ModuleLoaderActivity) this.target).runOnUiThread(new DeepLinkLoader(this, info));
                    return;
                }
            case 12:
                {
                    ArrayList list = (ArrayList) result;
                    ((GSTopUpCreditsActivity) this.target).runOnUiThread(new app.booking2.ResponseTask(this, list, request, 12));
                    return;
                }
            case 20:
                {
                    TokenRequest feed = (TokenRequest) result;
                    Fragment fragment = (HomeFragment) this.target;
                    // Same detached-fragment check as type 3: with no activity, the feed is
                    // dropped.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new TaskRunnable(27, this, feed));
                    }
                    return;
                }
            case 28:
                {
                    OrderItemRequest session = (OrderItemRequest) result;
                    ((LegendAttendeeSelectionActivity) this.target)
                            .runOnUiThread(new AddToCartSuccessRunnable(this, session, request));
                    return;
                }
            default:
                {
                    // Reached by type 0 from getInstance and by every type not listed above, so
                    // the target must be a LegendLoginActivity.
                    UserAccount loginResult = (UserAccount) result;
                    ((LegendLoginActivity) this.target)
                            .runOnUiThread(new ResultRunnable(this, loginResult, request, 23));
                    return;
                }
        }
    }

    @Override
    public void onRequestReplaced(String key, long requestId, long startTime, long endTime) {
        MediaRequest mediaRequest = (MediaRequest) this.target;
        try {
            Status status = new Status(2103);
            mediaRequest.setResult(new RequestResult(status, 1));
        } catch (IllegalStateException e) {
            CastLogger logger = MediaClient.logger;
            Object[] args = new Object[0];
            Log.e(logger.tag, logger.format("Result already set when calling onRequestReplaced", args), e);
        }
        // A CopyOnWriteArrayList iterates a snapshot, so listeners added or removed during these
        // calls do not disturb the loop.
        for (ProgressListener listener : (CopyOnWriteArrayList<ProgressListener>) mediaRequest.client.listeners) {
            listener.onRequestFinished(key, requestId, 2103, startTime, endTime);
        }
    }

    @Override
    public void accept(Object client, Object completion) {
        switch (type) {
            case 9:
                {
                    com.google.android.gms.common.internal.ServiceClient statusClient = (StatusClient) client;
                    TaskCompletion taskCompletion = (TaskCompletion) completion;
                    Context context = statusClient.context;
                    com.google.android.gms.common.api.CallOptions options = new com.google.android.gms.common.api.CallOptions(-1, -1,
                            0, true);
                    com.google.android.gms.internal.cast.a_2 service = (CastService) statusClient.getService();
                    com.google.android.gms.common.api.ParcelableCallOptions wrapper = new com.google.android.gms.common.api.ParcelableCallOptions(options);
                    SessionListenerStub listener = ((CastSessionClient) this.target).listener;
                    // Parcel values are read back in the order they were written, so the listener
                    // must stay ahead of the options wrapper for call 18.
                    Parcel parcel = service.q0();
                    com.google.android.gms.internal.cast.CastParcels.writeInterface(parcel, listener);
                    com.google.android.gms.internal.cast.CastParcels.writeParcelable(parcel, wrapper);
                    service.t0(parcel, 18);
                    // The second call, code 17, carries only a fresh options wrapper built from
                    // the same options.
                    com.google.android.gms.internal.cast.a_2 secondService = (CastService) statusClient.getService();
                    com.google.android.gms.common.api.ParcelableCallOptions secondWrapper = new com.google.android.gms.common.api.ParcelableCallOptions(
                            options);
                    Parcel secondParcel = secondService.q0();
                    com.google.android.gms.internal.cast.CastParcels.writeParcelable(secondParcel, secondWrapper);
                    secondService.t0(secondParcel, 17);
                    // The task is completed right after both calls are sent, not when the service
                    // replies.
                    taskCompletion.setResult(null);
                    return;
                }
            default:
                {
                    com.google.android.gms.common.internal.ServiceClient namespaceClient = (NamespaceClient) client;
                    TaskCompletion taskCompletion = (TaskCompletion) completion;
                    // Here the task is handed to the stub, which travels as the binder, instead of
                    // being completed in this method.
                    ResultCallbackStub callback = new ResultCallbackStub(0, taskCompletion);
                    Context context = namespaceClient.context;
                    com.google.android.gms.common.api.CallOptions options = new com.google.android.gms.common.api.CallOptions(-1, -1,
                            0, true);
                    com.google.android.gms.internal.cast.a_2 service = (CastService) namespaceClient.getService();
                    com.google.android.gms.common.api.ParcelableCallOptions wrapper = new com.google.android.gms.common.api.ParcelableCallOptions(options);
                    String[] namespaces = (String[]) this.target;
                    Parcel parcel = service.q0();
                    com.google.android.gms.internal.cast.CastParcels.writeInterface(parcel, callback);
                    // Written in the order stub, namespaces, options wrapper before call 5;
                    // changing that order changes what the receiving side reads.
                    parcel.writeStringArray(namespaces);
                    com.google.android.gms.internal.cast.CastParcels.writeParcelable(parcel, wrapper);
                    service.t0(parcel, 5);
                    return;
                }
        }
    }

    @Override
    public void onRequestCompleted(String key, long requestId, int statusCode, Object data, long startTime,
            long endTime) {
        MediaRequest mediaRequest = (MediaRequest) this.target;
        try {
            mediaRequest.setResult(new RequestResult(new Status(statusCode), 2));
        } catch (IllegalStateException e) {
            CastLogger logger = MediaClient.logger;
            Object[] args = new Object[0];
            Log.e(logger.tag, logger.format("Result already set when calling onRequestCompleted", args), e);
        }
        for (ProgressListener listener : (CopyOnWriteArrayList<ProgressListener>) mediaRequest.client.listeners) {
            listener.onRequestFinished(key, requestId, statusCode, startTime, endTime);
        }
    }

    @Override
    public void onFlashMessageClick(FlashMessage message) {
        switch (type) {
            case 7:
                try {
                    ScheduleItemActivity activity = (ScheduleItemActivity) this.target;
                    com.albelix.module.Module module = activity.getModule();
                    Site2 site = activity.scheduleItem.getSite();
                    Intent intent = new Intent(activity, GSLoginActivity.class);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(com.albelix.module.Module.class, module));
                    intent.putExtra("SITE_PARCEL_KEY", site);
                    // The result comes back to the activity under request code 111.
                    activity.startActivityForResult(intent, 111);
                } catch (Exception e) {}
                return;
            default:
                {
                    HomeItemListener listener = (HomeItemListener) ((HomeViewHolder) this.target).listener;
                    // The spinner is shown first and the refresh runs after the pagination reset,
                    // so it sees the reset state.
                    listener.fragment.swipeRefreshLayout.setRefreshing(true);
                    listener.fragment.pagination.reset(true);
                    HomeFragment.refresh(listener.fragment);
                    return;
                }
        }
    }

    @Override
    public Object create() {
        ProviderBundle bundle;
        return new Uploader((InstanceProvider) (bundle = (ProviderBundle) this.target).contextProvider,
                (InstanceProvider) bundle.backendProvider, (InstanceProvider) bundle.storeProvider,
                (InstanceProvider) bundle.schedulerProvider, (Clock) bundle.wallClock, (Clock) bundle.uptimeClock,
                (UploadMonitor) bundle.monitor);
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        switch (type) {
            case 15:
                return new AssetLoader(0, (AssetManager) target, this);
            default:
                return new UriLoader(this);
        }
    }

    /**
     * A stored DevTokenEntity replaces the cached holder in target; without one, the holder cached
     * by an earlier call is checked again. Returns null on a missing token, a decode or parse
     * failure, or expiry; otherwise returns the cached holder.
     */
    public ValueHolder getDevToken() {
        DevTokenEntity entity = (DevTokenEntity) C_2.x().A(DevTokenEntity.class).f();
        if (entity != null) {
            String token = entity.getToken();
            String refreshToken = entity.getRefreshToken();
            ValueHolder holder = new ValueHolder(3);
            holder.first = token;
            holder.second = refreshToken;
            this.target = holder;
        }
        ValueHolder current = (ValueHolder) this.target;
        if (current != null) {
            String token = current.first;
            try {
                String payload = TokenDecoder.decodePayload(token);
                // An undecodable payload counts as no usable token.
                if (payload == null) {
                    return null;
                }
                JSONObject object = new JSONObject(payload);
                // exp is in seconds, so it is scaled to milliseconds to compare with
                // currentTimeMillis; a missing exp yields -1000 ms, which is already past, so the
                // check below returns null.
                long expiresAt = object.optLong("exp", -1L) * 1000L;
                long currentTimeMillis = System.currentTimeMillis();
                if (expiresAt == Long.MIN_VALUE) {
                    return null;
                }
                // Tokens living longer than 23 hours count as expired 12 hours early.
                if (expiresAt - object.optLong("iat", 0L) * 1000L > 82800000L
                        ? currentTimeMillis >= expiresAt - 43200000L
                        : currentTimeMillis >= expiresAt) {
                    // Example: iat 1,000,000 s and exp 1,086,400 s give a lifetime of 86,400,000
                    // ms, which is over 82,800,000, so the token is rejected 43,200,000 ms before
                    // exp. A one-hour token (3,600,000 ms) is rejected only at exp itself.
                    return null;
                }
            } catch (Exception e) {
                // The holder stays in target, so the next call decodes it again instead of
                // fetching anything.
                Log.e("DevTokenManager", "Failed to decode token: " + e.getMessage());
                return null;
            }
            return (ValueHolder) this.target;
        }
        return null;
    }

    /**
     * The developer token stored by the last refresh, or null when none is stored.
     */
    public DevToken loadDevToken() {
        // Reads the DevToken class rather than the DevTokenEntity class that getDevToken reads,
        // and leaves target unchanged.
        return (DevToken) C_2.x().A(DevToken.class).f();
    }

    /**
     * Fetches a new developer token; it blocks until the server answers and stores the result.
     */
    public void refreshDevToken() {
        // Static call; the holder cached in target is not touched here and is replaced only when
        // getDevToken next finds a stored entity.
        DeveloperAuthProvider.refreshDeveloperToken();
    }

    /**
     * Fetches a developer token for the account now signed in, once a login has stored it.
     */
    public void subscribe() {
        refreshDevToken();
    }

    /**
     * After the credentials were cleared (a club change): the stored developer token belonged to
     * the old club's account and goes, so the next request fetches a new one.
     */
    public void register() {
        // Try-with-resources closes the Realm instance after the transaction; delete removes every
        // stored DevToken row.
        try (io.realm.Realm db = io.realm.Realm.getDefaultInstance()) {
            db.executeTransaction(realm -> realm.delete(DevToken.class));
        }
        // Drops the holder cached by getDevToken, so a later call without a stored entity returns
        // null instead of the old token.
        this.target = null;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextProvider) target).get();
        int schemaVersion = Integer.valueOf(EventDatabase.SCHEMA_VERSION);
        return new EventDatabase(schemaVersion, context, "com.google.android.datatransport.events");
    }

    @Override
    public int readUInt16() throws EndOfStreamException {
        return readUInt8() << 8 | readUInt8();
    }

    @Override
    public void onRequestFailure(ApiRequest request, ApiError error) {
        switch (type) {
            case 11:
                ((ScheduleBookingBase) this.target).runOnUiThread(new app.booking2.ResponseTask(this, error, request, 9));
                return;
            default:
                {
                    Activity activity = (InAppMessageActivity) this.target;
                    activity.runOnUiThread(new ActionRunnable(4, activity, error));
                    return;
                }
        }
    }

    @Override
    public void onFilterSelected(String value) {
        ActivityListFragment fragment = (ActivityListFragment) this.target;
        if (TextUtils.isEmpty(value)) {
            fragment.searchQuery = null;
        } else {
            fragment.searchQuery = value;
        }
        fragment.hideEmpty = true;
        ActivityListFragment.regroup(fragment);
    }

    @Override
    public void onDismissed() {
        GSActivityScheduleList activity = (GSActivityScheduleList) this.target;
        activity.loading = false;
        activity.pendingRequest = null;
    }

    @Override
    public DataFetcher buildUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.ContentUriFetcher((ContentResolver) target, uri, 0);
    }

    @Override
    public short readUInt8() throws EndOfStreamException {
        ByteBuffer buffer = (ByteBuffer) this.target;
        if (buffer.remaining() < 1) {
            throw new EndOfStreamException();
        }
        return (short) (buffer.get() & 0xff);
    }

    @Override
    public void onFilterEntered(String value) {
        ActivityListFragment fragment = (ActivityListFragment) this.target;
        fragment.searchQuery = value;
        fragment.hideEmpty = true;
        ActivityListFragment.regroup(fragment);
    }

    @Override
    public void onComplete(PendingTask task) {
        MainActivity activity = (MainActivity) this.target;
        if (!task.isSuccessful()) {
            Log.w("TOKEN_FAILED", "Fetching FCM registration token failed", task.getException());
            return;
        }
        MFFcmMessagingService.saveRegistrationId((String) task.getResult(), activity);
        AppSettings settings = AppSettings.getInstance();
        String key = MFFcmMessagingService.getPushRegistrationId();
        String string = settings.getPreferences().getString(key, null);
        String token = MFFcmMessagingService.getPushRegistrationId();
        // Example: a new ID "abc" with no preference stored under the key "abc" starts a
        // TokenRegistrationTask; once that entry exists, later completions skip registration.
        if (token != null && token.length() > 0 && string == null) {
            new TokenRegistrationTask().execute(new String[]{token});
        }
    }

    @Override
    public void onRefresh() {
        LegendActivityListActivity.loadActivityList((LegendActivityListActivity) target);
    }

    @Override
    public long skip(long count) {
        ByteBuffer buffer = (ByteBuffer) this.target;
        int skipped = (int) Math.min(buffer.remaining(), count);
        ((Buffer) buffer).position(buffer.position() + skipped);
        return skipped;
    }

    /** Kind 11: a ScheduleBookingBase profile sync; kind 25: the in-app message's custom action answer. Both as onRequestSuccess does. */
    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        // Every type other than 11 takes the in-app message path.
        if (type == 11) {
            ((ScheduleBookingBase) this.target).runOnUiThread(new TaskRunnable(20, this, request));
            return;
        }
        Activity activity = (InAppMessageActivity) this.target;
        activity.runOnUiThread(new ActionRunnable(3, activity, data));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        if (type == 11) {
            ((ScheduleBookingBase) this.target).runOnUiThread(new app.booking2.ResponseTask(this, error, request, 9));
            return;
        }
        Activity activity = (InAppMessageActivity) this.target;
        activity.runOnUiThread(new ActionRunnable(4, activity, error));
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        switch (type) {
            case 11:
                ((ScheduleBookingBase) this.target).runOnUiThread(new TaskRunnable(20, this, request));
                return;
            default:
                {
                    Activity activity = (InAppMessageActivity) this.target;
                    activity.runOnUiThread(new ActionRunnable(3, activity, result));
                    return;
                }
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (type) {
            case 2:
                ((GSLoginActivity) this.target).runOnUiThread(new ResponseTask(this, error, request, 5));
                return;
            case 3:
                {
                    Fragment fragment = (BookingsFragment) this.target;
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ResponseTask(this, error, request, 10));
                    }
                    return;
                }
            case 4:
                ((SingleDaySlotPickerActivity) this.target).runOnUiThread(new ResponseTask(this, error, request, 12));
                return;
            case 5:
                ((ModuleLoaderActivity) this.target).runOnUiThread(new SheetActionRunnable(5, this));
                return;
            case 12:
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new app.booking2.ResponseTask(this, error, request, 13));
                return;
            case 20:
                {
                    Fragment fragment = (HomeFragment) this.target;
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new SessionFailureReporter(error, 0));
                    }
                    return;
                }
            case 28:
                ((LegendAttendeeSelectionActivity) this.target)
                        .runOnUiThread(new AddToCartFailureRunnable(this, error, request));
                return;
            default:
                ((LegendLoginActivity) this.target).runOnUiThread(new ResultRunnable(this, error, request, 24));
                return;
        }
    }

    @Override
    public ViewInsets onApplyInsets(View view, ViewInsets insets) {
        NavigationInsetsView navigationView = (NavigationInsetsView) this.target;
        if (navigationView.m == null) {
            // Created on first use and reused afterwards; set below overwrites its values on each
            // call.
            navigationView.m = new Rect();
        }
        Rect lastInsets = navigationView.m;
        int left = insets.getLeft();
        ViewInsetsImpl impl = insets.impl;
        lastInsets.set(left, insets.getTop(), insets.getRight(), insets.getBottom());
        MenuPresenter presenter = navigationView.t;
        int top = insets.getTop();
        int previousTop = presenter.topInset;
        boolean skipDraw = false;
        // Example: top changing from 0 to 63 with no header child and drawing behind the status
        // bar gives top padding 63; with any header child it gives 0.
        if (previousTop != top) {
            presenter.topInset = top;
            // Top padding only applies without a header while drawn behind the status bar.
            int topPadding = presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar ? 0
                    : presenter.topInset;
            View menuView = presenter.menuView;
            menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
        }
        View menuView = presenter.menuView;
        // Keeps whatever top padding is current and applies the new bottom inset.
        menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getBottom());
        ViewInsetsHelper.dispatchApplyInsets(presenter.headerLayout, insets);
        // willNotDraw is true when the system insets equal InsetValues.NONE or when the field e is
        // null; otherwise it is false.
        navigationView.setWillNotDraw(
                impl.getSystemInsets().equals(InsetValues.NONE) || navigationView.e == null ? true : skipDraw);
        navigationView.postInvalidateOnAnimation();
        // Returns impl.consume() instead of the insets that were received.
        return impl.consume();
    }

    @Override
    public DataFetcher buildAssetFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.AssetFetcher(manager, path, 0);
    }

    @Override
    public int read(int length, byte[] bytes) {
        ByteBuffer buffer = (ByteBuffer) this.target;
        int min = Math.min(length, buffer.remaining());
        if (min == 0) {
            return -1;
        }
        buffer.get(bytes, 0, min);
        return min;
    }

    /**
     * Binds the type to its owner in one step, so callbacks can run at once.
     */
    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 24 sends accept to its default branch, which expects this namespace array.
     */
    public CallbackAdapter(CastApiHelper helper, String[] namespaces) {
        type = 24;
        this.target = namespaces;
    }

    /**
     * Type 23 serves the byte-reading methods. ByteBuffer.order changes the passed buffer itself,
     * so the caller's buffer becomes big-endian too.
     */
    public CallbackAdapter(ByteBuffer buffer) {
        type = 23;
        this.target = buffer;
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
}
