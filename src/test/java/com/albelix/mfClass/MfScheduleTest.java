/*
 * Robolectric tests of the class schedule, run against a server from
 * ModuleScreens.startWithMember. They cover the list and tabbed layouts, a schedule event without
 * a sub-location, the filter sheet, and the /events answers read through the app's own ApiRequest.
 * The static helpers are also used by the cart, favourites and spot tests. viewWithText and
 * findText walk the view tree depth-first for a TextView whose text equals the given string
 * exactly. waitForText, page and shownDialog poll by idling the main looper and sleeping, because
 * server replies arrive on another thread.
 */
package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api2.ApiRequest;
import app.schedule2.ScheduleFilterFragment;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import requests.ServerlessResult;

/** The MF module as the home opens it: its schedule list, loaded from the back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfScheduleTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the intent the app would launch for a module described by the JSON.
     */
    public static Intent moduleIntent(JSONObject json) throws Exception {
        return DeepLinkIntents.buildModuleIntent(App.instance, Module.getModule(json));
    }

    /** Idles the main looper until a TextView under root shows the text (the reply comes from OkHttp's thread). */
    public static boolean waitForText(View root, String text) throws InterruptedException {
        // Up to 100 rounds with 100 ms sleeps, about ten seconds, before it answers false.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (findText(root, text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Depth-first in child order, so the first match wins when the text appears more than once.
     * The comparison is exact and case-sensitive on the text's string form. Returns null when
     * nothing matches.
     */
    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (the clickable parent) that shows the text. */
    public static void clickRow(View root, String text) {
        // If the text's own view has a click listener it is clicked directly. Otherwise the walk
        // climbs parents until one does.
        View view = viewWithText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The same search as viewWithText, answering only whether a match exists.
     */
    public static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theModuleOpensItsScheduleListWithTheClubsClasses() throws Exception {
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, moduleIntent(json))
                .setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(waitForText(root, "Pilates"));
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void theScheduleListStillShowsItsClassesWhenOneHasNoSubLocation() throws Exception {
        // HIIT's event comes without a sub-location
        Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        JSONArray events = ((JSONObject) state.get(server)).getJSONArray("mfEvents");
        for (int i = 0; i < events.length(); i++) {
            if ("HIIT".equals(events.getJSONObject(i).getString("name"))) {
                // Only events named HIIT lose the key. The list must still show both Pilates and
                // HIIT.
                events.getJSONObject(i).remove("subLocation");
            }
        }
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, moduleIntent(json))
                .setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(waitForText(root, "Pilates"));
        assertTrue(findText(root, "HIIT"));
    }

    /** The page (day index) of the schedule once it is shown. */
    private static View page(MFActivityScheduleList list, int index) throws InterruptedException {
        // Each poll looks for the active ScheduleFilterFragment for that day index whose view has
        // been created. Returns null after about ten seconds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object fragment : list.fragmentManager().activeFragments.getFragments()) {
                if (fragment instanceof ScheduleFilterFragment && ((ScheduleFilterFragment) fragment).filterIndex == index
                        && ((ScheduleFilterFragment) fragment).createdView != null) {
                    return ((ScheduleFilterFragment) fragment).createdView;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void theTabbedScheduleShowsThePickedDaysClassesWithTheirSpaces() throws Exception {
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "TABBED").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, moduleIntent(json))
                .setup().get();
        // the strip's sixth day (Pilates and HIIT are on it; Spin the day after)
        Date day = new Date(System.currentTimeMillis() + 5 * 86400000L);
        // The label is the short weekday, a newline and the two-digit day of the month, in the
        // default locale and time zone. It must match the date cell's text exactly.
        String label = new SimpleDateFormat("E").format(day) + "\n" + new SimpleDateFormat("dd").format(day);
        assertTrue(waitForText(list.dateRecyclerView, label));
        // today's page has loaded (no classes) before she moves on
        assertTrue(waitForText(page(list, 0), "No results"));
        viewWithText(list.dateRecyclerView, label).performClick();
        View page = page(list, 5);
        assertTrue(waitForText(page, "Pilates"));
        assertTrue(findText(page, "HIIT"));
        assertTrue(findText(page, "2 places left"));
        // Spin is on the following day, so its absence shows the page holds only the picked day.
        assertFalse(findText(page, "Spin"));
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void theFilterItemNarrowsTheListToThePickedClass() throws Exception {
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, moduleIntent(json))
                .setup().get();
        View page = page(list, 0);
        assertTrue(waitForText(page, "Pilates"));
        // The filter item opens a dialog, taken as the latest shown dialog once the looper has
        // idled.
        shadowOf(list).clickMenuItem(R.id.menu_item_filter);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitForText(sheet, "HIIT"));
        clickRow(sheet, "HIIT");
        // After Apply and an idle, the same page view is checked again: HIIT stays and Pilates is
        // gone.
        sheet.findViewById(R.id.applyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findText(page, "HIIT"));
        assertFalse(findText(page, "Pilates"));
    }

    /** The classes /events answers for the filters and module, read by the app's own request. */
    private static List<String> events(JSONObject filters, int moduleId) throws Exception {
        // ServerlessResult collects the request's outcome. await below blocks until it arrives,
        // and its data is the request itself with scheduleItems filled.
        ServerlessResult result = new ServerlessResult();
        ApiRequest request = new ApiRequest(result);
        // The request's list fields start empty here, so the read-back scheduleItems holds only
        // what this reply added.
        request.scheduleItems = new ArrayList<>();
        request.isQuery = false;
        request.tagFilters = new ArrayList<>();
        request.includeTypes = new JSONArray();
        // Filters and moduleId are sent together in the body under the key "data".
        request.putBodyParam(new JSONObject().put("filters", filters).put("moduleId", moduleId), "data");
        request.execute();
        List<String> titles = new ArrayList<>();
        for (Object item : ((ApiRequest) result.await().data).scheduleItems) {
            titles.add(((MFScheduleItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void eventsAnswerTheRequestsWindowTypesAndModule() throws Exception {
        // a two-hour window around Pilates (five days on, 09:00 UTC)
        String day = LocalDate.now(ZoneOffset.UTC).plusDays(5).toString();
        assertEquals(List.of("Pilates"), events(new JSONObject().put("from", day + "T08:00:00Z").put("until", day + "T10:00:00Z"), 900));
        // the next hour: no class
        assertEquals(List.of(), events(new JSONObject().put("from", Instant.now().toString()).put("until", Instant.now().plusSeconds(3600).toString()), 900));
        // a favourite's types
        assertEquals(List.of("HIIT"), events(new JSONObject().put("includeTypes", new JSONArray().put("t-11")), 900));
        // the cycle class belongs to module 900 alone
        assertTrue(events(new JSONObject(), 900).contains("Cycle"));
        assertFalse(events(new JSONObject(), 901).contains("Cycle"));
    }
}
