/*
 * Exercises the video shop tab opened from the home screen. setUp picks a club through
 * ModuleScreens, starts a back-end server and stores its base URL under the auth-URL preference
 * key. The first test builds a module from JSON, follows the home's intent to BradaLorTabActivity
 * and polls the fragment manager for a filled ShopListFragment, then checks its header rows and
 * strips. The second saves an account, favours a video by raw HTTP, enables the library flags on
 * the module and checks the rows of the ShopHomeFragment shown on the home tab.
 */
package com.albelix.bradaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account.UserAccount;
import app.bradalor.model.ShopItem;
import app.bradalor.model.StripConfig;
import app.club.AppSettings;
import app.elrenix.BradaLorHostFragment;
import app.elrenix.ShopHomeFragment;
import app.elrenix.ShopListFragment;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Shop front: the home's video shop tile opens its list tab, which shows the shop's play lists. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopFrontScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
        // commit() writes synchronously, so the URL is stored before the test's first request is
        // made.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShopTileShowsItsPlayLists() throws Exception {
        Module module = Module.getModule(new JSONObject("{\"id\":470,\"type\":47,\"name\":\"Workouts\",\"bradaLorId\":\"shop-1\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(BradaLorTabActivity.class.getName(), intent.getComponent().getClassName());
        BradaLorTabActivity screen = Robolectric.buildActivity(BradaLorTabActivity.class, intent).setup().get();
        AtomicReference<ShopListFragment> list = new AtomicReference<>();
        // The fragment is looked up on every poll, not once, so one that appears or fills later is
        // still caught; if several match, the last one scanned is kept.
        ModuleScreens.waitUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShopListFragment) {
                    list.set((ShopListFragment) fragment);
                }
            }
            return list.get() != null && list.get().adapter != null && list.get().adapter.getItemCount() > 0;
        });
        // Each play list shows its header row, then its strip of videos, live streams or tags.
        List<String> headers = new ArrayList<>();
        for (Object row : list.get().adapter.items) {
            StripConfig strip = (StripConfig) row;
            // A strip with continuation set is taken as a header and its title collected; any
            // other strip must carry at least one item in its first section. Three headers and
            // their three strips make up the six rows asserted below.
            if (strip.continuation) {
                headers.add(strip.header.title);
            } else {
                assertTrue(strip.sections.get(0).items.size() > 0);
            }
        }
        assertEquals(List.of("New this week", "Live classes", "Browse by focus"), headers);
        assertEquals(6, list.get().adapter.getItemCount());
        // Row 1 is the strip under the first header, and index 1 of its first section is that
        // strip's second item.
        assertEquals("Core blast", ((StripConfig) list.get().adapter.items.get(1)).sections.get(0).items.get(1).title);
    }

    @Test
    public void theHomeTabShowsTheMembersLibrary() throws Exception {
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        AppSettings.getInstance().refresh();
        // the member (who has watched and finished "Morning stretch") favours "Core blast", as a video's heart does
        HttpURLConnection favourite = (HttpURLConnection) new URL(server.baseUrl() + "/favorite-videos").openConnection();
        favourite.setRequestMethod("POST");
        // The userid header carries the same user id as the account saved above, m-100, so the
        // favourite is recorded for that user.
        favourite.setRequestProperty("userid", "m-100");
        favourite.setDoOutput(true);
        favourite.getOutputStream().write("{\"videoId\":\"v-2\"}".getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status, so the favourite exists on the
        // server before the screen is built.
        assertEquals(200, favourite.getResponseCode());

        // Compared with the first test's module, this JSON adds three enabled flags; the expected
        // rows show one sticky header for each: recently viewed, completed workouts and
        // favourites.
        Module module = Module.getModule(new JSONObject("{\"id\":470,\"type\":47,\"name\":\"Workouts\",\"bradaLorId\":\"shop-1\","
                + "\"completedWorkoutsEnabled\":true,\"recentlyViewedEnabled\":true,\"favouritesEnabled\":true}"));
        BradaLorTabActivity screen = Robolectric.buildActivity(BradaLorTabActivity.class, ModuleScreens.openFromHome(module)).setup().get();
        BradaLorHostFragment host = (BradaLorHostFragment) screen.getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName");
        // The shop_home item is selected only after the host's navigation menu shows it as
        // visible.
        ModuleScreens.waitUntil(() -> host.navigationView.getMenu().findItem(R.id.shop_home).isVisible());
        host.navigationView.setSelectedItemId(R.id.shop_home);
        AtomicReference<ShopHomeFragment> home = new AtomicReference<>();
        ModuleScreens.waitUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShopHomeFragment) {
                    home.set((ShopHomeFragment) fragment);
                }
            }
            return home.get() != null && home.get().adapter != null && home.get().adapter.getItemCount() > 0;
        });
        // each play list of the library: its header row, then its videos
        List<String> rows = new ArrayList<>();
        for (Object row : home.get().adapter.items) {
            StripConfig strip = (StripConfig) row;
            // Headers here are recognised by sticky, not by continuation as in the first test.
            // Every other strip adds each ShopItem title of its first section, so the expected
            // list interleaves header titles and video titles.
            if (strip.sticky) {
                rows.add(strip.header.title);
            } else {
                for (Object item : strip.sections.get(0).items) {
                    rows.add(((ShopItem) item).title);
                }
            }
        }
        assertEquals(List.of("Recently viewed", "Morning stretch", "Completed workouts", "Morning stretch", "Favourites", "Core blast"), rows);
    }
}
