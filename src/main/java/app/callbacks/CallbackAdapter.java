/*
 * One adapter implements many listener interfaces; its behaviour comes from kind, fixed at
 * construction, and target, the object each callback casts and acts on. Only some methods switch
 * on kind. The rest assume target has the one type they cast to, so an instance must be built with
 * the kind and target that fit the callback it is registered for, or the cast throws
 * ClassCastException. API callbacks do no work on the calling thread; they post a task carrying
 * this adapter and the result to the target activity's UI thread. Connection callbacks update a
 * shared ConnectionCoordinator while holding its lock.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.location.LocationResult;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.ReservationsPageSuccessTask;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.module.Module;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.PCUserConversation;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

import accessibility.ViewAction;
import apiclient.ClientConnection;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionCoordinator;
import apiclient.ConnectionFailedListener;
import app.apiclient.ListenerHolder;
import apiclient.ListenerKey;
import preconditions.Checks;
import app.events.ErrorEvent;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.dispatch2.UiDispatchTask;
import app.charset.TaggedDispatcher;
import app.legend.request.FacilityUsesRequest;
import app.locationfinder.ClubEvents;
import app.locationfinder.LocationFinderFragment;
import app.messaging.MessageDispatcher;
import app.schedule2.BookingsListListener;
import app.schedule2.LoginResultHandler;
import app.schedule2.ScheduleDetailCallbacks;
import app.schedule2.ScheduleFilterFragment;
import app.tasks.DispatchRunnable;
import app.widget.TransientBar;
import location.LocationResultListener;
import notifier.ResultNotifier;
import app.functions.ConsumerTask;
import refresh.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

public class CallbackAdapter implements ConnectionFailedListener, Callback, FlashMessageListener, ActionCallback,
        com.fasterxml.jackson.databind.introspect.U_2, ViewAction, ResultNotifier, ServerlessCallback, ConnectionCallbacks, RefreshListener, ConsumerTask,
        androidx.appcompat.widget.SearchView.OnCloseListener
{

    /**
     * kind picks the branch in the methods that switch on it; target is untyped, and every method
     * casts it to the type it expects.
     */
    public final int kind;
    public Object target;

    public CallbackAdapter(int i) {
        this.kind = i;
        // Without an explicit target, kinds 8 and 10 are left with a null target. Every other kind
        // gets an empty set whose elements are held weakly, so they can be collected once nothing
        // else refers to them.
        switch (i) {
            case 8:
                this.target = null;
                return;
            case 10:
                return;
            default:
                this.target = Collections.newSetFromMap(new WeakHashMap<>());
                return;
        }
    }

    public CallbackAdapter(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        // The argument must be a PCUserConversation or the cast throws; the sync itself is
        // requested for the ConversationListFragment in target through the MessagingManager
        // singleton.
        PCUserConversation conversation = (PCUserConversation) o;
        ConversationListFragment fragment = (ConversationListFragment) this.target;
        MessagingManager.getInstance().syncConversations(fragment);
    }

    @Override
    public Object c(com.fasterxml.jackson.databind.introspect.j_2 member) {
        return ((com.fasterxml.jackson.databind.introspect.V_2) this.target).o.E(member);
    }

    /**
     * charAt2, length2 and subSequenceOf read target as a String, which fits kind 10, whose
     * toString also returns target; any other target type throws ClassCastException.
     */
    public char charAt2(int index) {
        return ((String) target).charAt(index);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ConnectionCoordinator coordinator = (ConnectionCoordinator) this.target;
        Lock lock = (Lock) coordinator.lock;
        // The flag check and the call it leads to run under the coordinator's lock, the same lock
        // onConnected and onConnectionFailed take, so these three never interleave for one
        // coordinator.
        lock.lock();
        try {
            // The first suspension is forwarded to the client, the next one is dispatched.
            if (coordinator.suspensionPending) {
                // Each call flips suspensionPending, so back-to-back suspensions alternate between
                // the client and dispatchSuspension.
                coordinator.suspensionPending = false;
                ConnectionCoordinator.dispatchSuspension(coordinator, cause);
            } else {
                coordinator.suspensionPending = true;
                ((ClientConnection) coordinator.client).handleSuspension(cause);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        ConnectionCoordinator coordinator = (ConnectionCoordinator) this.target;
        ((Lock) coordinator.lock).lock();
        try {
            // Success is stored as ErrorEvent.NONE and evaluated through the same evaluateResult
            // path a failure uses.
            coordinator.result = ErrorEvent.NONE;
            ConnectionCoordinator.evaluateResult(coordinator);
        } finally {
            ((Lock) coordinator.lock).unlock();
        }
    }

    @Override
    public void onConnectionFailed(ErrorEvent errorEvent) {
        ConnectionCoordinator coordinator = (ConnectionCoordinator) this.target;
        ((Lock) coordinator.lock).lock();
        try {
            // The failure event becomes the coordinator's result before evaluation, mirroring
            // onConnected.
            coordinator.result = errorEvent;
            ConnectionCoordinator.evaluateResult(coordinator);
        } finally {
            ((Lock) coordinator.lock).unlock();
        }
    }

    @Override
    public boolean perform(View drawerView) {
        DrawerLayout drawer = (DrawerLayout) this.target;
        // Closes only an open drawer that is not locked open, with animation. True tells the
        // caller the action was handled; false covers a closed drawer or one locked open.
        if (drawer.isDrawerOpen(drawerView) && drawer.getDrawerLockMode(drawerView) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(drawerView, true);
            return true;
        }
        return false;
    }

    /**
     * The LocationResult held in target goes to whichever listener is passed, so one adapter can
     * deliver the same result to many listeners.
     */
    @Override
    public void notifyListener(Object listener) {
        ((LocationResultListener) listener).onLocationResult((LocationResult) target);
    }

    /** The schedule's search view closed: the filter is cleared (SearchView.OnCloseListener). */
    @Override
    public boolean onClose() {
        onFilterCleared();
        // Returning false keeps SearchView's default close behaviour, clearing the query and
        // closing the view, after the filter is reset.
        return false;
    }

    public void onFilterCleared() {
        MFActivityScheduleList list = (MFActivityScheduleList) target;
        // The filter is reset to the empty string and then published on AppSettings' syncSubject,
        // so subscribers see the cleared value after searchRequested is turned off.
        list.searchRequested = false;
        list.selectedFilter = "";
        AppSettings.getInstance().syncSubject.publish(list.selectedFilter);
    }

    public boolean isIgnored(int id) {
        return false;
    }

    public int length2() {
        return ((String) target).length();
    }

    public void popBackStack() {
        ((androidx.fragment.app.AppFragment) target).getManager().popBackStack();
    }

    /**
     * Views without a parent are left as they are, but the bar is dismissed with event 0 (a swipe)
     * either way.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((TransientBar) target).dismissWithEvent(0);
    }

    public CharSequence subSequenceOf(int start, int end) {
        return ((String) target).subSequence(start, end);
    }


    public void sendPendingMessage() {
        // The pending check and the send both happen while holding the dispatcher's lock; when
        // pending is false nothing is sent.
        synchronized (((MessageDispatcher) target).lock) {
            MessageDispatcher dispatcher = (MessageDispatcher) target;
            if (dispatcher.pending) {
                dispatcher.handler.obtainMessage(R.id.message_location_update).sendToTarget();
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 10 reports target itself, the String the character helpers read; other kinds
        // fall back to Object.toString.
        final int i = this.kind;
        switch (i) {
            case 10:
                return (String) target;
            default:
                return super.toString();
        }
    }

    @Override
    public void onRefresh() {
        final int i = this.kind;
        // Kinds 22 and 23 have their own targets; every other kind expects a NewsListViewActivity
        // and reloads news with true.
        switch (i) {
            case 22:
                EventTypeListActivity.loadEventTypes((EventTypeListActivity) target);
                break;
            case 23:
                InfoListViewActivity.loadInfoList((InfoListViewActivity) target, true);
                break;
            default:
                NewsListViewActivity.loadNews((NewsListViewActivity) target, true);
                break;
        }
    }

    public static ListenerKey newListenerTypeKey(Object listener, String type) {
        Checks.checkNotNull(listener, "Listener must not be null");
        Checks.checkNotEmpty(type, "Listener type must not be empty");
        return new ListenerKey(listener, type);
    }

    /**
     * Listener is checked before looper, and the looper is passed on to the holder with the
     * listener and its type.
     */
    public static ListenerHolder newListenerHolder(Looper looper, Object listener, String listenerType) {
        Checks.checkNotNull(listener, "Listener must not be null");
        Checks.checkNotNull(looper, "Looper must not be null");
        return new ListenerHolder(looper, listener, listenerType);
    }

    @Override
    public void onAction() {
        ((PrettyDialog) target).dismiss();
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        final int i = this.kind;
        switch (i) {
            case 6: {
                LocationFinderFragment fragment = (LocationFinderFragment) target;
                int defaultMode = LocationFinderFragment.DEFAULT_MODE;
                // The reload runs only when the fragment has a location source; without one the
                // tap changes nothing, not even the flash message.
                if (fragment.locationSource != null) {
                    fragment.emptyView.setVisibility(View.INVISIBLE);
                    fragment.clearMarkers();
                    fragment.setLoading(true);
                    fragment.flashMessage.hide(false);
                    fragment.listContainer.setVisibility(View.VISIBLE);
                    // Clubs are reset to a fresh empty list and lastEvent is set to
                    // DID_UPDATE_CLUBS before loadClubs, so the load starts from no clubs.
                    fragment.clubs = new ArrayList<>();
                    fragment.lastEvent = ClubEvents.Event.DID_UPDATE_CLUBS;
                    fragment.loadClubs();
                }
                break;
            }
            case 9: {
                MFMembershipActivity activity = (MFMembershipActivity) target;
                // The message is hidden before sending and again after the try, so it ends hidden
                // even if sending the membership request throws.
                try {
                    activity.flashMessage.hide(true);
                    MFMembershipActivity.sendMembershipRequest(activity);
                } catch (Exception e) {
                }
                activity.flashMessage.hide(true);
                break;
            }
            case 11: {
                MFActivityScheduleDetail detail = ((ScheduleDetailCallbacks) target).detail;
                detail.flashMessage.hide(true);
                MFEventScheduleButtons buttons = detail.eventButtons;
                // Buttons with a next action resume it through handleNextAction; no buttons, or no
                // next action, reload the schedule detail with FALSE.
                if (buttons != null) {
                    if (buttons.getNextAction() != null) {
                        detail.eventButtons.getNextAction();
                        detail.handleNextAction();
                    } else {
                        detail.loadScheduleDetail(Boolean.FALSE);
                    }
                } else {
                    detail.loadScheduleDetail(Boolean.FALSE);
                }
                break;
            }
            case 13: {
                // target is a UiCallbackTask whose own target is the BookingsListListener; the
                // refresh spinner shows before bookings reload with false, and then the message
                // hides.
                BookingsListListener listener = (BookingsListListener) ((UiCallbackTask) target).target;
                listener.activity.swipeRefresh.setRefreshing(true);
                listener.activity.loadBookings(false);
                listener.activity.flashMessage.hide(true);
                break;
            }
            case 14:
                ((MFBookingsListViewActivity) target).flashMessage.hide(true);
                break;
            case 16: {
                // target is a LoginResultHandler whose fragment reloads its schedules with TRUE
                // after the message hides.
                ScheduleFilterFragment fragment = ((LoginResultHandler) target).fragment;
                fragment.flashMessage.hide(true);
                fragment.loadSchedules(Boolean.TRUE);
                break;
            }
            case 26: {
                // Two levels of wrapping: target is a DispatchRunnable whose target is a
                // TaggedDispatcher holding the IncentivesActivity. The message hides, incentives
                // reload, then progress shows.
                TaggedDispatcher holder = (TaggedDispatcher) ((DispatchRunnable) target).target;
                ((IncentivesActivity) holder.target).flashMessage.hide(true);
                IncentivesActivity.loadIncentives((IncentivesActivity) holder.target);
                ((IncentivesActivity) holder.target).showProgress();
                break;
            }
            default: {
                // Any kind without its own case, 26 included only as a separate branch, reaches
                // here and needs a DispatchRunnable whose target holds a RewardsActivity.
                TaggedDispatcher holder = (TaggedDispatcher) ((DispatchRunnable) target).target;
                ((RewardsActivity) holder.target).flashMessage.hide(true);
                ((RewardsActivity) holder.target).loadRewards();
                ((RewardsActivity) holder.target).showProgress();
                break;
            }
        }
    }

    @Override
    public void onFailure2(final BaseRequest baseRequest, ApiError apiError) {
        final int i = kind;
        // Each branch posts the error to the UI thread of the target's activity instead of
        // handling it on the calling thread.
        switch (i) {
            case 0:
                SlotPickerFragment slotpf = (SlotPickerFragment) target;
                // Kind 0 posts only while the slot picker still has an activity; with none,
                // nothing is posted.
                if (slotpf.getFragmentActivity() != null) {
                    slotpf.getFragmentActivity().runOnUiThread(new UiDispatchTask(27, this, apiError));
                }
                break;
            case 1:
                MyBookingsListViewActivity b = (MyBookingsListViewActivity) target;
                b.runOnUiThread(new UiCallbackTask(this, apiError, baseRequest, 8));
                break;
            default:
                BaseActivity presenter = (BaseActivity) target;
                presenter.runOnUiThread(new DispatchRunnable(24, this, apiError));
                break;

        }
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, final Object object) {
        final int i = kind;
        // The result type follows kind. Kind 0 gets a FacilityUsesRequest, from the page request
        // SlotPickerFragment.loadSchedules builds with this kind. Kind 1 gets an ArrayList, and
        // any other kind a Module.
        switch (i) {
            case 0:
                FacilityUsesRequest res = (FacilityUsesRequest) object;
                SlotPickerFragment slotpf = (SlotPickerFragment) target;
                if (slotpf.getFragmentActivity() != null) {
                    slotpf.getFragmentActivity().runOnUiThread(new UiDispatchTask(26, this, res));
                }
                break;
            case 1:
                ArrayList list = (ArrayList) object;
                MyBookingsListViewActivity b = (MyBookingsListViewActivity) target;

                b.runOnUiThread(new ReservationsPageSuccessTask(
                        this,
                        list,
                        baseRequest
                ));
                break;
            default:
                Module module = (Module) object;
                BaseActivity presenter = (BaseActivity) target;
                presenter.runOnUiThread(new ApiResultTask(
                        this,
                        module,
                        baseRequest,
                        5
                ));
                break;
        }
    }

    /**
     * Both serverless callbacks need a RewardDetailActivity target and post a DispatchRunnable to
     * its UI thread, built with 14 and the response on success or 15 and the error on failure.
     */
    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, final Object response) {
        ((RewardDetailActivity) target).runOnUiThread(new DispatchRunnable(14, this, response));
    }

    @Override
    public void onError(final ServerlessRequest serverlessRequest, ApiError apiError) {
        ((RewardDetailActivity) target).runOnUiThread(new DispatchRunnable(15, this, apiError));
    }
    /** Holds a listener for registration under the key of its type; its calls come on looper. */
    public static registration.CallbackHolder createListenerHolder(Looper looper, Object listener, String type) {
        // Listener is checked before looper, so when both are null the listener message is thrown;
        // either check throws NullPointerException.
        if (listener == null) {
            throw new NullPointerException("Listener must not be null");
        }
        if (looper == null) {
            throw new NullPointerException("Looper must not be null");
        }
        // The holder gets the listener together with a CallbackKey built from that same listener
        // and type.
        return new registration.CallbackHolder(listener, new registration.CallbackKey(listener, type));
    }
}
