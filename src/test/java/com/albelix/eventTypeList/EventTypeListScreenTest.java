/*
 * Drives the event-type module (type 36) from the home tile to EventTypeListActivity, then
 * EventTypeDetailActivity and MFActivityScheduleList. The private auth URL points at a local
 * BackendServer. open builds the module from JSON text and checks that the home opens the list
 * screen. It then waits until the adapter has items, so every test starts from a loaded list. The
 * qualifier gives a 400dp-wide, 4000dp-tall screen for the views assertOnScreen checks.
 */
package com.albelix.eventTypeList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.EventTypeModule;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;

/** Events: the home's event tile lists the club's event types from the serverless back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class EventTypeListScreenTest {
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A club is chosen before the server starts and before any module screen opens.
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
        // Only the named config file gets the URL here; commit() stores it before any screen is
        // built.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The module as the app reads it from the club's config. */
    private static EventTypeListActivity open(String layouts) throws Exception {
        // layouts is spliced in as raw JSON array text, e.g. ["LIST_VIEW","GRID_VIEW"]. Id 700 is
        // the key that getModuleLayout(700L) reads back in the layout test.
        Module module = Module.getModule(new JSONObject("{\"id\":700,\"type\":36,\"name\":\"Classes\",\"filters\":{},"
                + "\"defaultLayout\":\"LIST_VIEW\",\"supportedLayoutOptions\":" + layouts + "}"));
        // Returns the intent the home tile would start for this module.
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(EventTypeListActivity.class.getName(), intent.getComponent().getClassName());
        EventTypeListActivity screen = Robolectric.buildActivity(EventTypeListActivity.class, intent).setup().get();
        // The list loads asynchronously, so this waits for at least one item; a list that stays
        // empty fails the wait.
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() > 0);
        return screen;
    }

    @Test
    public void theEventTileListsTheEventTypes() throws Exception {
        EventTypeListActivity screen = open("[\"LIST_VIEW\"]");
        ArrayList<String> names = new ArrayList<>();
        // The adapter holds its events as plain objects, so each one is cast to Event to read its
        // name.
        for (Object event : screen.adapter.events) {
            names.add(((Event) event).getName());
        }
        // Comparing the list's toString also checks the order the adapter holds the names in.
        assertEquals("[Pilates, HIIT, Spin, Cycle, Lane swim]", names.toString());
        // The refresh indicator must have stopped once the list loaded.
        assertFalse(screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void aTypeShowsItsOwnClassesAndAttendLeadsToThem() throws Exception {
        EventTypeListActivity screen = open("[\"LIST_VIEW\"]");
        // The first row must be on screen before it is tapped.
        ModuleScreens.assertOnScreen(screen.recyclerView.getChildAt(0));
        screen.recyclerView.getChildAt(0).performClick();
        Intent typeIntent = shadowOf(screen).getNextStartedActivity();
        EventTypeDetailActivity type = Robolectric.buildActivity(EventTypeDetailActivity.class, typeIntent).setup().get();
        assertEquals("Pilates", ((TextView) type.findViewById(R.id.news_detail_title_textview)).getText().toString());
        ModuleScreens.assertOnScreen(type.findViewById(R.id.news_detail_title_textview));
        Button attend = type.findViewById(R.id.view_course_btn);
        // The attend button must be visible for this type.
        assertEquals(View.VISIBLE, attend.getVisibility());

        attend.performClick();
        Intent classes = shadowOf(type).getNextStartedActivity();
        assertEquals(MFActivityScheduleList.class.getName(), classes.getComponent().getClassName());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, classes).setup().get();
        View root = list.getWindow().getDecorView();
        // waitForText polls until Pilates shows, so the schedule has loaded. The single findText
        // checks that follow can then show that HIIT and Spin were filtered out.
        assertTrue(MfScheduleTest.waitForText(root, "Pilates"));
        assertFalse(MfScheduleTest.findText(root, "HIIT"));
        assertFalse(MfScheduleTest.findText(root, "Spin"));
    }

    @Test
    public void theLayoutSwitchShowsOnlyWithAChoiceAndIsRemembered() throws Exception {
        EventTypeListActivity single = open("[\"LIST_VIEW\"]");
        // With only one supported layout, the first menu item, the switch, is hidden.
        assertFalse(single.optionsMenu.getItem(0).isVisible());

        EventTypeListActivity screen = open("[\"LIST_VIEW\",\"GRID_VIEW\"]");
        assertTrue(screen.optionsMenu.getItem(0).isVisible());
        // The switch is driven by calling onOptionsItemSelected with a menu item carrying its id,
        // moving from the default LIST_VIEW to GRID_VIEW.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_switch_view));
        assertEquals(EventListViewMode.GRID_VIEW, screen.layoutOption);
        // The choice is stored under module id 700.
        assertEquals("GRID_VIEW", AppSettings.getInstance().getModuleLayout(700L));
        // A freshly opened screen starts in GRID_VIEW although defaultLayout is LIST_VIEW, so the
        // stored choice takes precedence.
        assertEquals(EventListViewMode.GRID_VIEW, open("[\"LIST_VIEW\",\"GRID_VIEW\"]").layoutOption);
    }
}
