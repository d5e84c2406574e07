/*
 * Robolectric test of the Legend favourite flow against a local back-end. It opens a Legend class
 * schedule list, clicks its second row and opens that class's details with the intent the list
 * started. It then toggles the favourite star three times, checking after each click that the
 * button state and the stored favourite record agree. Finally it opens a Legend favourites module
 * and expects exactly one row naming the class and its studio. setUp sets the current club and
 * starts the server, tearDown stops it, and waitFor polls for results that arrive after network
 * calls.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.club.AppSettings;
import app.club.Club;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A class's favourite star on its details, and the favourites module that lists them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendFavouritesTest {
    private BackendServer server;

    /**
     * A club with an account id is placed on the shared AppSettings singleton before each test,
     * and a fresh server is started for it.
     */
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
     * Polls up to 50 times, 100 ms apart, about five seconds in all, and idles the main looper
     * each round so posted callbacks run. It returns quietly on timeout, so the assertions that
     * follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds a module whose API and token URLs point at the server's /legend path. The id 40 +
     * type keeps the class and favourites modules apart, and the empty activityIds template means
     * the favourites list starts with nothing.
     */
    private Module module(int type, String name) throws Exception {
        String api = server.baseUrl() + "/legend";
        return Module.getModule(new JSONObject().put("id", 40 + type).put("type", type).put("name", name)
                .put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7))
                .put("favouriteTemplate", new JSONObject().put("activityIds", new org.json.JSONArray())));
    }

    /**
     * The very tall screen lets the lists lay out their rows, so findViewHolderForAdapterPosition
     * finds row 0.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void aClassIsStarredUnstarredAndListed() throws Exception {
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module(Module.ModuleType.LEGEND_CLASS.getValue(), "Classes"))).setup().get();
        waitFor(() -> !list.filteredItems.isEmpty());
        // Clicks position 1, the second schedule row; the details screen is built from the intent
        // this click starts.
        new ResultDispatcher(26, list).onItemClick(1, list.scheduleList);
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Waits until the details screen has no pending steps and its activity is loaded, so the
        // star acts on a fully loaded class.
        waitFor(() -> details.pendingSteps.isEmpty() && details.item.getActivity() != null);
        ToggleButton star = details.findViewById(R.id.favouriteToggle);

        // starred, unstarred and starred again
        star.performClick();
        assertTrue(star.isChecked() && details.findFavouriteRecord() != null);
        star.performClick();
        assertFalse(star.isChecked() || details.findFavouriteRecord() != null);
        star.performClick();
        assertTrue(star.isChecked() && details.findFavouriteRecord() != null);

        LegendFavouritesListActivity favourites = Robolectric.buildActivity(LegendFavouritesListActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module(Module.ModuleType.LEGEND_FAVOURITE.getValue(), "Favourites"))).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = favourites.findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getItemCount());
        android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(row, "Yoga"));
        assertTrue(com.albelix.mfClass.MfScheduleTest.findText(row, "Studio 2"));
    }
}
