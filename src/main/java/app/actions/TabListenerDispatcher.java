/*
 * Reacts to tab selection on several screens, picked by kind, with target cast to the screen or
 * pager that kind expects. Most branches map tab position 0 to one list or mode and any other
 * position to a second. They then show cached data or request a load. Pager branches move the
 * pager to the tab's position. On unselect or reselect only kind 8 does anything, checking the tab
 * for null.
 */
package app.actions;

import app.parcel.ParcelMapUtils;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch2.BannerFragment;
import app.schedule.ScheduleListAdapter;

import com.albelix.achievements.presentation.AchievementsActivity;
import com.albelix.achievements.presentation.adaptor.AchievementsAdapter;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;

import tabs.ItemAction;
import tabs.ItemActionListener;

// Dispatches tab events to the handler selected by kind.
public final class TabListenerDispatcher implements ItemActionListener {

    /**
     * Chooses the branch. In onTabSelected, kinds 0 to 9 have their own case and any other value
     * takes the default branch.
     */
    public final int kind;
    public final Object target;

    public TabListenerDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public void onTabSelected(ItemAction tab) {
        switch (kind) {
            // Although it is listed first, this default case runs only for kinds with no case
            // label below.
            default:
        BLMyBookingsViewActivity blActivity = (BLMyBookingsViewActivity) target;
        try {
            // Bringing the list forward and hiding the message are attempted, and any exception is
            // ignored so the tab switch still proceeds.
            blActivity.recyclerView.bringToFront();
            blActivity.messageView.setVisible(false);
        } catch (Exception e) {
        }
        // pastItems is the one list shown for both tabs. Tab 0 fills it from bookedItems and other
        // tabs from cancelledItems. A load is requested instead while the matching loaded flag is
        // false.
        if (tab.position == 0) {
            blActivity.showHistory = 0;
            if (!blActivity.filterOptions.bookedLoaded) {
                blActivity.loadBookings(true);
            } else {
                blActivity.pastItems.clear();
                blActivity.pastItems.addAll(blActivity.bookedItems);
                blActivity.bookingAdapter.notifyDataSetChanged();
            }
        } else {
            blActivity.showHistory = 1;
            if (!blActivity.filterOptions.historyLoaded) {
                blActivity.loadBookings(true);
            } else {
                blActivity.pastItems.clear();
                blActivity.pastItems.addAll(blActivity.cancelledItems);
                blActivity.bookingAdapter.notifyDataSetChanged();
            }
        }
        break;
            case 0:
        ActivityListFragment activityListFragment = (ActivityListFragment) target;
        // Tab 0 sets grouping mode 1 and other tabs mode 0. The adapter's viewMode gets the same
        // value before regroup rebuilds the list.
        activityListFragment.groupingMode = tab.position == 0 ? 1 : 0;
        activityListFragment.listAdapter.viewMode = activityListFragment.groupingMode;
        ActivityListFragment.regroup(activityListFragment);
        break;
            case 1:
        BookingsFragment bookingsFragment = (BookingsFragment) target;
        try {
            bookingsFragment.bookingList.bringToFront();
            bookingsFragment.flashMessage.setVisible(false);
        } catch (Exception e) {
        }
        if (tab.position == 0) {
            ScheduleListAdapter scheduleListAdapter = bookingsFragment.bookingAdapter;
            // Tab 0 sets adapter mode 0 and any other tab mode 1. updateEmptyState runs after the
            // refresh so it reflects the new mode.
            scheduleListAdapter.mode = 0;
            scheduleListAdapter.notifyDataSetChanged();
        } else {
            ScheduleListAdapter scheduleListAdapter2 = bookingsFragment.bookingAdapter;
            scheduleListAdapter2.mode = 1;
            scheduleListAdapter2.notifyDataSetChanged();
        }
        bookingsFragment.updateEmptyState();
        break;
            case 2:
        BannerFragment bannerFragment = (BannerFragment) target;
        // The banner pager scrolls smoothly to the page with the tab's index.
        bannerFragment.bannerPager.setCurrentItem(tab.position, true);
        break;
            case 3:
        LegendActivityListActivity legendActivity = (LegendActivityListActivity) target;
        // Uses the same mapping as kind 0 (tab 0 gives mode 1, others mode 0), then the activity's
        // filters are reapplied.
        legendActivity.groupingMode = tab.position == 0 ? 1 : 0;
        legendActivity.listAdapter.viewMode = legendActivity.groupingMode;
        LegendActivityListActivity.applyFilters(legendActivity);
        break;
            case 4:
        MyBookingsListViewActivity myBookingsActivity = (MyBookingsListViewActivity) target;
        try {
            myBookingsActivity.recyclerView.bringToFront();
            myBookingsActivity.flashMessage.setVisible(false);
        }
        catch (Exception e) {}
        if (tab.position == 0) {
            myBookingsActivity.selectedTab = 0;

            // A non-empty cached list for the chosen tab is redisplayed, and a null or empty one
            // triggers loadBookings(true).
            if (myBookingsActivity.upcomingItems != null && myBookingsActivity.upcomingItems.size() != 0) {
                myBookingsActivity.refreshList();
            }
            else {
                myBookingsActivity.loadBookings(true);
            }
        }
        else {
            myBookingsActivity.selectedTab = 1;

            if (myBookingsActivity.pastItems != null && myBookingsActivity.pastItems.size() != 0) {
                myBookingsActivity.refreshList();
            }
            else {
                myBookingsActivity.loadBookings(true);
            }
        }
        break;
            case 5:
        ((ViewPager)target).setCurrentItem(tab.position);
        break;
            case 6:
            ((ViewPager2) target).setCurrentItem(tab.position, true);
            break;
            case 7:
                MFBookingsListViewActivity mfBookingsActivity = (MFBookingsListViewActivity) target;
                try {
                    mfBookingsActivity.recyclerView.bringToFront();
                    mfBookingsActivity.flashMessage.setVisible(false);
                }
                catch (Exception e) {
                }
                if (tab.position == 0) {
                    // The tab position sets filterMode and picks which cached list becomes the
                    // adapter's items. A null or empty list makes it load instead.
                    mfBookingsActivity.filterMode = 0;
                    if (mfBookingsActivity.upcomingItems != null && mfBookingsActivity.upcomingItems.size() != 0) {
                        mfBookingsActivity.adapter.items = mfBookingsActivity.upcomingItems;
                        mfBookingsActivity.adapter.notifyDataSetChanged();
                    } else {
                        mfBookingsActivity.loadBookings(true);
                    }
                } else {
                    mfBookingsActivity.filterMode = 1;
                    if (mfBookingsActivity.pastItems != null && mfBookingsActivity.pastItems.size() != 0) {
                        mfBookingsActivity.adapter.items = mfBookingsActivity.pastItems;
                        mfBookingsActivity.adapter.notifyDataSetChanged();
                    } else {
                        mfBookingsActivity.loadBookings(true);
                    }
                }
        break;
            case 8:
        AchievementsActivity achievementsActivity = (AchievementsActivity) target;
        // The category comes from the tab's text, not its position. The new categories are then
        // pushed to the adapter and the layout animation is scheduled. A null adapter or
        // recyclerView is reported by name through throwUninitializedPropertyAccessException.
        AchievementsActivity.applyCategory(achievementsActivity, tab.text);
        AchievementsAdapter achievementsAdapter = achievementsActivity.adapter;
        if (achievementsAdapter != null) {
            achievementsAdapter.setCategories(achievementsActivity.getCategories());
            ViewGroup recyclerView = achievementsActivity.recyclerView;
            if (recyclerView != null) {
                recyclerView.scheduleLayoutAnimation();
                break;
            } else {
                ParcelMapUtils.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        } else {
            ParcelMapUtils.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
            case 9:
        MFAgreementsListActivity agreementsActivity = (MFAgreementsListActivity) target;
        try {
            agreementsActivity.agreementsRecyclerView.bringToFront();
            agreementsActivity.flashMessage.setVisible(false);
        } catch (Exception e) {
        }

        if (tab.position == 0) {
            // requestCount is 0 for the first tab and 1 otherwise. agreements backs tab 0 and
            // selectedAgreements the rest, with loadAgreements(true) called when the chosen list
            // is null or empty.
            agreementsActivity.requestCount = 0;
            if (agreementsActivity.agreements != null && agreementsActivity.agreements.size() != 0) {
                agreementsActivity.adapter.items = agreementsActivity.agreements;
                agreementsActivity.adapter.refreshItems();
            } else {
                agreementsActivity.loadAgreements(true);
            }
        } else {
            agreementsActivity.requestCount = 1;
            if (agreementsActivity.selectedAgreements != null && agreementsActivity.selectedAgreements.size() != 0) {
                agreementsActivity.adapter.items = agreementsActivity.selectedAgreements;
                agreementsActivity.adapter.refreshItems();
            } else {
                agreementsActivity.loadAgreements(true);
            }
        }
        break;

        }
    }

    @Override
    public void onTabUnselected(ItemAction tab) {
        // Only kind 8 acts here, by checking tab for null. Other kinds return or break with no
        // effect.
        switch(kind) {
            default:
                return;
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            case 4: break;
            case 5: break;
            case 6: break;
            case 7: break;
            case 8: {
                ParcelMapUtils.checkParameterIsNotNull(tab, "tab");
                break;
            }
        }
    }

    @Override
    public void onTabReselected(ItemAction tab) {
        // Has the same behaviour as onTabUnselected: only kind 8 checks its tab for null.
        switch(kind) {
            default:
                return;
            case 0: break;
            case 1: break;
            case 2: break;
            case 3: break;
            case 4: break;
            case 5: break;
            case 6: break;
            case 7: break;
            case 8: {
                ParcelMapUtils.checkParameterIsNotNull(tab, "tab");
                break;
            }
        }
    }
}
