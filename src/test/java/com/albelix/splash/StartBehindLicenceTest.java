package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.club.AppSettings;
import app.dispatch2.HomeFragment;
import app.splash.SplashLoadTask;
import backend.BackendServer;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.GrantResponse;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start behind the licence check: the splash runs up to the refused check, then goes on as the
 * check's callback does on a grant, runs each remaining step once and hands off.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBehindLicenceTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    /** The steps of a start with a club picked in search (its anonymous token is kept from the search). */
    public static final String CLUB_STEPS = "[\"appConfigCalled\",\"appInstallationCalled\",\"createAnonymousUserCalled\","
            + "\"createConversationsCalled\",\"clubsUpdated\",\"completed\"]";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the splash of that intent to the refused check, grants, checks the steps it ran (each
     * once, the account refresh among them, which it does not list) and returns the intent it hands off with.
     */
    public static Intent startBehindTheCheck(Intent intent, String steps) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        SplashStartUpTest.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        GrantResponse grant = new GrantResponse();
        grant.granted = true;
        new SplashLoadTask(splash).onResult(grant);
        SplashStartUpTest.until(() -> splash.hasExecutedTask("completed") || splash.hasExecutedTask("clubSearch")
                || splash.hasExecutedTask("retryCountExceeded"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(steps, splash.executedTasks.toString());
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aNewMemberIsHandedToClubSearchOnceEachStepHasRun() throws Exception {
        Intent next = startBehindTheCheck(new Intent(App.instance, SplashActivity.class),
                "[\"anonymousAuthentication\",\"appConfigCalled\",\"appInstallationCalled\",\"createAnonymousUserCalled\",\"clubSearch\"]");
        assertEquals(ClubSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClubPickedInSearchStartsTheSplashWhichHandsOnToItsHome() throws Exception {
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(App.instance, ClubSearchActivity.class)).setup().get();
        search.searchView.setQuery("river", true);
        ModuleScreens.waitUntil(() -> search.results != null);
        View row = search.listView.getAdapter().getView(0, null, search.listView);
        search.listView.performItemClick(row, 0, 0);
        assertEquals("acc-1", AppSettings.getAccountId());

        Intent next = startBehindTheCheck(shadowOf(search).getNextStartedActivity(), CLUB_STEPS);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home opens after this real start (its app installation is registered, with the app's version).
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.fragmentManager().findFragmentById(R.id.layContent) instanceof HomeFragment);
    }
}
