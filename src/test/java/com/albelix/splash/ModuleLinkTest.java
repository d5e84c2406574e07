package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.club.AppSettings;
import app.parcel.ParcelUtils;
import backend.BackendServer;

import com.albelix.home.MainActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.news.NewsListViewActivity;
import com.albelix.myfitapplib.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
