/*
 * Robolectric tests that open the class and activity list modules through the home's deep-link
 * intent, against a local back-end, and poll until the lists fill. legendModule builds a module of
 * a given type whose filter covers today plus 7 days. The class tests check the loaded sessions,
 * both in the plain list and in the day strip. The day-strip test then taps a day to load that day
 * alone. The activity test checks the default grouping by site.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The Legend class and activity modules, opened as the home opens them: their lists load from the back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendScheduleListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The module settings as the app config gives them (type 28: Legend classes). */
    private Module legendModule(int type) throws Exception {
        String api = server.baseUrl() + "/legend";
        return Module.getModule(new JSONObject().put("id", 41).put("type", type).put("name", "Classes")
                .put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7)));
    }

    @Test
    public void theClassListShowsTheSessionsOfTheBackEnd() throws Exception {
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, legendModule(28));
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class, intent).setup().get();
        // The list is polled, at most 50 times 100 ms apart, until filteredItems is not empty.
        // Each round idles the main looper so the loaded results are delivered.
        for (int i = 0; i < 50 && list.filteredItems.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Classes", list.getTitle().toString());
        assertEquals(2, list.filteredItems.size());
        assertEquals("Aqua fit", ((LegendScheduleItem) list.filteredItems.get(0)).getTitle());
        assertEquals("Yoga flow", ((LegendScheduleItem) list.filteredItems.get(1)).getTitle());
    }

    @Test
    public void theDayStripShowsEachDaysSessions() throws Exception {
        Module module = legendModule(28);
        module.setLayoutType("DAYS"); // any layout but LIST shows the day strip
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        // In the day layout, an empty day shows the flash message, so its becoming visible marks
        // the moment today's empty answer has arrived.
        waitFor(() -> list.flashMessage.getVisibility() == android.view.View.VISIBLE);
        // today (day 0) has no session; the strip shows today and the 7 days ahead
        assertEquals(0, list.filteredItems.size());
        // Today plus the 7 days of untilMidnightInDays gives 8 strip items, at positions 0 to 7.
        assertEquals(8, list.stripAdapter.getItemCount());
        // The expected label is built with the same "E" and "dd" patterns in the default locale
        // and time zone, joined by a newline. This makes the check follow the device clock rather
        // than a fixed date.
        java.util.Date inAWeek = new java.util.Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        android.widget.TextView day7 = list.stripList.findViewHolderForAdapterPosition(7).itemView
                .findViewById(com.albelix.myfitapplib.R.id.title_view);
        assertEquals(new java.text.SimpleDateFormat("E").format(inAWeek) + "\n" + new java.text.SimpleDateFormat("dd").format(inAWeek),
                day7.getText().toString());

        // a tap on that day asks for that day alone: its two sessions, not the next day's
        day7.performClick();
        // After the tap, the test waits until the list fills again. Checking exactly two titles
        // shows that the request covered only day 7.
        waitFor(() -> !list.filteredItems.isEmpty());
        assertEquals(2, list.filteredItems.size());
        assertEquals("Aqua fit", ((LegendScheduleItem) list.filteredItems.get(0)).getTitle());
        assertEquals("Yoga flow", ((LegendScheduleItem) list.filteredItems.get(1)).getTitle());
    }

    /**
     * The helper polls up to 50 times, 100 ms apart, and idles the main looper each round. It
     * returns as soon as done reports true, or after about 5 seconds either way, so callers assert
     * afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theActivityListGroupsTheActivitiesBySite() throws Exception {
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, legendModule(Module.ModuleType.LEGEND_ACTIVITY.getValue()));
        LegendActivityListActivity list = Robolectric.buildActivity(LegendActivityListActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && list.sections.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // by site (the default grouping): City Centre has the tennis court, Riverside both courts
        assertEquals(2, list.sections.size());
        // sectionItems is keyed by a section's identifier, so the two site sections are looked up
        // as "s-1" and "s-2" rather than by position.
        assertEquals("City Centre", ((com.albelix.legend.modal.LegendActivitySection) list.sections.get(0)).getName());
        assertEquals(1, ((java.util.List<?>) list.sectionItems.get("s-1")).size());
        assertEquals(2, ((java.util.List<?>) list.sectionItems.get("s-2")).size());
    }
}
