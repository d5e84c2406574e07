/*
 * Runs one of many small deferred UI and background actions against a single target object, chosen
 * by the integer passed at construction. Callers build an instance with a type code and the object
 * that action needs, then post or execute it. run casts target to the type the code expects, so a
 * mismatched pair fails with a ClassCastException. Most branches take an activity or fragment out
 * of a callback holder and trigger a refresh, a navigation or an analytics event. Three branches
 * keep working past one call: type 0 re-posts through its SheetSettleTask while the drag helper
 * settles, type 14 loops over a reference queue, and type 23 re-posts itself on the banner
 * handler.
 */
package app.ui;

import app.account.UserAccount;
import app.actions.ActivityListFragment;
import app.actions.BookingsFragment;
import app.api.base.ServerlessRequest;
import app.api.base.CallbackAdapter;
import app.booking2.ScheduleBookingBase;
import broadcast.BroadcastDispatcher;
import app.cache.ReferenceCleaner;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.dispatch.CallbackDispatcher;
import app.dispatch2.BannerFragment;
import app.dispatch2.HomeFragment;
import app.dispatch2.HomeRequestListener;
import app.dispatch2.HomeScreenFragment;
import app.dispatch2.UiDispatchTask;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.drag.DragHelper;
import app.locks.SessionLockHandler;
import app.media.ResultDispatcher;
import app.mqtt.MqttActivityReceiver;
import app.refs.CleanableRef;
import app.splash.AnonymousUserCallback;
import app.splash.DeferredLoadTaskC;
import app.splash.SplashLoadTask;
import app.splash.SplashRequestCallback;
import app.tasks2.RpcCallback;
import app.toggle.ToggleHost;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.StrikeStatus;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;

import io.realm.AsyncTransactionTask;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class SheetActionRunnable implements Runnable {

    /**
     * The object the chosen branch acts on. Its runtime type must match what taskType's branch
     * casts it to, and the default branch expects a UiDispatchTask.
     */
    public final Object target;
    /**
     * Selects the branch in run. Values 0 to 28 have their own cases, and every other value,
     * negatives included, falls to the default branch.
     */
    public final int taskType;

    public SheetActionRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                SheetSettleTask ss = (SheetSettleTask) target;
                // Cleared first so that scheduleSettle, called below, sees the task as unposted
                // and posts this runnable again for the next animation frame.
                ss.posted = false;
                SheetBehaviorState<?> b = (SheetBehaviorState<?>) ss.behavior;
                DragHelper dragHelper = b.X;
                // Keep re-posting while the drag helper is still moving the sheet
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ss.scheduleSettle(ss.state);
                } else if (b.getState() == 2) {
                    b.setState(ss.state);
                }
                return;
            case 1:
                ((ActivityListFragment) target).refreshLayout.setRefreshing(true);
                return;
            case 2:
                CallbackDispatcher loginDispatcher = (CallbackDispatcher) target;
                ((GSLoginActivity) loginDispatcher.target).attempts = 0;
                ((GSLoginActivity) loginDispatcher.target).attemptLogin();
                return;
            case 3:
                ((BookingsFragment) target).refreshLayout.setRefreshing(true);
                ((BookingsFragment) target).loadBookings();
                return;
            case 4:
                // Cases 4 and 5 do the same work and differ only in the holder type that carries
                // the ModuleLoaderActivity.
                ModuleLoaderActivity loader = (ModuleLoaderActivity) ((ResultDispatcher) target).target;
                loader.hideProgressWheel();
                loader.openMainActivity();
                return;
            case 5:
                ModuleLoaderActivity loader2 = (ModuleLoaderActivity) ((CallbackAdapter) target).target;
                loader2.hideProgressWheel();
                loader2.openMainActivity();
                return;
            case 6:
                // Cases 6 and 10, 7 and 12, and 8 and 11 each make the same call through the same
                // holder type; only case 6 prints this line first.
                System.out.println("Initialising of anonymous onsucc ========================== : ");
                ((AnonymousUserCallback) target).activity.proceedToNextStep();
                return;
            case 7:
                ((SplashRequestCallback) target).activity.proceedToNextStep();
                return;
            case 8:
                ((DeferredLoadTaskC) target).activity.proceedToNextStep();
                return;
            case 9:
                SplashLoadTask orgTask = (SplashLoadTask) target;
                // The flag is set before proceedToNextStep, so the next step already sees
                // clubsFetched as true.
                orgTask.activity.clubsFetched = true;
                orgTask.activity.proceedToNextStep();
                return;
            case 10:
                ((AnonymousUserCallback) target).activity.proceedToNextStep();
                return;
            case 11:
                ((DeferredLoadTaskC) target).activity.proceedToNextStep();
                return;
            case 12:
                ((SplashRequestCallback) target).activity.proceedToNextStep();
                return;
            case 13:
                // Lowers the current thread's priority to 10 before the transaction runs on it,
                // and the priority stays lowered after run returns.
                android.os.Process.setThreadPriority(10);
                ((AsyncTransactionTask) target).run();
                return;
            case 14:
                ReferenceCleaner cleaner = (ReferenceCleaner) target;
                // Cleans every reference as it is enqueued, for as long as the thread runs
                while (true) {
                    try {
                        while (true) {
                            // remove blocks until a reference is enqueued, so the thread stays
                            // idle between cleanups.
                            cleaner.cleanUp((CleanableRef) ((ReferenceQueue) cleaner.queue).remove());
                        }
                    }
                    catch (InterruptedException e) {
                        // Interruption ends the loop. The thread's interrupt flag is restored
                        // before returning.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 15:
                ((GSMulitDaySlotPickerView) target).invalidate();
                return;
            case 16:
                TrainerLoginActivity trainerLogin = (TrainerLoginActivity) ((ActivityHolder) target).target;
                trainerLogin.hideProgressWheel();
                trainerLogin.busy = true;
                trainerLogin.buildLoginConfig(false);
                // The failure event is recorded only after busy is set to true and
                // buildLoginConfig has run with false, and it uses the same record-then-flush
                // sequence as the default branch.
                AnalyticsEventRecorder trainerAnalytics = trainerLogin.createEventRecorder();
                trainerAnalytics.putHeadParam(AnalyticsEvent.MF_STAFF_LOGIN_CONFIG_FAILED.getValue(), "eventType");
                trainerAnalytics.recordEvent();
                trainerAnalytics.flushEvents();
                return;
            case 17:
                ((GSActivityScheduleList) target).swipeRefresh.setRefreshing(true);
                return;
            case 18:
                ScheduleBookingBase bookingBase = (ScheduleBookingBase) ((ResultDispatcher) target).target;
                // Sends the session's event log with no extra payload and NATURAL as the source
                // type.
                bookingBase.sendEventLog(bookingBase.session, null, EventSourceType.NATURAL);
                return;
            case 19:
                ((GSTopUpCreditsActivity) target).fetchProfile();
                return;
            case 20:
                MqttActivityReceiver mqttReceiver = (MqttActivityReceiver) target;
                // prepare runs on every call, but registration happens only once: the registered
                // flag keeps a second run from adding the same receiver to BroadcastDispatcher
                // again.
                MqttActivityReceiver.prepare(mqttReceiver);
                if (!mqttReceiver.registered) {
                    MqttActivityReceiver mqttReceiver2 = (MqttActivityReceiver) target;
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("MqttService.callbackToActivity.v0");
                    BroadcastDispatcher.getInstance(mqttReceiver2.context).register(mqttReceiver2, filter);
                    mqttReceiver2.registered = true;
                }
                return;
            case 21:
                androidx.viewpager.widget.PagerState vp = (androidx.viewpager.widget.PagerState) target;
                // Sets the pager's scroll state to 0 before q is called.
                vp.setScrollState(0);
                vp.q();
                return;
            case 22:
                ((ToggleHost) target).setToggled(false);
                return;
            case 23:
                // Auto-scroll: advance one page, wrap to the first, then schedule the next step
                BannerFragment bannerFragment = (BannerFragment) target;
                if (bannerFragment.autoScrolling && !bannerFragment.pausedByUser) {
                    int current = bannerFragment.bannerPager.getCurrentItem();
                    int next = current + 1;
                    // With 3 items, current 2 is the last index, so the pager jumps back to 0
                    // without animation, while current 0 moves to 1 with animation. Rescheduling
                    // happens only while autoScrolling is set and pausedByUser is not, so changing
                    // either flag stops the chain after this step.
                    if (current == bannerFragment.adapter.items.size() - 1) {
                        bannerFragment.bannerPager.setCurrentItem(0, false);
                    } else {
                        bannerFragment.bannerPager.setCurrentItem(next, true);
                    }
                    bannerFragment.handler.postDelayed(this, bannerFragment.intervalMs);
                }
                return;
            case 24:
                ActionDispatcher actionDispatcher = (ActionDispatcher) target;
                Intent intent = new Intent(((HomeScreenFragment) actionDispatcher.target).getFragmentActivity(), MainActivity.class);
                // NEW_TASK combined with CLEAR_TASK starts MainActivity as the root of a fresh
                // task and removes the activities that were in that task before.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((HomeScreenFragment) actionDispatcher.target).launchActivity(intent);
                return;
            case 25:
                HomeFragment homeFragment = ((HomeRequestListener) target).fragment;
                try {
                    // A NullPointerException while reaching the activity, such as from a null
                    // activity, is ignored so that refreshHome still runs. A ClassCastException is
                    // not caught here.
                    BaseActivity bActivity = (BaseActivity) homeFragment.getFragmentActivity();
                    bActivity.hideLoading();
                }
                catch (NullPointerException e) {
                }
                HomeFragment.refreshHome(homeFragment);
                return;
            case 26:
                SessionLockHandler handler = (SessionLockHandler) target;
                // The isPending check and the completion with 15 both happen under the shared
                // LOCK, so no other code holding that lock can run between them.
                synchronized (SessionLockHandler.LOCK) {
                    if (handler.isPending()) {
                        handler.complete(15);
                    }
                    return;
                }
            case 27:
                IOException err = new IOException("TIMEOUT");
                // The warning is logged only when tryFail returns true; the TIMEOUT exception is
                // handed to tryFail in every case.
                if (((RpcCallback) target).tryFail(err)) {
                    Log.w("Rpc", "No response");
                }
                return;
            case 28:
                LegendActivityListActivity listActivity = (LegendActivityListActivity) target;
                // The refresh indicator is shown before loadActivityList starts.
                listActivity.swipeRefresh.setRefreshing(true);
                LegendActivityListActivity.loadActivityList(listActivity);
                return;
            default:
                // Every taskType outside 0 to 28 lands here. It expects a UiDispatchTask whose
                // owner is a ScheduleDetailsFlowCallback and whose payload is a ServerlessRequest.
                UiDispatchTask dispatchTask = (UiDispatchTask) target;
                ScheduleDetailsFlowCallback flowCallback = (ScheduleDetailsFlowCallback) dispatchTask.owner;
                LegendActivityScheduleDetails details = flowCallback.details;
                ServerlessRequest response = (ServerlessRequest) dispatchTask.payload;
                int defaultCode = LegendActivityScheduleDetails.DEFAULT_CODE;
                details.hideProgressWheel();
                AnalyticsEventRecorder eventRecorder = details.createEventRecorder();
                UserAccount session = details.getCurrentUser2();
                // With no current user, the strike parameters are skipped and details.userSession
                // keeps its previous value, but the profile-success event is still recorded.
                if (session != null) {
                    details.userSession = session;
                    try {
                        // If the stored JSON fails to parse, the strike parameters and
                        // bindSessionViews are skipped and recording continues.
                        JSONObject profileJson = new JSONObject(details.userSession.getProfileJson());
                        details.strikeInfo = new GenericCallbackHandler(profileJson);
                        eventRecorder.putDetailParam(
                                (Integer) ((StrikeStatus) details.strikeInfo.payload).activeStrikesCount,
                                "activeStrikes");
                        eventRecorder.putDetailParam(
                                (Integer) ((StrikeStatus) details.strikeInfo.payload).strikesLeftToBan,
                                "leftUntilBanned");
                        eventRecorder.putDetailParam(
                                (Boolean) ((StrikeStatus) details.strikeInfo.payload).currentlyBanned,
                                "banned");
                        // Ban start and end dates are added only while currentlyBanned is true.
                        if ((Boolean) ((StrikeStatus) details.strikeInfo.payload).currentlyBanned) {
                            eventRecorder.putDetailParam(
                                    (String) ((StrikeStatus) details.strikeInfo.payload).banStartDate,
                                    "banStartDate");
                            eventRecorder.putDetailParam(
                                    (String) ((StrikeStatus) details.strikeInfo.payload).banEndDate,
                                    "banEndDate");
                        }
                        details.bindSessionViews();
                    }
                    catch (JSONException e2) {
                    }
                }
                LegendScheduleItem scheduleItem = details.item;
                // sourceId comes from the schedule item when one is set, and from detailArticleId
                // otherwise.
                eventRecorder.putHeadParam(
                        scheduleItem != null ? scheduleItem.getId() : details.detailArticleId,
                        "sourceId");
                eventRecorder.putHeadParam(AnalyticsEvent.MF_PROFILE_SUCCESS.getValue(),
                        "eventType");
                // The server response is attached with true as the second argument, after the head
                // parameters and before the event is recorded and flushed.
                eventRecorder.addResponseParams(response, true);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                flowCallback.details.hideProgressWheel();
        }
    }
}
