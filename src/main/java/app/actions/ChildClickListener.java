/*
 * Opens a detail screen for the tapped child of an expandable schedule list, choosing the screen
 * and extras by kind, and always reports the click as handled.
 */
package app.actions;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    public final Object target;
    public final int kind;

    public ChildClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        switch (kind) {
            case 0:
                ActivityListFragment activityListFragment = (ActivityListFragment) target;
                // The child is fetched from the target's adapter by group and child position and
                // cast, so any other child type throws ClassCastException.
                GSScheduleItem scheduleItem = (GSScheduleItem) activityListFragment.listAdapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(view.getContext(), GSActivityScheduleDetails.class);
                intent.putExtra("GSScheduleItem.PARCEL_KEY", ParcelUtils.wrap(GSScheduleItem.class, scheduleItem));
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, activityListFragment.getActivityModule()));
                intent.putExtra("GSGlobalInfo.PARCEL_KEY", ParcelUtils.wrap(GSGlobalInfo.class, activityListFragment.globalInfo));
                intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
                // Started from the fragment's host activity, so the result comes back to that
                // activity's onActivityResult under request code 23.
                activityListFragment.getFragmentActivity().startActivityForResult(intent, 23);
                break;
            default:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) target;
                LegendScheduleItem item = (LegendScheduleItem) legendActivityListActivity.listAdapter.getChild(groupPosition, childPosition);
                Intent slotIntent = new Intent(view.getContext(), LegendSlotPickerActivity.class);
                slotIntent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
                slotIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, legendActivityListActivity.getLegendModule()));
                // The slot picker gets only the schedule item and module, and reports back under
                // request code 24, distinct from the 23 used by kind 0.
                legendActivityListActivity.startActivityForResult(slotIntent, 24);
                break;
        }
        // Returning true marks the click as consumed, so the list does no default child-click
        // handling.
        return true;
    }
}
