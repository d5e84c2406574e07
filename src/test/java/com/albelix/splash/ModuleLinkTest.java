package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.club.AppSettings;
import app.dispatch2.HomeFragment;
import app.parcel.ParcelUtils;
import app.tiles.SelectableOverlayView;
import backend.BackendServer;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.news.NewsListViewActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Links to a module (an app link from a push, a web link of the club's pages) open it through the module loader. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLinkTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        ModuleScreens.chooseClub();
        AppSettings.getInstance().updateLastConfigSync();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Intent load(Intent link) throws Exception {
        shadowOf(App.instance).clearNextStartedActivities(); // the screens a previous link opened
        ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        ModuleScreens.waitUntil(() -> (next[0] = shadowOf(loader).getNextStartedActivity()) != null);
        return next[0];
    }

    private static long moduleOf(Intent opened) {
        Module module = ParcelUtils.unwrap(opened.getParcelableExtra("Module_PARCEL_KEY"));
        assertNotNull(module);
        return module.getId();
    }

    @Test
    public void aModuleLinkAndAWebLinkOpenTheirModulesAndAnUnknownOneTheHome() throws Exception {
        Intent push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/601");
        Intent opened = load(push);
        assertEquals(InfoListViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(601L, moduleOf(opened));

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://backend.example/module/500"), App.instance, ModuleLoaderActivity.class);
        opened = load(web);
        assertEquals(NewsListViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(500L, moduleOf(opened));

        // A link to a module no club's home holds opens the home instead.
        push = new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/999");
        assertEquals(MainActivity.class.getName(), load(push).getComponent().getClassName());
    }

    @Test
    public void theLinkOfAnAutoClubSwitchTakesTheMemberToTheClubTheServerPicks() throws Exception {
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(App.instance, ClubSearchActivity.class)).setup().get();
        search.searchView.setQuery("city", true);
        ModuleScreens.waitUntil(() -> search.results != null);
        search.listView.performItemClick(search.listView.getAdapter().getView(0, null, search.listView), 0, 0);
        StartBehindLicenceTest.startBehindTheCheck(shadowOf(search).getNextStartedActivity(), StartBehindLicenceTest.CLUB_STEPS);
        assertEquals(1, AppSettings.getInstance().getDefaultClubId());

        Intent home = load(new Intent(App.instance, ModuleLoaderActivity.class).putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/800"));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(2, AppSettings.getInstance().getDefaultClubId());
        assertEquals("Riverside", AppSettings.getInstance().getCurrentClub().realmGet$name());
        // The restarted home syncs the new club's config first (the splash, behind the licence
        // check), then shows Riverside's own tiles.
        ShadowDialog.getLatestDialog().dismiss(); // the first start's refusal, gone with its splash
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent next = StartBehindLicenceTest.startBehindTheCheck(shadowOf(restarted).getNextStartedActivity(),
                "[\"appConfigCalled\",\"clubsUpdated\",\"completed\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment homeScreen = (HomeFragment) main.g().C(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> homeScreen.tiles != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < homeScreen.tileContainer.getChildCount(); i++) {
            if (homeScreen.tileContainer.getChildAt(i) instanceof SelectableOverlayView) {
                names.add(homeScreen.tileContainer.getChildAt(i).getContentDescription().toString());
            }
        }
        assertEquals(List.of("News", "About us", "Members' area"), names);
    }
}
