/*
 * Keeps an arrow drawable and the action bar description in step with a drawer's slide, open and
 * close events. On drawer state 2 it lazily builds a site or section filter adapter for the drawer
 * list of one of two screens. The toolbar delegate is chosen once in the constructor and supplies
 * both the themed context for the drawable and the description updates. setArrowProgress is the
 * single place that writes the drawable's progress and mirror flag.
 */
package app.actions;

import com.albelix.myfitapplib.R;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentHostActivity;

import app.drawable.ArrowDrawable;
import app.drawer.DrawerStateListener;
import app.schedule.SiteSpinnerAdapter;
import app.ui2.ActionDelegate;
import app.ui2.ToolbarDelegate;
import app.ui2.ToolbarHolder;
import app.ui2.ToolbarHost;
import app.ui2.ToolbarOwner;

import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.utils.SessionCallback;

import java.util.ArrayList;

public final class DrawerArrowToggleListener implements DrawerStateListener {

    /**
     * Wraps the activity's toolbar host when the activity is a ToolbarOwner, otherwise the
     * activity itself; set once and used for every description update.
     */
    public final ToolbarDelegate toolbarDelegate;
    public final int openRes;
    public final int closeRes;
    public final ArrowDrawable arrowDrawable;
    public final Object target;
    /**
     * 0 targets an ActivityListFragment, any other value a LegendActivityListActivity.
     */
    public final int kind;

    public DrawerArrowToggleListener(Object target, FragmentHostActivity activity, DrawerLayout drawerLayout, int kind) {
        this.kind = kind;
        this.target = target;
        if (activity instanceof ToolbarOwner) {
			ToolbarHost toolbarHost = (ToolbarHost) ((ToolbarHolder) activity).getToolbarHost();
			// getClass() throws NullPointerException here if the toolbar host is null, before the
			// delegate is built.
			toolbarHost.getClass();
			toolbarDelegate = new SessionCallback(16, toolbarHost);
        } else {
            toolbarDelegate = new ActionDelegate(0, activity);
        }
        // Open and close use the same description string, so the announced text is identical in
        // both states.
        closeRes = R.string.drawer_toggle_description;
        openRes = R.string.drawer_toggle_description;
        arrowDrawable = new ArrowDrawable(toolbarDelegate.getActionBarThemedContext());
        toolbarDelegate.getThemeUpIndicator();
    }

    @Override
    public final void onDrawerSlide(float f) {
        // Clamps to the range 0 to 1. For example, 1.3 becomes 1.0, which also sets the mirror
        // flag in setArrowProgress.
        setArrowProgress(Math.min(1.0f, Math.max(0.0f, f)));
    }

    @Override
    public final void onDrawerOpened(View view) {
        setArrowProgress(1.0f);
        int i = openRes;
        toolbarDelegate.setActionBarDescription(i);
    }

    @Override
    public final void onDrawerClosed(View view) {
        setArrowProgress(0.0f);
        int i = closeRes;
        toolbarDelegate.setActionBarDescription(i);
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        switch (kind) {
            case 0:
                ActivityListFragment activityListFragment = (ActivityListFragment) target;
                // The filter is built only on state 2, once data is loaded, with at least one
                // option and no adapter built yet; later state changes keep the stored adapter.
                if (i == 2 && activityListFragment.allItems != null && activityListFragment.groupingOptions.size() > 0 && activityListFragment.activeFilter == null) {
                    FragmentHostActivity activity = activityListFragment.getFragmentActivity();
                    ArrayList options = activityListFragment.groupingOptions;
                    SiteSpinnerAdapter siteSpinnerAdapter = new SiteSpinnerAdapter(activity, R.layout.site_spinner_adapter_item, 0);
                    ArrayList items = new ArrayList();
                    siteSpinnerAdapter.showAllItem = null;
                    siteSpinnerAdapter.context = activity;
                    siteSpinnerAdapter.items = items;
                    // The show-all entry is always first, followed by the options in their stored
                    // order.
                    items.add(siteSpinnerAdapter.getShowAllItem());
                    items.addAll(options);
                    int size = options.size();
                    boolean allEnabled = true;
                    boolean anyEnabled = false;
                    // Because options is non-empty here, allEnabled still being true after the
                    // loop means every option is enabled.
                    for (int index = 0; index < size; index++) {
                        if (((NamedEntity) options.get(index)).enabled) {
                            anyEnabled = true;
                        } else {
                            allEnabled = false;
                        }
                    }
                    // Example: A and B both enabled set show-all false, then true, and turn both
                    // options off. A enabled and B disabled set show-all false and leave the
                    // options unchanged. None enabled leaves show-all as it was.
                    if (anyEnabled) {
                        siteSpinnerAdapter.getShowAllItem().enabled = false;
                    }
                    if (allEnabled) {
                        siteSpinnerAdapter.getShowAllItem().enabled = true;
                        int resetSize = options.size();
                        for (int index = 0; index < resetSize; index++) {
                            ((NamedEntity) options.get(index)).enabled = false;
                        }
                    }
                    activityListFragment.activeFilter = siteSpinnerAdapter;
                    activityListFragment.drawerList.setAdapter(siteSpinnerAdapter);
                    return;
                }
                return;
            default:
                LegendActivityListActivity legendActivityListActivity = (LegendActivityListActivity) target;
                // Same guard and enable rules as kind 0, applied to the sections' canShow flags
                // and the show-all site entry.
                if (i == 2 && legendActivityListActivity.scheduleItems != null && legendActivityListActivity.filterOptions.size() > 0 && legendActivityListActivity.filter == null) {
                    ArrayList sections = legendActivityListActivity.filterOptions;
                    // Built with third argument 1 and the activity as context, whereas kind 0
                    // passes 0 and the fragment's host activity.
                    SiteSpinnerAdapter sectionAdapter = new SiteSpinnerAdapter(legendActivityListActivity, R.layout.site_spinner_adapter_item, 1);
                    ArrayList sectionItems = new ArrayList();
                    sectionAdapter.showAllItem = null;
                    sectionAdapter.context = legendActivityListActivity;
                    sectionAdapter.items = sectionItems;
                    sectionItems.add(sectionAdapter.getShowAllSite());
                    sectionAdapter.items.addAll(sections);
                    int sectionCount = sections.size();
                    boolean allShown = true;
                    boolean anyShown = false;
                    for (int index = 0; index < sectionCount; index++) {
                        if (((LegendActivitySection) sections.get(index)).canShow) {
                            anyShown = true;
                        } else {
                            allShown = false;
                        }
                    }
                    if (anyShown) {
                        sectionAdapter.getShowAllSite().canShow = false;
                    }
                    if (allShown) {
                        sectionAdapter.getShowAllSite().canShow = true;
                        int resetCount = sections.size();
                        for (int index = 0; index < resetCount; index++) {
                            ((LegendActivitySection) sections.get(index)).canShow = false;
                        }
                    }
                    legendActivityListActivity.filter = sectionAdapter;
                    legendActivityListActivity.drawerListView.setAdapter(sectionAdapter);
                    return;
                }
                return;
        }
    }

    /**
     * The mirror flag turns on only when progress is exactly 1 and off only at exactly 0, so a
     * partial slide keeps the arrow's current facing. For example, closing from open through 0.5
     * keeps the mirror on until 0 is reached. invalidateSelf runs only when a value actually
     * changes.
     */
    public final void setArrowProgress(float f) {
        ArrowDrawable drawerArrowDrawable = arrowDrawable;
        if (f == 1.0f) {
            if (!drawerArrowDrawable.verticalMirror) {
                drawerArrowDrawable.verticalMirror = true;
                drawerArrowDrawable.invalidateSelf();
            }
        } else if (f == 0.0f && drawerArrowDrawable.verticalMirror) {
            drawerArrowDrawable.verticalMirror = false;
            drawerArrowDrawable.invalidateSelf();
        }
        if (drawerArrowDrawable.progress != f) {
            drawerArrowDrawable.progress = f;
            drawerArrowDrawable.invalidateSelf();
        }
    }
}
