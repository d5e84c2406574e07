/*
 * Tests of the GS class schedule screen, plus two helpers that the other GS tests share. open
 * builds a schedule module from JSON, makes its deep-link intent from a plain host activity, and
 * builds the screen class the module maps to. until polls a condition while draining the main
 * looper. Both helpers rely on the caller's setUp having pointed the GS settings at a running
 * BackendServer, as setUp does here.
 */
package com.albelix.gsClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntents;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The GS class schedule as a home tile opens it, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GSScheduleListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static GSActivityScheduleList open() throws Exception {
        // The result is cast to GSActivityScheduleList, so this module JSON must map to that
        // screen class.
        Module module = Module.getModule(new JSONObject(
                "{id:71,type:7,name:'Classes',identityProviderId:5,layoutType:'LIST',filters:{untilMidnightInDays:3}}"));
        // A plain activity is built only to serve as the context the module intent is made from.
        ActivityController<?> home = Robolectric.buildActivity(android.app.Activity.class).setup();
        Intent intent = DeepLinkIntents.buildModuleIntent((android.app.Activity) home.get(), module);
        return (GSActivityScheduleList) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(module), intent).setup().get();
    }

    /**
     * Runs up to 200 rounds of a 50 ms sleep and a main-looper drain, about ten seconds, so
     * replies from the server thread get posted and run. The condition is checked once more at the
     * end, and the test fails with "no answer" if it still does not hold.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void theScheduleShowsTheClassesWithTheirSpaces() throws Exception {
        GSActivityScheduleList list = open();
        until(() -> list.filteredItems.size() == 2);
        GSScheduleItem first = list.filteredItems.get(0);
        assertEquals("Body Pump", first.getTitle());
        assertEquals(1, first.slotsAvailable);
        assertEquals(2, list.activityAdapter.getItemCount());
        // the row reads the spaces as a message with its count
        android.widget.FrameLayout parent = new android.widget.FrameLayout(list);
        app.recycler.ViewHolderBase row = (app.recycler.ViewHolderBase) list.activityAdapter.createViewHolder(parent, list.activityAdapter.getItemViewType(0));
        // Binding row 0, Body Pump with one space, gives the singular count message.
        list.activityAdapter.bindViewHolder(row, 0);
        assertEquals("1 space left", ((android.widget.TextView) row.itemView.findViewById(com.albelix.myfitapplib.R.id.gs_item_slots)).getText().toString());
    }

    @Test
    public void anErrorReplyShowsItsMessageInsteadOfTheList() throws Exception {
        // Appending /none to the base URL sends the schedule call to a path this test expects to
        // answer with an error.
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl() + "/none").commit();
        GSActivityScheduleList list = open();
        until(() -> list.flashMessage.getVisibility() == android.view.View.VISIBLE);
        // The flash message shows, and no classes are listed.
        assertEquals(0, list.filteredItems.size());
    }
}
