/*
 * Runs the BL schedule list and the BL sign-in screen under Robolectric, with the current club set
 * to account a-1 and a module whose base URL is the server's /bl path. The schedule test opens the
 * list as a home tile would, waits for its two classes, and checks that the search treats text
 * literally. The sign-in test launches BLLoginActivity from a plain activity, enters a wrong
 * password, and expects a showing dialog and no account under provider id "8".
 */
package com.albelix.blClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.Module;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The BL class schedule and sign-in as a home tile opens them, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BLScheduleTest {
    private BackendServer server;
    private Module module;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        module = Module.getModule(new JSONObject().put("id", 81).put("type", 22).put("name", "BL classes")
                .put("identityProviderId", 8).put("baseUrl", server.baseUrl() + "/bl").put("filters", new JSONObject()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round, then
     * asserts the condition one last time.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void theScheduleShowsTheClasses() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // buildModuleIntent and getModuleActivityClass give the intent and screen class a home
        // tile would use, and the cast expects the schedule list.
        Intent intent = DeepLinkIntents.buildModuleIntent(home, module);
        BLActivityScheduleList list = (BLActivityScheduleList) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(module), intent).setup().get();
        until(() -> list.filteredItems.size() == 2);
        // Boxfit is the first of the two filtered items, and the adapter shows the same two rows.
        assertEquals("Boxfit", ((BLScheduleItem) list.filteredItems.get(0)).getTitle());
        assertEquals(2, list.scheduleAdapter.getItemCount());
        // a search with a bracket is plain text
        list.searchView.setQuery("Boxfit (", false);
        // "Boxfit (" is an unclosed group as a regular expression. Read as plain text it matches
        // neither title, so the adapter must show no rows.
        assertEquals(0, list.scheduleAdapter.getItemCount());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalOnTheSignInScreen() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // launchLogin only starts the sign-in screen. Robolectric records that start, so the
        // intent is taken from the shadow and the screen is built from it.
        BLLoginActivity.launchLogin(list, module, null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        BLLoginActivity screen = Robolectric.buildActivity(BLLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.userName)).setText("anna@example.com");
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText("wrong");
        screen.findViewById(R.id.btnLogin).performClick();
        // The refusal appears as a dialog once the server answers, so the test polls for it before
        // checking that it is showing.
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The refused sign-in leaves no account saved under provider "8".
        assertEquals(null, app.account.UserAccount.findByProviderId("8"));
    }
}
