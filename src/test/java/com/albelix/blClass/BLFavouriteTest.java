/*
 * Checks that the favourite toggle on a BL class detail screen adds the class to the BL favourites
 * list, and that a second tap removes it. module(81, 22) opens as a BLActivityScheduleList and
 * module(83, 24) as a BLFavouriteList, as the casts require. Both are built against the server's
 * /bl path with a favouriteTemplate. A new favourites screen is opened after each toggle so it
 * reads the state as it is at that moment.
 */
package com.albelix.blClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import app.club.AppSettings;
import app.club.Club;
import app.schedule3.ScheduleListSearchListener;
import backend.BackendServer;
import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.DeepLinkIntents;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A BL class made a favourite on its detail screen shows in the BL favourites module, and leaves it again. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BLFavouriteTest {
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

    /**
     * Each call builds a new module from JSON with an empty favouriteTemplate and sets its API key
     * before any screen uses it.
     */
    private Module module(int id, int type) throws Exception {
        Module module = Module.getModule(new JSONObject().put("id", id).put("type", type).put("name", "BL")
                .put("identityProviderId", 8).put("baseUrl", server.baseUrl() + "/bl").put("filters", new JSONObject())
                .put("favouriteTemplate", new JSONObject()));
        ((BLModule) module).setApiKey("bl-module");
        return module;
    }

    /**
     * The same poll as in the other BL tests: up to 200 rounds of a 50 ms sleep and a main-looper
     * idle, about 10 seconds, then a final assert.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * A plain Activity is built only as the context for the module intent, and then the module's
     * own screen class is built and set up.
     */
    private static Activity open(Module module) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        return (Activity) Robolectric.buildActivity(DeepLinkIntents.getModuleActivityClass(module),
                DeepLinkIntents.buildModuleIntent(home, module)).setup().get();
    }

    @Test
    public void aFavouriteClassShowsInTheFavouritesList() throws Exception {
        // Waits for both classes to load before tapping the one at position 1. The detail screen
        // is then built from the intent the tap recorded.
        BLActivityScheduleList list = (BLActivityScheduleList) open(module(81, 22));
        until(() -> list.filteredItems.size() == 2);
        new ScheduleListSearchListener(list).onItemClick(1, list.recyclerView);
        Intent intent = shadowOf(list).getNextStartedActivity();
        BLActivityScheduleDetails details = Robolectric.buildActivity(BLActivityScheduleDetails.class, intent).setup().get();
        // The toggle must be clickable, and it reads as checked right after the click, with no
        // wait on the server.
        ToggleButton favourite = details.findViewById(2131362307);
        assertTrue(favourite.isClickable());
        favourite.performClick();
        assertTrue(favourite.isChecked());

        // Opened after the toggle, the favourites list holds exactly one record, whose name
        // matches the class title, and its empty message is hidden.
        BLFavouriteList favourites = (BLFavouriteList) open(module(83, 24));
        assertEquals(1, favourites.favouriteAdapter.getItemCount());
        assertEquals(details.scheduleItem.getTitle(), ((ClubRecord) favourites.favouriteAdapter.items.get(0)).realmGet$name());
        assertTrue(favourites.messageView.getVisibility() != View.VISIBLE);

        // tapped again, the class is no longer a favourite
        favourite.performClick();
        assertTrue(!favourite.isChecked());
        // A new favourites screen is built to read the state after the second tap. It holds no
        // items and shows its message.
        favourites = (BLFavouriteList) open(module(83, 24));
        assertEquals(0, favourites.favouriteAdapter.getItemCount());
        assertEquals(View.VISIBLE, favourites.messageView.getVisibility());
    }
}
