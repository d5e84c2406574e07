package app.dispatch4;

import app.actions.ActivityListFragment;
import app.actions.ResponseTask;
import app.actions.TaskRunnable;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking2.LinkedMemberDialog;
import app.booking2.OnItemClickListener;
import app.booking3.ApiRequest;
import app.dispatch2.HomeFragment;
import app.dispatch2.HomeScreenFragment;
import app.dispatch2.UiDispatchTask;
import app.timeslot.DaySelectListener;
import app.ui.SheetActionRunnable;

import android.view.MenuItem;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.ResultRunnable;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.android.material.navigation.NavigationView;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.home.MainActivity;
import com.albelix.legend.CreateCartTask;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartFragment;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import android.content.Intent;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * One holder class serves several callback interfaces; `kind` says which job it does and what
 * `target` is. Request callbacks hand the result to a task on the UI thread, and the task reads
 * the target back through this holder.
 */
public final class ActivityHolder implements Callback, FlashMessageListener,
        SwipeRefreshLayout.OnRefreshListener, DaySelectListener, OnItemClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final Object target;
    /**
     * Kind 10 keeps its pool (an ArrayDeque) here; otherwise it may hold the view whose size
     * getWidth reports.
     */
    public Object slot;

    public ActivityHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 10 is a pool of up to 10 entries held in slot.
     */
    public ActivityHolder(int kind) {
        this.kind = kind;
        this.target = null;
        if (kind == 10) {
            this.slot = new ArrayDeque(10);
        }
    }

    public final int getWidth() {
        return ((View) this.slot).getMeasuredWidth();
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
        switch (this.kind) {
            case 3:
                // The token request's result goes to the login screen, which sends the account
                // request with it.
                ((GSLoginActivity) this.target).runOnUiThread(new ResponseTask(this, request, data, 7));
                return;
            case 8:
                ((TrainerLoginActivity) this.target).runOnUiThread(new TaskRunnable(11, this, data));
                return;
            case 12:
                // A token is now stored, so the waiting request is sent again.
                ((ApiRequest) this.target).execute();
                return;
            case 20: {
                HomeFragment fragment = (HomeFragment) this.target;
                if (fragment.getFragmentActivity() != null) {
                    fragment.getFragmentActivity().runOnUiThread(new TaskRunnable(29, this, (Module) data));
                }
                return;
            }
            case 25:
                ((LegendActivityListActivity) this.target).runOnUiThread(
                        new app.booking2.ResponseTask(this, request, request, 20));
                return;
            case 26:
                ((LegendBaseActivity) this.target).runOnUiThread(new ResultRunnable(this, request, request, 9));
                return;
            case 28:
                ThreadUtils.a(new CreateCartTask(this, (OrderSummary) data, request));
                return;
            case 29:
                ((LegendMembershipActivity) this.target).runOnUiThread(new UiDispatchTask(21, this, request));
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (this.kind) {
            case 8:
                ((TrainerLoginActivity) this.target).runOnUiThread(new SheetActionRunnable(16, this));
                return;
            case 12:
                // The waiting request fails with the token request's error.
                ((ApiRequest) this.target).notifyFailure(error);
                return;
            case 25:
                ((LegendActivityListActivity) this.target).runOnUiThread(
                        new app.booking2.ResponseTask(this, error, request, 21));
                return;
            case 26:
                ((LegendBaseActivity) this.target).runOnUiThread(new ResultRunnable(this, error, request, 10));
                return;
            case 28:
                ThreadUtils.a(new ResultRunnable(this, error, request, 21));
                return;
            case 29:
                ((LegendMembershipActivity) this.target).runOnUiThread(new ResultRunnable(this, error, request, 29));
                return;
            default:
                return;
        }
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (this.kind) {
            case 5: {
                // Retry of the availability request that failed.
                ResponseTask task = (ResponseTask) this.target;
                SlotPickerActivity activity = (SlotPickerActivity) ((ActionDispatcher) task.host).target;
                flashMessage.hide(true);
                activity.reloadData();
                return;
            }
            case 19: {
                TaskRunnable task = (TaskRunnable) this.target;
                HomeScreenFragment fragment = (HomeScreenFragment) ((android.support.v4.media.session.p_2) task.context).tertiaryRef;
                fragment.flashMessage.hide(true);
                fragment.requestDynamicContent();
                return;
            }
            case 21: {
                UiDispatchTask task = (UiDispatchTask) this.target;
                HomeFragment fragment = ((app.dispatch2.HomeLoadCallback) task.owner).fragment;
                fragment.flashMessage.hide(true);
                HomeFragment.refreshHome(fragment);
                return;
            }
            case 27:
                // The empty cart's button goes back.
                ((LegendCartListActivity) this.target).finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Kind 2: pull to refresh reloads the activity list.
        ((ActivityListFragment) this.target).loadActivities();
    }

    @Override
    public void onDaySelected(int day) {
        // Kind 4: day is the offset from the first day.
        ((SingleDaySlotPickerActivity) this.target).loadDay(day);
    }

    @Override
    public void onItemClick(int position) {
        // Kind 9: the tapped member becomes the selected one, as ClickDispatcher does for rows.
        LinkedMemberDialog dialog = (LinkedMemberDialog) this.target;
        ArrayList<FamilyMember> members = dialog.members;
        for (int i = 0; i < members.size(); i++) {
            FamilyMember element = members.get(i);
            if (position == i) {
                if (!element.resolved) {
                    element.resolved = true;
                    GSActivityScheduleList.linkedMemberId = element.self ? null : element.id;
                    dialog.changed = true;
                } else {
                    dialog.changed = false;
                }
            } else {
                element.resolved = false;
            }
        }
        dialog.dismiss();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Kind 22: the main drawer. Club search opens its screen; every other item goes to the
        // drawer's full dispatch (club rows, accounts, messages, settings, ...).
        MainActivity activity = (MainActivity) this.target;
        if (item.getItemId() == R.id.nav_club_search) {
            activity.startActivity(new Intent(activity, ClubSearchActivity.class));
            return true;
        }
        return new ActionDispatcher(22, activity.navigationView).onMenuItemSelected(null, item);
    }
}
