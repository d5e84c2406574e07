/*
 * A single dispatcher implements many listener interfaces and routes each callback by the kind
 * number given at construction, casting target to the type that kind expects. Most network results
 * for screens go back to the UI thread through runOnUiThread, in small tasks that carry a result
 * code. Connection callbacks update a shared ConnectionCoordinator under its lock. The location
 * path picks a remote call based on the features the service advertises. Three constructors build
 * the target themselves and fix the kind (7, 3 and 17), and a kind paired with the wrong target
 * fails with ClassCastException at the first cast.
 */
package app.callbacks;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import actions.PendingAction;
import analytics.Analytics;
import app.api3.ApiError;
import app.api3.BaseRequest;
import api.RequestCallback;
import bars.InsetsAwareBar;
import client.ConnectionCoordinator;
import client.ConnectionFailedListener;
import client.ConnectionListener;
import client.ConnectionRelay;
import client.ListenerWrapper;
import com.albelix.R;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.eventTypeList.EventTypeListRequest;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsItemRequest;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PCConversation;
import app.features.ApiFeature;
import common.ConnectionStatus;
import app.conversation.model.ConversationListResponse;
import apidata.UserConversationData;
import app.tasks.DispatchRunnable;
import app.schedule2.ScheduleFilterFragment;
import app.schedule2.ScheduleResultUpdater;
import fragments.DispatchCall;
import insets.InsetsInfo;
import insets.InsetsListener;
import app.legend.request.AccessTokenRequest;
import app.legend.request.LegendRequest;
import location.LocationQuery;
import location.LocationRequestBuilder;
import api.PartnerProfileRequest;
import messaging.IncomingMessage;
import messaging.MessageHub;
import messaging.MessageListener;
import player.VideoController;
import pool.PooledBitmap;
import preconditions.CancelTokenStub;
import preconditions.Checks;
import redeem.RedeemHandler;
import app.api2.ApiRequest;
import app.dispatch2.UiDispatchTask;
import scheduling.RetryTimer;
import app.ui.TypedRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import tasks.CompleteListener;
import tasks.PendingTask;
import tasks.TaskSource;
import util.TextUtil;
import video.VideoList;
import refresh.RefreshListener;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

public final class CallbackDispatcher implements FlashMessageListener, ConnectionListener,
        RequestCallback, MessageListener, InsetsListener, ServerlessCallback,
        RefreshListener, com.fasterxml.jackson.databind.introspect.U_2,
        ConnectionFailedListener, CompleteListener, io.realm.RealmTransaction, app.remote.RemoteCall,
        app.timeslot.DidReachEndOfPageListener {

    /**
     * Selects the branch in each callback. Values that no case names fall to the default branch,
     * so onSuccess, for example, treats any kind other than 5 and 23 as a news request.
     */
    public final int kind;
    /**
     * Receiver of the callback. Its runtime type is set by kind, and each method casts it without
     * checking.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    // RequestCallback
    @Override
    public void onSuccess(BaseRequest request, Object result) {
        // Kind 5 records analytics for the access-token call and then continues the target
        // LegendRequest. Kind 23 and the default post an ApiResultTask to the UI thread with codes
        // 1 and 3.
        switch (kind) {
            case 5:
                AccessTokenRequest accessTokenRequest = (AccessTokenRequest) result;

                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                Analytics.recordEvent(AnalyticsEvent.LEGEND_GET_PUBLIC_API_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.putApiRequestParam(request.url, "url");
                recorder.putApiRequestParam(request.duration, "duration");
                recorder.putApiRequestParam(request.url, "url");
                // The success status is recorded before the target LegendRequest is executed, so
                // the event is complete when the follow-up call starts.
                Analytics.putStatus(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                ((LegendRequest) target).execute();
                break;

            case 23:
                Info info = (Info) result;
                ((InfoDetailActivity) target).runOnUiThread(new ApiResultTask(this, info, request, 1));
                break;

            default:
                NewsItemRequest news = (NewsItemRequest) result;
                ((NewsDetailActivity) target).runOnUiThread(new ApiResultTask(this, news, request, 3));
                break;
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError e) {
        // Failure mirrors onSuccess. Kind 5 records the error, kind 23 posts code 2 and the
        // default posts code 4 to the UI thread.
        switch (kind) {
            case 5:
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.addErrorParams(e);
                Analytics.recordEvent(AnalyticsEvent.LEGEND_GET_PUBLIC_API_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putApiRequestParam(request.duration, "duration");
                Analytics.putValue(recorder, "url", request.url);

                // The token call's error fields are copied into the target request's own error
                // object, and that object is reported through the target's callback with the
                // target as the failing request.
                LegendRequest r = (LegendRequest) target;
                r.getError().setCode(e.getCode());
                r.getError().setTitle(e.getTitle());
                r.getError().setDescription(e.getDescription());
                r.callback.onFailure2(r, r.getError());
                break;

            case 23:
                ((InfoDetailActivity) target).runOnUiThread(new ApiResultTask(this, e, request, 2));
                break;

            default:
                ((NewsDetailActivity) target).runOnUiThread(new ApiResultTask(this, e, request, 4));
                break;
        }
    }


    // FlashMessageListener
    @Override
    public void onFlashMessageClick(FlashMessage message) {
        // Kind 1 reloads schedules, kind 2 dismisses the message and reloads bookings, kind 13
        // rebinds the schedule item, and any other kind redeems a reward.
        switch (kind) {
            case 1:
                dispatchScheduleClick(message);
                break;

            case 2:
                // Two levels of unwrapping are needed: the target is a UiCallbackTask whose target
                // is a CallbackAdapter, and the adapter's target is the bookings activity.
                CallbackAdapter relay = (CallbackAdapter) ((UiCallbackTask) target).target;
                // Any exception from the dismiss or the reload is caught and dropped, so the click
                // handler returns normally even if the reload never starts.
                try {
                    ((MyBookingsListViewActivity) relay.target).flashMessage.dismiss(false);
                    ((MyBookingsListViewActivity) relay.target).loadBookings(false);
                } catch (Exception ignored) {
                }
                break;

            case 13:
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) target;

                activity.flashMessage.dismiss(true);
                activity.bindScheduleItem();
                break;

            default:
                dispatchRewardAction(message);
                break;
        }
    }

    private void dispatchScheduleClick(FlashMessage message) {
        // The host is reached through UiDispatchTask.owner and then CallbackAdapter.target. The
        // message itself is not read.
        ScheduleListHost activity = (ScheduleListHost) ((CallbackAdapter) ((UiDispatchTask) target).owner).target;
        activity.loadSchedules2();
    }

    private void dispatchRewardAction(FlashMessage message) {
        // The target is a RedeemHandler wrapping a CallbackAdapter wrapping the reward screen. The
        // steps run in order: dismiss the message, redeem, then refresh the details.
        CallbackAdapter fragment = (CallbackAdapter) ((RedeemHandler) target).target;

        ((RewardDetailActivity) fragment.target).flashMessage.dismiss(true);
        RewardDetailActivity.redeemReward((RewardDetailActivity) fragment.target);
        ((RewardDetailActivity) fragment.target).refreshDetails();
    }

    // ConnectionListener
    @Override
    public void onConnected(Bundle connectionHint) {
        // Works under the coordinator's lock, so the hint, secondaryResult and the state update
        // change together for any other code holding that lock.
        ConnectionCoordinator mGoogleApiClient = (ConnectionCoordinator) target;
        ((Lock) mGoogleApiClient.lock).lock();
        try {

            // The first hint is stored as given. Later non-null hints are merged into it with
            // putAll, so a repeated key takes the newer value, and a later null hint changes
            // nothing.
            if (mGoogleApiClient.connectionHint == null) {
                mGoogleApiClient.connectionHint = connectionHint;
            } else if (connectionHint != null) {
                ((Bundle) mGoogleApiClient.connectionHint).putAll(connectionHint);
            }

            mGoogleApiClient.secondaryResult = ConnectionStatus.SUCCESS;
            // updateState runs while the lock is still held, so it sees the SUCCESS value just
            // written.
            ConnectionCoordinator.updateState(mGoogleApiClient);
        } finally {
            ((Lock) mGoogleApiClient.lock).unlock();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ConnectionCoordinator mGoogleApiClient = (ConnectionCoordinator) target;

        Lock lock = (Lock) mGoogleApiClient.lock;
        lock.lock();
        try {
            // Worked case: after a successful primary result, the first suspension sets
            // suspendPending and is relayed. A second suspension finds the flag set, clears it and
            // goes to handleSuspension. A missing or failed primary result always goes to
            // handleSuspension.
            if (mGoogleApiClient.suspendPending || mGoogleApiClient.primaryResult == null
                    || !((ConnectionStatus) mGoogleApiClient.primaryResult).isSuccess()) {
                mGoogleApiClient.suspendPending = false;
                ConnectionCoordinator.handleSuspension(mGoogleApiClient, cause);
                return;
            }

            mGoogleApiClient.suspendPending = true;
            ((ConnectionRelay) mGoogleApiClient.relay).relaySuspended(cause);
        } finally {
            // Unlocking in finally also covers the early return above.
            lock.unlock();
        }
    }

    // ConnectionFailedListener
    @Override
    public void onConnectionFailed(ConnectionStatus result) {
        ConnectionCoordinator mGoogleApiClient = (ConnectionCoordinator) target;

        ((Lock) mGoogleApiClient.lock).lock();
        try {
            // The failure result takes the slot the success path fills with SUCCESS, so
            // updateState judges both outcomes from the same field.
            mGoogleApiClient.secondaryResult = result;
            ConnectionCoordinator.updateState(mGoogleApiClient);
        } finally {
            ((Lock) mGoogleApiClient.lock).unlock();
        }
    }

    /**
     * Stores the list first, so each queued PendingAction resumed in queue order already sees it.
     * The queue and pendingRequest are then cleared.
     */
    public void onVideoListLoaded(VideoList videoList) {
        VideoController controller = (VideoController) target;
        controller.videoList = videoList;
        Iterator<PendingAction> iterator = ((LinkedList<PendingAction>) controller.pendingActions).iterator();
        while (iterator.hasNext()) {
            PendingAction element = iterator.next();
            element.resume();
        }
        ((LinkedList<PendingAction>) controller.pendingActions).clear();
        controller.pendingRequest = null;
    }

    @Override
    public void write(io.realm.C_2 realm) {
        // Transaction body, which requires a PCMessage target.
        realm.u((PCMessage) target);
    }

    @Override
    public Object c(com.fasterxml.jackson.databind.introspect.j_2 member) {
        return ((com.fasterxml.jackson.databind.introspect.V_2) target).o.R(member);
    }

    @Override
    public void onItemsChanged(List list) {
    }

    // ServerlessCallback
    @Override
    public void onSuccess(ServerlessRequest request, Object result) {
        // Kinds 12 and 22 post a UiCallbackTask with codes 11 and 27, kind 16 updates the schedule
        // filter, and any other kind appends a page of conversations.
        switch (kind) {
            case 12:
                PartnerProfileRequest membership = (PartnerProfileRequest) result;
                ((MFMembershipActivity) target).runOnUiThread(new UiCallbackTask(this, request, membership, 11));
                break;

            case 16:
                ApiRequest details = (ApiRequest) result;
                ScheduleFilterFragment fragment = (ScheduleFilterFragment) target;
                // The fragment may have no activity, in which case the UI update is skipped, but
                // loaded is still set to true.
                if (fragment.getFragmentActivity() != null) {
                    fragment.getFragmentActivity().runOnUiThread(new ScheduleResultUpdater(this, details, request));
                }
                fragment.loaded = true;
                break;

            case 22:
                EventTypeListRequest eventType = (EventTypeListRequest) result;
                ((EventTypeDetailActivity) target).runOnUiThread(new UiCallbackTask(this, eventType, request, 27));
                break;

            default:
                ConversationListResponse newConversations = (ConversationListResponse) result;
                ConversationListFragment fragment2 = (ConversationListFragment) target;
                // A null response or null list skips both the append and the UI post, but
                // loadingMore is still reset below.
                if (newConversations != null && newConversations.getUserConversations() != null) {
                    // This is the index of the last conversation before the append. For example,
                    // 10 existing items give 9, and an empty list gives -1. The value is passed to
                    // TypedRunnable with code 5.
                    int oldListSize = ((ConversationListFragment) target).conversations.size() - 1;
                    // Each new conversation is kept twice: as raw data in pendingConversations and
                    // wrapped as a PCConversation in conversations.
                    for (UserConversationData convo : newConversations.getUserConversations()) {
                        fragment2.pendingConversations.add(convo);
                        PCConversation conversation = new PCConversation(convo);
                        fragment2.conversations.add(conversation);
                    }
                    if (fragment2.getFragmentActivity() != null) {
                        fragment2.getFragmentActivity().runOnUiThread(new TypedRunnable(this, oldListSize, newConversations, 5));
                    }
                }
                ((ConversationListFragment) target).loadingMore = false;

                break;
        }
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        // Kinds 12, 16 and 22 post a UiCallbackTask with codes 12, 26 and 28 (kind 16 only when
        // the fragment has an activity). Any other kind only resets loadingMore.
        switch (kind) {
            case 12:
                ((MFMembershipActivity) target).runOnUiThread(new UiCallbackTask(this, error, request, 12));
                break;

            case 16:
                ScheduleFilterFragment fragment = (ScheduleFilterFragment) target;
                if (fragment.getFragmentActivity() != null) {
                    fragment.getFragmentActivity().runOnUiThread(new UiCallbackTask(this, request, error, 26));
                }
                break;

            case 22:
                ((EventTypeDetailActivity) target).runOnUiThread(new UiCallbackTask(this, error, request, 28));
                break;

            default:
                ((ConversationListFragment) target).loadingMore = false;
                break;
        }
    }

    /**
     * Tries three ways to get a location, in order: the callback-based updates call if the client
     * advertises location_updates_with_callback at version 1 or higher, then get_current_location
     * at version 2 or higher, and otherwise a one-off request through getCurrentLocation. Each way
     * is handed taskCompletionSource.
     */
    @Override
    public void accept(Object clientObject, Object task) {
        TaskSource taskCompletionSource = (TaskSource) task;
        com.google.android.gms.internal.location.FusedLocationService client = (com.google.android.gms.internal.location.FusedLocationService) clientObject;
        com.google.android.gms.common.api.Api apiKey = com.google.android.gms.internal.location.FusedLocationProviderClient.API;
        LocationQuery request = (LocationQuery) target;

        // Use the newest remote call the location service supports, else fall back to a one-off request.
        ApiFeature[] featureList = client.getAvailableFeatures();
        ApiFeature currentLocationFeature = null;
        boolean isValid = false;
        if (featureList != null) {
            ApiFeature callbackFeature = null;
            for (int index = 0; index < featureList.length; index++) {
                ApiFeature f = featureList[index];

                if ("location_updates_with_callback".equals(f.name)) {
                    callbackFeature = f;
                    break;
                }
            }

            // Both presence and version are required. A feature at version 0 falls through to the
            // next check.
            if ((callbackFeature != null) && (callbackFeature.getVersion() >= 1L)) {
                com.google.android.gms.internal.cast.a_2 service = (com.google.android.gms.internal.location.LocationServiceProxy) client.getService();
                com.google.android.gms.internal.location.StatusCallbackBinder listener = new com.google.android.gms.internal.location.StatusCallbackBinder(0, taskCompletionSource);
                com.google.android.gms.internal.location.LocationListenerRegistration registration = new com.google.android.gms.internal.location.LocationListenerRegistration(4,
                        null, listener, null, null);
                // The parcel carries the request first and the registration second, and this order
                // must match what the remote side reads. A returned binder is queried for the
                // cancel-token interface.
                Parcel data = service.q0();
                com.google.android.gms.internal.location.LocationParcels.writeParcelable(data, request);
                com.google.android.gms.internal.location.LocationParcels.writeParcelable(data, registration);
                Parcel reply = service.r0(data, 92);
                IBinder binder = reply.readStrongBinder();
                int tokenId = CancelTokenStub.TOKEN_ID;
                if (binder != null) {
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                }
                // The reply is recycled only after its binder has been read.
                reply.recycle();
                return;
            }
        }

        // The feature list is read again here. This call needs version 2, so a version-1
        // get_current_location still falls to the one-off path.
        ApiFeature[] featureList2 = client.getAvailableFeatures();
        if (featureList2 != null) {
            for (int index = 0; index < featureList2.length; index++) {
                ApiFeature f = featureList2[index];
                if ("get_current_location".equals(f.name)) {
                    currentLocationFeature = f;
                    break;
                }
            }

            if ((currentLocationFeature != null) && (currentLocationFeature.getVersion() >= 2L)) {
                com.google.android.gms.internal.cast.a_2 service = (com.google.android.gms.internal.location.LocationServiceProxy) client.getService();
                com.google.android.gms.internal.location.StatusCallbackBinder listener = new com.google.android.gms.internal.location.StatusCallbackBinder(0, taskCompletionSource);
                Parcel data = service.q0();
                com.google.android.gms.internal.location.LocationParcels.writeParcelable(data, request);
                // In this call the listener binder is written directly after the request, not
                // wrapped in a registration.
                data.writeStrongBinder(listener);
                Parcel reply = service.r0(data, 87);
                IBinder binder = reply.readStrongBinder();
                int tokenId = CancelTokenStub.TOKEN_ID;
                if (binder != null) {
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                }
                reply.recycle();
                return;
            }
        }

        // Fallback path: a one-off callback on the direct executor is wrapped into a DispatchCall
        // tied to the caller's task source.
        com.google.android.gms.internal.location.OneOffLocationCallback locationCallback = new com.google.android.gms.internal.location.OneOffLocationCallback(
                client,
                taskCompletionSource
        );
        com.google.android.gms.internal.location.DirectExecutor executor = com.google.android.gms.internal.location.DirectExecutor.INSTANCE;
        Checks.checkNotNull(
                executor,
                "Executor must not be null"
        );
        ListenerWrapper wrapper = new ListenerWrapper(
                executor,
                locationCallback
        );
        Objects.requireNonNull(wrapper.listener);

        DispatchCall call = new DispatchCall(
                9,
                wrapper,
                taskCompletionSource,
                false
        );
        // A separate task source for this request. Its failures reach the caller through the
        // kind-21 listener added at the end.
        TaskSource locationTaskSource = new TaskSource();
        // The builder starts from the request's priority with a zero interval, and the minimum
        // interval is also forced to zero.
        LocationRequestBuilder locationRequestBuilder = new LocationRequestBuilder(request.priority, 0L);

        locationRequestBuilder.minIntervalMillis = 0L;
        long l10 = request.durationMillis;
        // The duration must be positive. For example, 0 fails here before the builder is changed
        // further.
        Checks.checkArgument("durationMillis must be greater than 0", l10 > 0L);
        locationRequestBuilder.durationMillis = l10;
        locationRequestBuilder.setMaxUpdateAge(request.maxUpdateAgeMillis);
        locationRequestBuilder.setGranularity(request.granularity);
        locationRequestBuilder.bypass = request.bypass;
        int throttle = request.throttleBehavior;
        int val;
        // Only throttle values 0, 1 and 2 set isValid. Any other value, for example 5, keeps
        // isValid false and is named in the failure message.
        if (throttle != 0 && throttle != 1) {
            val = 2;
            if (throttle != 2) {
                val = throttle;
            } else {
                isValid = true;
            }
        } else {
            val = throttle;
            isValid = true;
        }

        Checks.checkArgumentFormat(
                isValid,
                "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant",
                val
        );
        locationRequestBuilder.throttleBehavior = throttle;
        locationRequestBuilder.immediate = true;
        locationRequestBuilder.workSource = request.workSource;

        client.getCurrentLocation(call, locationRequestBuilder.build(), locationTaskSource);
        // Kind 21 only forwards failures, because onComplete returns at once for a successful
        // task.
        locationTaskSource.task.addCompleteListener(new CallbackDispatcher(21, taskCompletionSource));
    }


    // CompleteListener
    @Override
    public void onComplete(PendingTask task) {
        // A failed task's exception is copied into the target TaskSource. requireNonNull rejects a
        // failed task that carries no exception.
        if (task.isSuccessful()) return;

        TaskSource taskSource = (TaskSource) target;
        Exception taskException = task.getException();
        Objects.requireNonNull(taskException);

        taskSource.setException(taskException);
    }

    // RefreshListener
    @Override
    public void onRefresh() {
        // Kind 15 reloads the cart, kind 26 reloads incentives, and any other kind reloads
        // rewards.
        switch (kind) {
            case 15:
                MFCartListActivity activity = (MFCartListActivity) target;
                // The spinner is shown and the empty-cart image and text are hidden before
                // loadCart starts.
                activity.swipeRefresh.setRefreshing(true);
                ImageView v = activity.findViewById(R.id.cartEmptyImage);
                View v1 = activity.findViewById(R.id.cartEmptyText);

                v.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);

                activity.loadCart(false);
                break;

            case 26:
                IncentivesActivity.loadIncentives((IncentivesActivity) target);
                break;

            default:
                RewardsActivity rewardsActivity = (RewardsActivity) target;
                int defaultIndex = RewardsActivity.DEFAULT_INDEX;
                rewardsActivity.loadRewards();
                break;
        }
    }


    // DidReachEndOfPageListener: kind 4, the multi-day slot picker scrolled to its last day and
    // asks its activity for the schedules again.
    @Override
    public void didReachEndOfPage() {
        ((com.albelix.gsActivity.SlotPickerActivity) target).loadSchedules();
    }

    /**
     * Kind 7: the target is a new GestureDetector built from the context and listener.
     */
    public CallbackDispatcher(Context context, GestureDetector.SimpleOnGestureListener listener) {
        this.kind = 7;
        target = new GestureDetector(context, listener, null);
    }

    /**
     * Kind 3: the target is an empty ArrayDeque that recycle fills with pooled bitmaps.
     */
    public CallbackDispatcher() {
        this.kind = 3;
        char[] chars = TextUtil.CHARS;
        target = new ArrayDeque<>(0);
    }

    /**
     * Kind 17: the session's token is wrapped in g_2 on API level 29 and above, and in f_2 below
     * that.
     */
    public CallbackDispatcher(Context context, android.support.v4.media.session.p_2 session) {
        this.kind = 17;
        new ConcurrentHashMap<>();
        MediaSessionCompat$Token token = ((android.support.v4.media.session.l_2) session.primaryRef).b;
        if (Build.VERSION.SDK_INT >= 29) {
            target = new android.support.v4.media.session.g_2(context, token);
        } else {
            target = new android.support.v4.media.session.f_2(context, token);
        }
    }

    // MessageListener
    @Override
    public void onMessage(IncomingMessage notification) {
        ((MessageHub) target).connection.heartbeat.reset();
        // After the heartbeat reset, a running retry timer is cancelled inside the timer's
        // monitor, so the running check and the cancel cannot interleave with other code
        // synchronized on it. The notification is then posted to the hub's handler as a
        // DispatchRunnable with code 6.
        RetryTimer obj = ((MessageHub) target).retryTimer;
        synchronized (obj) {
            if (obj.running) {
                obj.cancel();
            }
        }

        ((MessageHub) target).handler.post(new DispatchRunnable(6, this, notification));
    }

    // InsetsListener
    @Override
    public InsetsInfo onApplyInsets(View view, InsetsInfo insets) {
        InsetsAwareBar bar = (InsetsAwareBar) target;

        // Only the left, top and right insets are copied to the bar. The same insets object is
        // returned unchanged.
        bar.leftInset = insets.getLeftInset();
        bar.topInset = insets.getTopInset();
        bar.rightInset = insets.getRightInset();
        bar.applyInsets();

        return insets;
    }

    /**
     * Needs a kind-3 dispatcher, whose target is the deque. The bitmap references are cleared
     * before pooling, and the method is synchronized because ArrayDeque has no locking of its own.
     */
    public synchronized void recycle(PooledBitmap fontBitmap) {
        fontBitmap.source = null;
        fontBitmap.bitmap = null;
        ((ArrayDeque) target).offer(fontBitmap);
    }
}
