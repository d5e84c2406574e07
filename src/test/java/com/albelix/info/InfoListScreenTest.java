/*
 * Robolectric tests of InfoListViewActivity, each with a fresh BackendServer and a chosen club.
 * The home intent for module 600 opens the list, which is expected to load three pages titled
 * About us, Opening hours and Parking. Module 601's only page, Towels, makes the screen finish and
 * start InfoDetailActivity with that page parcelled under Info.PARCEL_KEY, unless the intent
 * carries REDIRECT_IF_SINGLE_ITEM false, when the list stays open with two items and starts
 * nothing.
 */
package com.albelix.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;
import com.albelix.module.InfoModule;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.splash.DeviceKeyStore;
import app.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Info pages: the home's info tile opens the module's pages, grouped under their headers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class InfoListScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore(); // the anonymous token is kept, as on a device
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

    private static InfoModule infoModule(long id) {
        InfoModule module = new InfoModule();
        module.setId(id);
        module.setName("About the club");
        module.setType(Module.ModuleType.INFO_LIST);
        module.defaultLayout = InfoLayoutType.LIST_VIEW;
        // The id is a parameter because the expected pages depend on it: 600 gives three, 601 a
        // single page.
        module.supportedLayoutOptions = new ArrayList<>(Arrays.asList(InfoLayoutType.LIST_VIEW, InfoLayoutType.GRID_VIEW));
        return module;
    }

    /** Opens the screen, whose own first load asks the back-end for the module's list. */
    private InfoListViewActivity openAndLoad(Intent intent) throws Exception {
        // Returns right after setup while the load may still be running, so callers wait for its
        // result with ModuleScreens.waitUntil.
        return Robolectric.buildActivity(InfoListViewActivity.class, intent).setup().get();
    }

    @Test
    public void theInfoTileShowsThePagesUnderTheirHeader() throws Exception {
        Intent intent = ModuleScreens.openFromHome(infoModule(600));
        assertEquals(InfoListViewActivity.class.getName(), intent.getComponent().getClassName());
        InfoListViewActivity screen = openAndLoad(intent);
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() == 3);
        // The flash message must not be visible, which rules out a load error alongside the three
        // items.
        assertFalse(screen.flashMessage.getVisibility() == View.VISIBLE);
        ArrayList<String> rows = new ArrayList<>();
        // Each item of the recycler view is cast to Info, so the titles are read in list order.
        for (Object item : screen.recyclerView.items) {
            rows.add(((Info) item).getTitle());
        }
        assertEquals(Arrays.asList("About us", "Opening hours", "Parking"), rows);
        ModuleScreens.assertOnScreen(screen.recyclerView.getChildAt(0));
    }

    @Test
    public void aSinglePageOpensAtOnceUnlessTheLinkAsksForTheList() throws Exception {
        InfoListViewActivity screen = openAndLoad(ModuleScreens.openFromHome(infoModule(601)));
        // With one page the screen finishes itself, so the test waits for isFinishing before
        // reading the started intent.
        ModuleScreens.waitUntil(screen::isFinishing);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Info travels wrapped under Info.PARCEL_KEY and is unwrapped with ParcelUtils before
        // its title is read.
        assertEquals("Towels", ((Info) ParcelUtils.<Info>unwrap(detail.getParcelableExtra(Info.PARCEL_KEY))).getTitle());

        // A deep link opens the list itself (REDIRECT_IF_SINGLE_ITEM false): the page stays listed.
        Intent link = ModuleScreens.openFromHome(infoModule(601)).putExtra("REDIRECT_IF_SINGLE_ITEM", false);
        InfoListViewActivity listed = openAndLoad(link);
        ModuleScreens.waitUntil(() -> listed.adapter.getItemCount() == 2);
        assertFalse(listed.isFinishing());
        // null here shows that the screen started nothing, unlike the redirect case above.
        assertNull(shadowOf(listed).getNextStartedActivity());
    }
}
