/*
 * Runs a weekly course timetable screen with a seven-tab view pager, pull-to-refresh and a note
 * bar for per-day notes. fetchCourses requests the module's course list and hands courseCallback
 * to the request. setCourses rebuilds the seven per-day lists from a course list and notifies the
 * pager adapter. On the first load it also jumps to today's tab and note. A tab change calls
 * selectPage, which calls showNote to look up that day's entry in dayNotes by its index.
 */
package com.albelix.courses;

import app.callbacks.GenericCallbackHandler;
import app.callbacks.SlotPagerListener;

import app.charset.TaggedDispatcher;

import app.schedule2.ScheduleTabsAdapter;

import app.share.ShareData;

import app.ui.ClickDispatcher;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.L_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsActivity.views.GSViewPager;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import io.realm.j_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.accounts.AccountIdHolder;

public class CoursesListActivity extends BaseActivity {
      public GSViewPager viewPager;

    public ScheduleTabsAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout noteLayout;
    public TextView noteText;


    public FlashMessage flashMessage;
    public String noteLink = null;
    public ArrayList courses = null;
    public ShareData shareInfo = null;
    /**
     * Index 0 to 6, filled by setCourses; index 6 holds courses whose dowInt is 0.
     */
    public ArrayList[] coursesByDay = new ArrayList[7];
    /**
     * Keys are day indexes as strings, and values are cast to ModalItemAdapter in showNote; while
     * empty, every lookup fails and the bar stays hidden.
     */
    public JSONObject dayNotes = new JSONObject();
    /**
     * Set in onCreate and cleared by the first setCourses, so the jump to today's tab happens once
     * per screen.
     */
    public boolean firstLoad;

    public final GenericCallbackHandler courseCallback = new GenericCallbackHandler(23, this);
    public static final int[] DAY_TITLE_IDS = {R.string.mon, R.string.tue, R.string.wed,
                       R.string.thu, R.string.refresh_api,
                            R.string.sat, R.string.sun};


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate, so it is already set while the base class runs its own
        // creation code.
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_time_table);
        getSupportActionBar().setTitle(getCourse().getName());
        AppUtils.setupToolbar(this, true);
        initToolbar();
        viewPager = (GSViewPager) findViewById(R.id.time_table_viewPager);
        noteLayout = (RelativeLayout) findViewById(R.id.layoutNote);
        noteText = (TextView) findViewById(R.id.txtNote);
        // Keeps one page on each side of the current day alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new ScheduleTabsAdapter(this, fragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        int bgColor;
        bgColor = ThemeStyle.getInstance().getThemeLightColor();
        noteLayout.setBackgroundColor(bgColor);
        ((TextView) findViewById(R.id.txtNote)).setTextColor(ThemeStyle.getInstance().getThemeLightContrastColor());
        ((ImageView) findViewById(R.id.noteExtra)).setColorFilter(ThemeStyle.getInstance().getThemeLightContrastColor());
        tabLayout.setTabLayoutResId(R.layout.tab_layout);


        tabLayout.setBackgroundColor(ThemeStyle.getInstance().getThemeColor());
        tabLayout.setCustomTabColorizer(new AccountIdHolder());
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new SlotPagerListener(this, 2));
        firstLoad = true;
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        setupRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new TaggedDispatcher(10, this));
        refreshLayout.post(new L_2(3, this));
        flashMessage = (FlashMessage) findViewById(R.id.statusMessage);
        noteLayout.setOnClickListener(new ClickDispatcher(26, this));

        // The tab strip's first child holds the tab views; each is recolored, and any child that
        // is not a TextView fails the cast and is skipped by the empty catch.
        final ViewGroup firstChild = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < firstChild.getChildCount(); i++) {
            try{
                ((TextView) firstChild.getChildAt(i)).setTextColor(ThemeStyle.getInstance().getThemeContrastColor());
            }catch (Exception e){

            }

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_gs_time_table, menu);
        return(super.onCreateOptionsMenu(menu));
    }

    /** A newly selected day tab shows that day's note. */
    public final void selectPage(int position) {
        showNote(position);
    }

    public final void showNote(int dayIndex) {
        Object obj;
        try {
            // A missing key makes get throw JSONException, which the catch below turns into a
            // hidden bar.
            obj = dayNotes.get(String.valueOf(dayIndex));
          ModalItemAdapter note = (ModalItemAdapter) obj;
            // A note with empty text hides the bar; a null text would fail here before the null
            // check below.
            if (note == null || note.text.length() <= 0) {
                noteLayout.setVisibility(View.GONE);
                return;
            }
            String text = note.text;
            String link = note.link;
            // A note without a link leaves the bar and noteLink as they were.
            if (!(text == null || link == null)) {
                noteLayout.setVisibility(View.VISIBLE);
                noteLink = link;
                noteText.setText(text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            noteLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // Shows the indicator before the request starts; the reload replaces the data once it
            // returns.
            refreshLayout.setRefreshing(true);
            fetchCourses();
            return true;
        }
        return (super.onOptionsItemSelected(item));
    }


    /** The course timetable module this screen shows. */
    public final Module getCourse() {
        return getModule();
    }

    /** The filter the last load used (null for all courses). */
    public String currentFilter;

    /** Drops the loaded courses, so the day lists show empty until the next load. */
    public final void clearCourses() {
        // Every day gets a new empty list rather than null, so the pager can still read all seven
        // entries; the null check covers calls made before onCreate built the adapter.
        courses = null;
        for (int i = 0; i < 7; i++) {
            coursesByDay[i] = new ArrayList();
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /** Loads the courses again under the given filter. */
    public final void loadCourses(String filter) {
        currentFilter = filter;
        fetchCourses();
    }

    public final void fetchCourses() {
        CourseListRequest request = new CourseListRequest(this.courseCallback);
             long courseId = getCourse().getId();
         // The module's id is appended to the builder that j_2.n returns from the base URL and the
         // course items path.
         request.url = j_2.n(Preferences.getBaseUrl(App.instance), "/proxy/json/courseItems/").append(Long.toString(courseId)).toString();
        request.execute();
    }
    /**
     * Replaces the course list and all seven day lists on each call; arrayList must not be null
     * and must hold only CourseItem, because each element is cast.
     */
    public static void setCourses(CoursesListActivity activity, ArrayList arrayList) {
        activity.courses = arrayList;
        activity.coursesByDay = new ArrayList[7];
        for (int i = 0; i < 7; i++) {
            activity.coursesByDay[i] = new ArrayList();
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CourseItem ci = (CourseItem) it.next();
            // dowInt 1 goes to index 0 and 0 wraps to 6; values outside 0 to 7 fall outside the
            // seven-entry array and throw.
            int dowInt = ci.dowInt - 1;
            if (dowInt == -1) {
                dowInt = 6;
            }
            activity.coursesByDay[dowInt].add(ci);
        }
        if (activity.firstLoad) {
            Calendar calendar = Calendar.getInstance();
            // Field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday. Subtracting
            // 2 gives Monday 0 up to Saturday 5, and Sunday's -1 becomes 6. Example: Wednesday (4)
            // gives tab 2.
            int loadDayIndex = calendar.get(7) - 2;
            if (loadDayIndex < 0) {
                loadDayIndex = 6;
            }
            activity.viewPager.setCurrentItem(loadDayIndex);
            activity.showNote(loadDayIndex);
            activity.firstLoad = false;
        }
        try {
            // The NullPointerException from a missing pager adapter is ignored, leaving the new
            // lists in place without a redraw.
            activity.pagerAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }

}
