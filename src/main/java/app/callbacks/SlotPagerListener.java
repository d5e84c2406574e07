/*
 * Keeps a date strip in step with a ViewPager for one of three hosts chosen by kind: 0 is
 * LegendSlotPickerActivity, 1 is MFActivityScheduleList, and any other kind is
 * CoursesListActivity. Only onPageSelected changes any state.
 */
package app.callbacks;

import app.adapter.ScheduleListAdapter;
import app.core.AppState;
import com.albelix.courses.CoursesListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.utils.BaseActivity;
import pager.ViewPagerListener;

public final class SlotPagerListener implements ViewPagerListener {
    public final int kind;
    public final BaseActivity host;

    public SlotPagerListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    private final void skipScrollStateForSlots(int state) {
    }

    private final void skipScrollStateForCourses(int state) {
    }

    private final void skipScrollForSlots(int position, float offset, int offsetPixels) {
    }

    private final void skipScrollForSchedule(int position, float offset, int offsetPixels) {
    }

    private final void skipScrollForCourses(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        int kind = this.kind;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0:
                break;
            case 1: {
                MFActivityScheduleList activity = (MFActivityScheduleList)host;
                int currentPage = MFActivityScheduleList.DEFAULT_MODE;
                activity.getClass();
                break;
            }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // For kinds 0 and 1, the adapter's selectedIndex, the list's scroll position and the
        // activity's selectedIndex all take the new position; selecting page 3, for example,
        // highlights and scrolls to date 3.
        switch (kind) {
            case 0: {
                LegendSlotPickerActivity activity = (LegendSlotPickerActivity)host;
                ScheduleListAdapter adapter = activity.adapter;
                adapter.selectedIndex = position;
                adapter.g();
                activity.recyclerView.scrollToPosition(position);
                activity.selectedIndex = position;
                return;
            }
            case 1: {
                MFActivityScheduleList activity = (MFActivityScheduleList)host;
                // Kind 1 also reports the screen to the tracker, but only when screenName is
                // non-empty.
                if (activity.screenName.length() > 0) {
                    AppState.getInstance().screenTracker.trackScreen(activity.screenName);
                }
                ScheduleListAdapter adapter = activity.dateAdapter;
                adapter.selectedIndex = position;
                adapter.g();
                activity.recyclerView.scrollToPosition(position);
                activity.selectedIndex = position;
                return;
            }
            default:
                ((CoursesListActivity)host).selectPage(position);
                return;
        }
    }

}
