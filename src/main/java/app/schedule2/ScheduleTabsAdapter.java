/*
 * Pager adapter shared by two screens, with the mode fixed by the constructor used: mode 0 for the
 * schedule list and mode 1 for the courses list. In mode 0 there is one page when displayMode is 2
 * and one per date otherwise. Each schedule page is a ScheduleFilterFragment whose arguments carry
 * the module, index, timezone, layout style, cached classes and event-type info. In mode 1 there
 * are seven day pages titled from DAY_TITLE_IDS, each a CourseListFragment with that day's courses
 * and share data.
 */
package app.schedule2;

import app.parcel.ParcelUtils;
import app.share.ShareData;

import android.os.Bundle;

import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.StatePagerAdapter;

import com.albelix.courses.CourseListFragment;
import com.albelix.courses.CoursesListActivity;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

public final class ScheduleTabsAdapter extends StatePagerAdapter {

    /**
     * 0 means host is an MFActivityScheduleList and 1 means a CoursesListActivity; the casts below
     * depend on this.
     */
    public final int mode;
    public final BaseActivity host;

    public ScheduleTabsAdapter(MFActivityScheduleList list, FragmentManagerWrapper manager) {
        super(manager.real, 1);
        mode = 0;
        host = list;
    }

    @Override
    public final int pageCount() {
        switch (mode) {
            case 0: {
                MFActivityScheduleList list = (MFActivityScheduleList) host;
                // For example, displayMode 2 with five dates gives 1 page, while any other mode
                // with five dates gives 5.
                return list.displayMode == 2 ? 1 : list.dates.size();
            }
            default: {
                int i = 0;
                try {
                    int[] dayTitleIds = CoursesListActivity.DAY_TITLE_IDS;
                    // Mode 1 returns 7, one page per day.
                    i = 7;
                } catch (Exception ignored) {
                }
                return i;
            }
        }
    }

    @Override
    public int itemPosition() {
        switch (mode) {
            case 1:
                // Mode 1 returns -2 for every item instead of the base position.
                return -2;
            default:
                return super.itemPosition();
        }
    }

    @Override
    public CharSequence pageTitle(int i) {
        switch (mode) {
            case 1:
                // i must be a valid index into DAY_TITLE_IDS.
                return ((CoursesListActivity) host).getString(CoursesListActivity.DAY_TITLE_IDS[i]);
            default:
                return super.pageTitle(i);
        }
    }

    @Override
    public final androidx.fragment.app.AppFragment createPage(int i) {
        switch (mode) {
            case 0: {
                ArrayList list = new ArrayList();
                MFActivityScheduleList schedule = (MFActivityScheduleList) host;
                // Only displayMode 1 uses cached class lists, and a non-empty pageCache must have
                // an entry at index i. Other modes pass null, so no CLASS_LIST argument is added.
                if (schedule.displayMode == 1) {
                    if (schedule.pageCache.size() != 0) {
                        list = (ArrayList) schedule.pageCache.get(i);
                    }
                } else {
                    list = null;
                }
                int displayMode = schedule.displayMode;
                String eventTypeUrl = schedule.eventTypeUrl;
                String timezone = schedule.timezone;
                Boolean isFromEventTypeDetail = schedule.isFromEventTypeDetail;
                MFBookingModule module = (MFBookingModule) schedule.getModule();
                ScheduleFilterFragment fragment = new ScheduleFilterFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrapTyped(MFBookingModule.class, module));
                bundle.putInt("INDEX", i);
                if (timezone != null) {
                    bundle.putString("timezone", timezone);
                }
                bundle.putInt("LAYOUT_STYLE", displayMode);
                // An empty cached list is left out of the arguments, the same as null.
                if (list != null && list.size() > 0) {
                    bundle.putParcelable("CLASS_LIST", ParcelUtils.wrap(list));
                }
                bundle.putString("EVENT_TYPE_URL", eventTypeUrl);
                bundle.putBoolean("IS_FROM_EVENT_TYPE", isFromEventTypeDetail);
                fragment.putArguments(bundle);
                fragment.putArguments(bundle);
                // sourceTypeId is set only when both the source info and its type exist.
                if (schedule.getSourceInfo() != null && schedule.getSourceInfo().getSourceType() != null) {
                    Integer sourceType = schedule.getSourceInfo().getSourceType();
                    if (sourceType != null) {
                        fragment.sourceTypeId = sourceType;
                    }
                }
                return fragment;
            }
            default: {
                ShareData share = null;
                ArrayList list = null;
                // If coursesByDay is null, the exception skips the share lookup as well, so the
                // page gets neither argument; an out-of-range index is not caught.
                try {
                    CoursesListActivity listActivity = (CoursesListActivity) host;
                    list = listActivity.coursesByDay[i];
                    share = listActivity.shareInfo;
                } catch (NullPointerException ignored) {
                }
                androidx.fragment.app.AppFragment fragment = new CourseListFragment();
                Bundle bundle = new Bundle();
                if (list != null) {
                    bundle.putParcelable("courseList", ParcelUtils.wrap(list));
                }
                if (share != null) {
                    bundle.putParcelable("share", share);
                }
                fragment.putArguments(bundle);
                return fragment;
            }
        }
    }

    /**
     * Courses-list constructor; it passes 0 to the base instead of the 1 used for the schedule
     * list.
     */
    public ScheduleTabsAdapter(CoursesListActivity activity, FragmentManagerWrapper manager) {
        super(manager.real, 0);
        mode = 1;
        host = activity;
    }
}
