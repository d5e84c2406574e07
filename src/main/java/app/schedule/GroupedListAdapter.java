/*
 * Feeds an ExpandableListView with schedule groups and their items in one of two data shapes,
 * chosen by mode. Mode 0 reads NamedEntity groups with GSScheduleItem children, and any other
 * value reads LegendActivitySection groups with LegendScheduleItem children. The constructor only
 * sets mode, so callers fill the public groups list and childrenMap, whose lists are keyed by each
 * group's id. They also set context, viewMode, filterMode and expandAll before the list asks for
 * views. Each group's expanded state lives on the group object: getGroupView reads it to expand or
 * collapse the row, and the onGroup callbacks write it back unless filterMode is 1.
 */
package app.schedule;

import com.albelix.myfitapplib.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albelix.extend.MFRobotoTextView;
import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GroupedListAdapter
extends BaseExpandableListAdapter {
    /**
     * Maps a group id to that group's List of children; a group with no entry counts as empty.
     */
    public HashMap childrenMap;
    public FragmentActivity context;
    /**
     * When 1, getGroupView expands every group, and the onGroup callbacks leave the stored flags
     * unchanged.
     */
    public int filterMode;
    /**
     * When true, getGroupView expands every group, whatever its stored flag says.
     */
    public boolean expandAll;
    /**
     * Group objects in display order, of the type that mode selects; every method casts them
     * without checking.
     */
    public ArrayList groups;
    /**
     * 1 shows each child's type name and hides the icon; any other value shows the site name and
     * shows the icon.
     */
    public int viewMode;
    /**
     * 0 selects the NamedEntity data shape and any other value selects the LegendActivitySection
     * shape, fixed for the adapter's whole life.
     */
    public final int mode;

    public GroupedListAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object getChild(int n, int n2) {
        // Finds the group by position, then its child list by the group's id. Any failure on the
        // way, such as a null map, an id without a list or a position past the end, gives null
        // instead of throwing. Example: group 1 has id "a" and childrenMap holds "a" -> [x, y], so
        // getChild(1, 1) returns y and getChild(1, 2) returns null.
        switch (this.mode) {
            case 0: {
                try {
                    NamedEntity namedEntity = (NamedEntity)this.groups.get(n);
                    List list = (List)this.childrenMap.get(namedEntity.id);
                    return list.get(n2);
                }
                catch (Exception exception) {
                    return null;
                }
            }
            default: {
                try {
                    LegendActivitySection section = (LegendActivitySection)this.groups.get(n);
                    List list = (List)this.childrenMap.get(section.getId());
                    return list.get(n2);
                }
                catch (Exception exception) {
                    return null;
                }
            }
        }
    }

    @Override
    public final long getChildId(int n, int n2) {
        // Ids are positions, so child 2 of every group has id 2.
        return n2;
    }

    @Override
    public final View getChildView(int n, int n2, boolean bl2, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                GSScheduleItem gSScheduleItem = (GSScheduleItem)this.getChild(n, n2);
                if (view == null) {
                    view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.grouped_list_adapter_item, null);
                }
                // A null child, from a failed lookup in getChild, leaves the row's text and icon
                // as they were.
                if (gSScheduleItem != null) {
                    TextView titleView = (MFRobotoTextView)view.findViewById(R.id.title_view_3);
                    TextView subtitleView = (MFRobotoTextView)view.findViewById(R.id.subtitle_view_3);
                    titleView.setText(gSScheduleItem.getTitle());
                    ImageView iconView = (ImageView)view.findViewById(R.id.icon_view_2);
                    if (this.viewMode == 1) {
                        subtitleView.setText(gSScheduleItem.getType().name);
                        iconView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setText(gSScheduleItem.getSite().name);
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
                return view;
            }
            default: {
                LegendScheduleItem legendScheduleItem = (LegendScheduleItem)this.getChild(n, n2);
                if (view == null) {
                    // In this mode context must really be a LegendActivityListActivity, or this
                    // cast throws.
                    view = ((LayoutInflater)((LegendActivityListActivity)this.context).getSystemService("layout_inflater")).inflate(R.layout.grouped_list_adapter_item, null);
                }
                if (legendScheduleItem != null) {
                    TextView titleView = (MFRobotoTextView)view.findViewById(R.id.title_view_3);
                    TextView subtitleView = (MFRobotoTextView)view.findViewById(R.id.subtitle_view_3);
                    titleView.setText(legendScheduleItem.getTitle());
                    ImageView iconView = (ImageView)view.findViewById(R.id.icon_view_2);
                    if (this.viewMode == 1) {
                        subtitleView.setText(legendScheduleItem.getType().getName());
                        iconView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setText(legendScheduleItem.getSite().getName());
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
                return view;
            }
        }
    }

    @Override
    public final int getChildrenCount(int n) {
        // Uses the same lookup as getChild; any failure reports 0 children, so a group whose id
        // has no list shows a count of 0.
        switch (this.mode) {
            case 0: {
                try {
                    NamedEntity namedEntity = (NamedEntity)this.groups.get(n);
                    List list = (List)this.childrenMap.get(namedEntity.id);
                    return list.size();
                }
                catch (Exception exception) {
                    return 0;
                }
            }
            default: {
                try {
                    LegendActivitySection section = (LegendActivitySection)this.groups.get(n);
                    List list = (List)this.childrenMap.get(section.getId());
                    return list.size();
                }
                catch (Exception exception) {
                    return 0;
                }
            }
        }
    }

    @Override
    public final Object getGroup(int n) {
        // Not guarded like getChild: a null groups list or an out-of-range position throws.
        switch (this.mode) {
            case 0:
                return (NamedEntity)this.groups.get(n);
            default:
                return (LegendActivitySection)this.groups.get(n);
        }
    }

    @Override
    public final int getGroupCount() {
        // A groups list that is still null counts as zero groups, so an adapter without data shows
        // an empty list.
        try {
            int n = this.groups.size();
            return n;
        }
        catch (NullPointerException nullPointerException) {
            return 0;
        }
    }

    @Override
    public final long getGroupId(int n) {
        return n;
    }

    @Override
    public final View getGroupView(int n, boolean bl2, View view, ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                NamedEntity namedEntity = (NamedEntity)this.getGroup(n);
                if (view == null) {
                    view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.grouped_list_adapter_item_2, null);
                }
                // Each bind reapplies the stored state to the list, which viewGroup must be. The
                // group is collapsed only when its flag is false, expandAll is off and filterMode
                // is not 1, and is expanded otherwise. Example: visible false, expandAll false and
                // filterMode 0 collapses; the same with filterMode 1 expands.
                if (!namedEntity.visible && !this.expandAll && this.filterMode != 1) {
                    ((ExpandableListView)viewGroup).collapseGroup(n);
                } else {
                    ((ExpandableListView)viewGroup).expandGroup(n);
                }
                // The header shows the group name and, as text, the result of getChildrenCount.
                TextView titleView = (MFRobotoTextView)view.findViewById(R.id.title_view_4);
                ((MFRobotoTextView)view.findViewById(R.id.grouped_list_adapter_view)).setText(Integer.toString(this.getChildrenCount(n)));
                titleView.setText(namedEntity.name);
                return view;
            }
            default: {
                LegendActivitySection section = (LegendActivitySection)this.getGroup(n);
                if (view == null) {
                    view = ((LayoutInflater)((LegendActivityListActivity)this.context).getSystemService("layout_inflater")).inflate(R.layout.grouped_list_adapter_item_2, null);
                }
                // Same rule as the mode 0 branch, read from isExpanded instead of visible.
                if (!section.isExpanded && !this.expandAll && this.filterMode != 1) {
                    ((ExpandableListView)viewGroup).collapseGroup(n);
                } else {
                    ((ExpandableListView)viewGroup).expandGroup(n);
                }
                TextView titleView = (MFRobotoTextView)view.findViewById(R.id.title_view_4);
                ((MFRobotoTextView)view.findViewById(R.id.grouped_list_adapter_view)).setText(Integer.toString(this.getChildrenCount(n)));
                titleView.setText(section.getName());
                return view;
            }
        }
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int n, int n2) {
        return true;
    }

    @Override
    public final void onGroupCollapsed(int n) {
        switch (this.mode) {
            case 0: {
                NamedEntity namedEntity = (NamedEntity)this.getGroup(n);
                // Records the collapse on the group so the next getGroupView keeps it collapsed;
                // with filterMode 1 the stored flag is left as it was.
                if (this.filterMode != 1) {
                    namedEntity.visible = false;
                }
                return;
            }
            default: {
                LegendActivitySection section = (LegendActivitySection)this.getGroup(n);
                if (this.filterMode != 1) {
                    section.isExpanded = false;
                }
                return;
            }
        }
    }

    @Override
    public final void onGroupExpanded(int n) {
        switch (this.mode) {
            case 0: {
                NamedEntity namedEntity = (NamedEntity)this.getGroup(n);
                // Records the expansion for getGroupView to read; skipped when filterMode is 1, as
                // in onGroupCollapsed.
                if (this.filterMode != 1) {
                    namedEntity.visible = true;
                }
                return;
            }
            default: {
                LegendActivitySection section = (LegendActivitySection)this.getGroup(n);
                if (this.filterMode != 1) {
                    section.isExpanded = true;
                }
                return;
            }
        }
    }
}
