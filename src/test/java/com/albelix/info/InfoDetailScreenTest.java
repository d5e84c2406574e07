/*
 * Robolectric tests of InfoDetailActivity against a BackendServer started before and stopped after
 * each test. One test clicks the second row of the module's list and checks the page built from
 * the started intent, with its image shown, then opens page 212 by its deep link and checks that
 * it has no image. The other opens page 299 by link and checks the unavailable error with no page
 * loaded. The tall qualifier keeps the laid-out views on screen for assertOnScreen.
 */
package com.albelix.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.albelix.module.InfoModule;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** An info page opens from its row in the list and from its link (by id), with or without its image. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class InfoDetailScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        // A new server is started for each test and stopped in tearDown, so no server is shared
        // between tests.
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static InfoModule infoModule() {
        InfoModule module = new InfoModule();
        module.setId(600L);
        module.setName("About the club");
        module.setType(Module.ModuleType.INFO_LIST);
        module.defaultLayout = InfoLayoutType.LIST_VIEW;
        module.supportedLayoutOptions = new ArrayList<>(Arrays.asList(InfoLayoutType.LIST_VIEW));
        return module;
    }

    /** The page screen the app's link to the page opens. */
    private static InfoDetailActivity openLink(String id) {
        ArrayList intents = DeepLinkIntents.buildDeepLinkIntents(App.instance, infoModule(), new DeepLinkInfo("myfitapp://infoarticle/" + id), null, false);
        // buildDeepLinkIntents returns a raw list, hence the cast; only its last intent, the page
        // screen, is built, and any intents before it are not started.
        return Robolectric.buildActivity(InfoDetailActivity.class, (Intent) intents.get(intents.size() - 1)).setup().get();
    }

    private static String title(InfoDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.info_title_view)).getText().toString();
    }

    @Test
    public void aPageOpensFromItsRowAndFromItsLink() throws Exception {
        InfoListViewActivity list = Robolectric.buildActivity(InfoListViewActivity.class, ModuleScreens.openFromHome(infoModule())).setup().get();
        ModuleScreens.waitUntil(() -> list.adapter.getItemCount() == 3);
        // The RecyclerView is measured and laid out by hand to 1080 by 4000 pixels so its row
        // views exist; with rows About us, Opening hours, Parking, getChildAt(1) is Opening hours.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 4000);
        list.recyclerView.getChildAt(1).performClick();
        // The click only records the started intent on the list's shadow, so the detail screen is
        // built from that intent by hand.
        Intent detail = shadowOf(list).getNextStartedActivity();
        InfoDetailActivity fromRow = Robolectric.buildActivity(InfoDetailActivity.class, detail).setup().get();
        assertEquals("Opening hours", title(fromRow));
        ModuleScreens.assertOnScreen(fromRow.findViewById(R.id.info_title_view));
        assertEquals(View.VISIBLE, fromRow.findViewById(R.id.featured_image_view).getVisibility());

        InfoDetailActivity parking = openLink("212");
        // The linked page fills its title only once loaded, so the test waits for a non-empty
        // title before comparing.
        ModuleScreens.waitUntil(() -> title(parking).length() > 0);
        assertEquals("Parking", title(parking));
        assertEquals(View.GONE, parking.findViewById(R.id.featured_image_view).getVisibility());
    }

    @Test
    public void anUnknownPageShowsTheError() throws Exception {
        InfoDetailActivity screen = openLink("299");
        // flashMessage is checked for null first, because it may not exist until the error
        // arrives.
        ModuleScreens.waitUntil(() -> screen.flashMessage != null && screen.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.info_article_unavailable), screen.flashMessage.titleView.getText().toString());
        assertEquals(null, screen.info);
    }
}
