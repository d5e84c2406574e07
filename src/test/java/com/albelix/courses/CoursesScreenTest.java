/*
 * Opens the course-list module from the home screen, with a club chosen and a back-end server
 * running, and checks that its courses are grouped into one list per week day. open builds a
 * COURSE_LIST module with the given id and follows the intent the home produces. The tests expect
 * module 800 to give a timetable and 801 the path error. The first test pages to Friday, polls
 * through friday until that page's fragment exists, clicks its first row and builds the detail
 * activity from the recorded intent to check its texts.
 */
package com.albelix.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Courses: the home's course tile lists the module's courses by week day, and a course opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class CoursesScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static CoursesListActivity open(long moduleId) throws Exception {
        Module module = Module.getModule(new JSONObject().put("id", moduleId).put("type", Module.ModuleType.COURSE_LIST.getValue()).put("name", "Timetable"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(CoursesListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CoursesListActivity.class, intent).setup().get();
    }

    /**
     * Takes a raw ArrayList so that coursesByDay entries and a fragment's courses can both be
     * passed unchanged; every element is cast to CourseItem, so any other element type throws
     * ClassCastException.
     */
    private static ArrayList<String> names(ArrayList courses) {
        ArrayList<String> names = new ArrayList<>();
        for (Object course : courses) {
            names.add(((CourseItem) course).getName());
        }
        return names;
    }

    @Test
    public void theCoursesListByDayAndACourseOpens() throws Exception {
        CoursesListActivity screen = open(800);
        ModuleScreens.waitUntil(() -> screen.courses != null);
        // Pager index 4 is titled Fri and coursesByDay[4] holds Friday's courses, so pager pages
        // and the per-day arrays share one index.
        assertEquals("Fri", String.valueOf(screen.viewPager.getAdapter().getPageTitle(4)));
        assertEquals("[Yoga Basics]", names(screen.coursesByDay[0]).toString());
        assertEquals("[Circuit, Aqua Jog]", names(screen.coursesByDay[4]).toString());

        // Moving to page 4 is what lets the pager create Friday's fragment; friday returns null
        // until that fragment exists with its list view.
        screen.viewPager.setCurrentItem(4);
        ModuleScreens.waitUntil(() -> friday(screen) != null);
        CourseListFragment friday = friday(screen);
        ModuleScreens.assertOnScreen(friday.listView.getChildAt(1));
        // Two laid-out rows match the two Friday courses, Circuit and Aqua Jog.
        assertEquals(2, friday.listView.getChildCount());
        friday.listView.performItemClick(friday.listView.getChildAt(0), 0, 0);
        // Robolectric records the activity started by the row click instead of running it; its
        // intent is then used to build the details screen directly.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCourseDetails.class.getName(), detail.getComponent().getClassName());

        ActivityCourseDetails course = Robolectric.buildActivity(ActivityCourseDetails.class, detail).setup().get();
        assertEquals("Circuit", ((TextView) course.findViewById(R.id.course_title)).getText().toString());
        ModuleScreens.assertOnScreen(course.findViewById(R.id.course_title));
        assertEquals("Friday 18:00 - 18:45", ((TextView) course.findViewById(R.id.course_time)).getText().toString());
        assertEquals("Sam", ((TextView) course.findViewById(R.id.course_trainer)).getText().toString());
        assertEquals("Join us for a class this week.", ((TextView) course.findViewById(R.id.shareText)).getText().toString());
    }

    @Test
    public void aModuleWithoutATimetableShowsTheError() throws Exception {
        CoursesListActivity screen = open(801);
        // The title-length check makes the wait end only once error text is in place, not as soon
        // as the message becomes visible.
        ModuleScreens.waitUntil(() -> screen.flashMessage.getVisibility() == View.VISIBLE && screen.flashMessage.titleView.length() > 0);
        // courses stays null for this module, while the first test waits for it to become
        // non-null.
        assertEquals(null, screen.courses);
        assertEquals(screen.getString(R.string.mfp_common_path_error), screen.flashMessage.titleView.getText().toString());
    }

    /** The Friday page's list, once the pager has made it. */
    private static CourseListFragment friday(CoursesListActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // The page is recognised by containing Circuit rather than by position, since the
            // manager can hold fragments for other days as well; listView must be non-null before
            // its rows are read.
            if (fragment instanceof CourseListFragment && ((CourseListFragment) fragment).listView != null
                    && names(((CourseListFragment) fragment).courses).contains("Circuit")) {
                return (CourseListFragment) fragment;
            }
        }
        return null;
    }
}
