/*
 * Gathers many unrelated callbacks in one class. kind is fixed at construction and picks the
 * branch in each method that switches on it. target is shared by all methods and is cast to
 * whatever each one needs: an activity, a ContentInfo.Builder, a ResultDispatcher, six plane
 * holders or a ManagedLifecycle. The constructor used must have stored that type, otherwise the
 * cast throws ClassCastException. Most network results are not handled in place but posted as
 * runnables to the target activity's UI thread.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;
import android.content.ClipData;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.accessibility.AccessibilityNodeInfo;

import app.account.UserAccount;
import androidx.fragment.app.LaunchedFragmentRecord;
import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.AppFragment;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.schedule2.BookingBaseActivity;
import app.schedule2.BookingsListListener;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.android.gms.internal.location.ListenerNotifier;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.BookingsFailureTask;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.rewards.RewardsEvents;
import com.albelix.rewards.RewardsResultListener;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AlertDialogRunnable;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsLogger;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.ResultCallback;
import com.albelix.videoPlayer.Stream;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;
import app.ui.RenderApiHelper;
import content.ContentBuilder;
import content.ContentInfoWrapper;
import correction.CodeField;
import app.codec.CorrectionException;
import app.media.ResultDispatcher;
import app.tasks.DispatchRunnable;
import app.locationfinder.LocationFinderFragment;
import geometry.Matrix4;
import app.dispatch3.TaggedCallback;
import lifecycle.LifecycleHolder;
import lifecycle.LifecycleHost;
import lifecycle.LifecycleObserver;
import lifecycle.ManagedLifecycle;
import locationapi.LocationConsumer;
import cart.CartResponse;
import app.api2.DataRequest;
import app.legend.request.LegendRequest;
import result.ActivityResultData;
import result.ActivityResultListener;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.functions.ConsumerTask;
import vectors.Vec;

import java.util.ArrayList;

/** Shared callback whose behaviour is chosen by {@code kind}. */
public final class MultiCallback implements FlashMessageListener, io.realm.RealmTransaction, ContentBuilder, BridgeCallback, ActionCallback, ServerlessCallback, ConsumerTask, ActivityResultListener, ListenerNotifier, LifecycleHolder, Callback, RewardsEvents {
    /**
     * Fixed at construction. It selects the branch in the constructor and in every method that
     * switches on it.
     */
    public final int kind;
    /**
     * Only the constructors and setCurrent assign this field. Every method reads it through a cast
     * to its own expected type.
     */
    public Object target;

    public MultiCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                // Kind 14 gets six holders, each wrapping its own Vec. updatePlanes fills them in
                // order.
                this.target = new MultiCallbackHandler[6];
                for (int i = 0; i < 6; i++) {
                    // The array is read back from target on each pass, but it is the same array,
                    // so every slot is filled.
                    MultiCallbackHandler[] frustumHolderArr = (MultiCallbackHandler[]) this.target;
                    MultiCallbackHandler frustumHolder = new MultiCallbackHandler(8);
                    frustumHolder.target = new Vec();
                    frustumHolderArr[i] = frustumHolder;
                }
                return;
            case 16:
                // Kind 16 leaves target null. setCurrent treats null as having no previous
                // lifecycle to release.
                return;
            default:
                // Every kind except 14 and 16 gets a ResultDispatcher, which decodeBlock uses for
                // error correction.
                this.target = new ResultDispatcher(19, CodeField.DEFAULT);
                return;
        }
    }

    public MultiCallback(ClipData clipData, int source) {
        this.kind = 5;
        // The ClipData constructor always uses kind 5 and holds a ContentInfo.Builder. setLinkUri,
        // setFlags and setExtras change that builder. Settings made after build do not reach the
        // ContentInfo that build already returned.
        this.target = RenderApiHelper.newContentInfoBuilder(clipData, source);
    }

    /**
     * The caller must supply a target of the type that the methods called for this kind will cast
     * it to.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public static MultiCallback obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        // Stores the obtained accessibility CollectionItemInfo as target under kind 6, with the
        // given row and column indexes and spans.
        return new MultiCallback(6, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        // Kinds 20 and 21 hand the result list to their list activity's UI thread. Any other kind
        // posts AlertDialogRunnable with 0. onFailure2 posts it with 1, and that value is the only
        // difference between the two outcomes for those kinds.
        switch (this.kind) {
            case 20:
                ArrayList info = (ArrayList) obj;
                ((InfoListViewActivity) target).runOnUiThread(new DispatchRunnable(5, this, info));
                return;
            case 21:
                ArrayList news = (ArrayList) obj;
                ((NewsListViewActivity)target).runOnUiThread(new DispatchRunnable(7, this, news));
                return;
            default:
                Club club = (Club) obj;
                ((BaseActivity)target).runOnUiThread(new AlertDialogRunnable(this, 0));
                return;
        }
    }

    @Override
    public synchronized ManagedLifecycle getCurrent() {
        return (ManagedLifecycle) this.target;
    }

    @Override
    public void accept(Object obj) {
        String str = (String) obj;
        // The string is not handled here. It is passed to DispatchRunnable kind 2, which runs on
        // the UI thread.
        ThreadUtils.runOnUiThread(new DispatchRunnable(2, this, str));
    }

    @Override
    public void onCleared() {
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new GenericCallbackHandler(((ContentInfo.Builder) target).build()));
    }

    // With a non-zero mode only every second codeword (selected by mode) belongs to this block.
    public int decodeBlock(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws com.google.zxing.FormatException {
        // Example: 10 data and 6 error-correction codewords with mode 2 give an 8-slot array. Odd
        // positions are kept, so byte 5 lands in slot 2.
        int[] codewordInts = new int[(dataCodewords + ecCodewords) / (mode == 0 ? 1 : 2)];
        for (int i = 0; i < dataCodewords + ecCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // Masking with 255 turns a signed byte such as -1 into the unsigned value 255.
                codewordInts[i / (mode == 0 ? 1 : 2)] = codewordBytes[i + start] & 255;
            }
        }
        try {
            // The error-correction count is halved the same way. In the example, 6 becomes 3. The
            // return value is the number of errors that correctErrors reports.
            int correctErrors = ((ResultDispatcher) target).correctErrors(codewordInts, ecCodewords / (mode == 0 ? 1 : 2));
            // Only data positions are copied back. Corrected error-correction codewords stay in
            // codewordInts.
            for (int i = 0; i < dataCodewords; i++) {
                if (mode == 0 || i % 2 == mode - 1) {
                    codewordBytes[i + start] = (byte) codewordInts[i / (mode == 0 ? 1 : 2)];
                }
            }
            return correctErrors;
        } catch (CorrectionException unused) {
            // On a correction failure codewordBytes is left untouched and the exception from
            // FormatException.getFormatInstance() is thrown instead.
            throw com.google.zxing.FormatException.getFormatInstance();
        }
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        // Each kind reaches its screen through the holder chain stored in target. It hides the
        // flash message and reloads that screen's data.
        switch (this.kind) {
            case 0:
                GenericCallbackHandler bookingsFailureTask = ((BookingsFailureTask)target).holder;
                // Any exception from hiding or reloading is caught and dropped. If hide throws,
                // loadBookings is skipped.
                try {
                    ((MyBookingsListViewActivity) bookingsFailureTask.payload).flashMessage.hide(false);
                    ((MyBookingsListViewActivity) bookingsFailureTask.payload).loadBookings(false);
                } catch (Exception ignored) {
                }
                return;
            case 8:
                ((MFActivityScheduleDetail) ((TaggedCallback) ((UiCallbackTask) target).target).secondary).loadScheduleDetail(Boolean.FALSE);
                ((MFActivityScheduleDetail) ((TaggedCallback) ((UiCallbackTask) target).target).secondary).flashMessage.hide(true);
                return;
            case 11:
                BookingsListListener bookingsListListener = (BookingsListListener) ((UiCallbackTask)target).target;
                // Turning on the swipe spinner first shows that a refresh is running while
                // loadBookings works.
                bookingsListListener.activity.swipeRefresh.setRefreshing(true);
                bookingsListListener.activity.loadBookings(false);
                bookingsListListener.activity.flashMessage.hide(true);
                return;
            case 18:
                GenericCallbackHandler coursesFailureTask = (GenericCallbackHandler) ((DispatchRunnable)target).target;
                ((CoursesListActivity) coursesFailureTask.payload).refreshLayout.setRefreshing(true);
                ((CoursesListActivity) coursesFailureTask.payload).flashMessage.hide(true);
                ((CoursesListActivity) coursesFailureTask.payload).fetchCourses();
                return;
            case 19:
                ApiResultTask apiResultTask = ((ApiResultTask)target);
                GenericCallbackHandler holder = (GenericCallbackHandler) apiResultTask.owner;
                ((EventTypeListActivity) holder.payload).flashMessage.hide(true);
                EventTypeListActivity.loadEventTypes((EventTypeListActivity) holder.payload);
                ((EventTypeListActivity) holder.payload).showProgress();
                return;
            case 22:
                MessageListActivity messageListActivity = (MessageListActivity)target;
                messageListActivity.flashMessage.hide(true);
                MessagingManager.getInstance().syncConversations(messageListActivity);
                return;
            case 24:
            // Kind 24 and every kind not listed above take this rewards branch.
            default:
                RewardsResultListener rewardsResultListener = (RewardsResultListener) ((DispatchRunnable)target).target;
                rewardsResultListener.activity.flashMessage.hide(true);
                rewardsResultListener.activity.loadRewards();
                rewardsResultListener.activity.showProgress();
                return;
        }
    }

    public boolean isObserverAttached() {
        LifecycleObserver lifecycle = ((LifecycleHost)this.target).observer;
        // Returns false when no observer is set, so the observer's own check is never called on
        // null.
        return lifecycle != null && lifecycle.isAttached();
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResultData activityResult = (ActivityResultData) obj;
        FragmentManagerWrapper fragmentManager = (FragmentManagerWrapper)this.target;
        // pollLast takes the most recently launched record, so results are matched newest first.
        // Each result uses up one record, even if its fragment is gone.
        LaunchedFragmentRecord poll = (LaunchedFragmentRecord) fragmentManager.launchedFragments.pollLast();
        if (poll == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + MultiCallback.this);
        } else {
            String str = poll.who;
            int requestCode = poll.requestCode;
            // The record's who string identifies the fragment, and requestCode is handed back to
            // it unchanged.
            AppFragment findActiveFragment = fragmentManager.activeFragments.findActiveFragment(str);
            if (findActiveFragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
            } else {
                findActiveFragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
            }
        }
    }

    @Override
    public void setLinkUri(Uri uri) {
        RenderApiHelper.setContentLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void notifyListener(Object obj) {
        LocationConsumer locationConsumer = (LocationConsumer) obj;
        Location location = (Location)this.target;
        LocationFinderFragment locationFinderFragment = (LocationFinderFragment) locationConsumer;
        // The location is applied only while the fragment has no current location or no clubs. A
        // later fix after both exist does not fetch again.
        if (locationFinderFragment.currentLocation == null || locationFinderFragment.clubs == null) {
            locationFinderFragment.currentLocation = location;
            // The search field shows the current-location text and is disabled before
            // fetchNearestClubs runs.
            locationFinderFragment.searchView.setQueryText(locationFinderFragment.resources().getString(R.string.location_search_current));
            locationFinderFragment.searchView.setEnabled(false);
            locationFinderFragment.fetchNearestClubs();
        }
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // Kinds 10 and 12 post a UiCallbackTask to their activity's UI thread, each with its own
        // code. Kind 27 finishes logout on error just as it does on success.
        switch (this.kind) {
            case 10:
                ((BookingBaseActivity)target).runOnUiThread(new UiCallbackTask(this, apiError, serverlessRequest, 19));
                return;
            case 12:
                ((MFCartListActivity)target).runOnUiThread(new UiCallbackTask(this, serverlessRequest, apiError, 24));
                return;
            case 27:
                AppUtils.finishLogout((ResultCallback) this.target);
                return;
            default:
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                AnalyticsLogger logger = activity.getAnalyticsLogger();
                // Failures log success false, so they can be told apart from onSuccess entries,
                // which share the same eventType. Request details are recorded as in onSuccess.
                logger.putValue(AnalyticsEvent.GET_STREAM_SUCCESS.getValue(), "eventType");
                logger.putRequest(serverlessRequest, false);
                logger.build();
                logger.send();
                // The error reaches the activity through DispatchRunnable 6 after the event is
                // sent. onSuccess uses 5 for the stream instead.
                activity.runOnUiThread(new com.albelix.utils.DispatchRunnable(6, this, apiError));
                return;
        }
    }

    @Override
    public void setFlags(int flags) {
        RenderApiHelper.setContentFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public synchronized void setCurrent(ManagedLifecycle lifecycle) {
        ManagedLifecycle current = (ManagedLifecycle) this.target;
        // Passing the current instance does nothing. A different one releases the old lifecycle,
        // if any, before replacing it.
        if (current != lifecycle) {
            if (current != null) {
                current.release();
            }
            this.target = lifecycle;
        }
    }

    @Override
    public void write(io.realm.C_2 realm) {
        final LegendRequest legendRequest = (LegendRequest) target;
        // The user record comes from the LegendRequest held in target, and its phone is set to
        // null.
        legendRequest.loadUser().setPhone(null);
    }

    @Override
    public void onGranted(boolean granted) {
        BaseActivity activity = (MFMembershipActivity) this.target;
        // true shows the membership screen's progress indicator and false hides it.
        if (granted) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    // Builds the six planes from sums and differences of the matrix values, then normalizes them.
    public void updatePlanes(Matrix4 matrix) {
        float[] values = matrix.getValues();
        // target must be the six-holder array from the kind 14 constructor. Any other kind's
        // target makes this cast fail.
        MultiCallbackHandler[] planes = (MultiCallbackHandler[]) this.target;
        // Planes 0 and 1 combine indexes 3, 7, 11 and 15 with 0, 4, 8 and 12. Planes 2 and 3 use
        // 1, 5, 9 and 13, and planes 4 and 5 use 2, 6, 10 and 14. With an identity matrix, plane 0
        // is (-1, 0, 0, 1).
        planes[0].setPlane(values[3] - values[0], values[7] - values[4], values[11] - values[8], values[15] - values[12]);
        planes[1].setPlane(values[3] + values[0], values[7] + values[4], values[11] + values[8], values[15] + values[12]);
        planes[2].setPlane(values[3] + values[1], values[7] + values[5], values[11] + values[9], values[15] + values[13]);
        planes[3].setPlane(values[3] - values[1], values[7] - values[5], values[11] - values[9], values[15] - values[13]);
        planes[4].setPlane(values[3] - values[2], values[7] - values[6], values[11] - values[10], values[15] - values[14]);
        planes[5].setPlane(values[3] + values[2], values[7] + values[6], values[11] + values[10], values[15] + values[14]);
        // Normalization runs only after all six planes are set from the same values array.
        planes[0].normalize();
        planes[1].normalize();
        planes[2].normalize();
        planes[3].normalize();
        planes[4].normalize();
        planes[5].normalize();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        // Kind 27 first records missing conversations as created for the current user, if one is
        // found. It then finishes logout.
        switch (this.kind) {
            case 10:
                DataRequest dataRequest = (DataRequest) obj;
                ((BookingBaseActivity)target).runOnUiThread(new UiCallbackTask(this, dataRequest, serverlessRequest, 18));
                return;

            case 12:
                CartResponse cart = (CartResponse) obj;
                ((MFCartListActivity)target).runOnUiThread(new DispatchRunnable(1, this, cart));
                return;
            case 27:
                UserAccount user = UserAccount.findMfUser();
                if (user != null) {
                    AppSettings.setMissingConversationsCreated(user.getUserId());
                }
                AppUtils.finishLogout((ResultCallback) this.target);
                return;
            default:
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                try {
                    // A null result is logged with success false, but it is still posted to the
                    // activity as the stream value.
                    Stream stream = (Stream) obj;
                    if (stream != null) {
                        activity.stream = stream;
                        AnalyticsLogger logger = activity.getAnalyticsLogger();
                        logger.putValue(AnalyticsEvent.GET_STREAM_SUCCESS.getValue(), "eventType");
                        logger.putRequest(serverlessRequest, true);
                        logger.build();
                        logger.send();

                    } else {
                        AnalyticsLogger logger = activity.getAnalyticsLogger();
                        logger.putValue(AnalyticsEvent.GET_STREAM_SUCCESS.getValue(), "eventType");
                        logger.putRequest(serverlessRequest, false);
                        logger.build();
                        logger.send();
                    }
                    // Any exception, including a ClassCastException from a result that is not a
                    // Stream, is printed. In that case nothing is posted.
                    activity.runOnUiThread(new com.albelix.utils.DispatchRunnable(5, this, stream));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        // Mirrors onSuccess(BaseRequest): kinds 20 and 21 post the error to their list activity,
        // and every other kind posts AlertDialogRunnable with 1.
        switch (this.kind) {
            case 20:
                ((InfoListViewActivity)target).runOnUiThread(new DispatchRunnable(6, this, apiError));
                return;
            case 21:
                ((NewsListViewActivity)target).runOnUiThread(new DispatchRunnable(8, this, apiError));
                return;
            default:
                ((BaseActivity)target).runOnUiThread(new AlertDialogRunnable(this, 1));
        }
    }

    @Override
    public void onPayload(String str, String str2) {
        ((MFMembershipActivity)target).showAlert(str, str2, null);
    }

    @Override
    public void onResult(GrantResponse grantResponse) {
        // Whatever the response, progress is hidden and the membership request is sent again.
        MFMembershipActivity activity = (MFMembershipActivity)this.target;
        activity.hideProgress();
        MFMembershipActivity.sendMembershipRequest(activity);
    }

    @Override
    public void onStatus(String str) {
        String url = str;
        // The status string is used as the deep link URL and marked as a licence check before it
        // is opened with the activity's source info.
        DeepLinkInfo info = new DeepLinkInfo(url);
        info.isLicenceCheck = true;
        BaseActivity activity = (MFMembershipActivity) this.target;
        activity.openDeepLink(info, activity.getSourceInfo());
    }

    @Override
    public void onAction() {
        ((PrettyDialog)target).dismiss();
    }

    @Override
    public void onClose() {
        ((MFMembershipActivity)target).finish();
    }

    @Override
    public void setExtras(Bundle bundle) {
        // Shares the same builder as setLinkUri and setFlags.
        RenderApiHelper.setContentExtras((ContentInfo.Builder) this.target, bundle);
    }
}
