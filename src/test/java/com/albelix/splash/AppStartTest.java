package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.club.AppSettings;
import app.club.Club;

/** The app's start: App.onCreate, the splash screen, and its hand-off once its steps are done. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    private static Intent finishSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pass 1 ran in onCreate; after 15 passes the next one ends the splash with what was done.
        splash.retryCount = splash.maxRetryCount;
        splash.proceedToNextStep();
        assertTrue(splash.hasExecutedTask("retryCountExceeded"));
        // The hand-off runs one second after the splash-closed event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void appStartsAndSplashHandsOnToTheHomeScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        // A member has picked a club (the app's own switch) and the config has been synced.
        Club club = new Club();
        club.setId(7);
        club.setAccountId("a-1");
        club.realmSet$name("Riverside");
        Club.switchAccount(club);
        AppSettings.getInstance().updateLastConfigSync();

        Intent next = finishSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.layContent));
    }

    @Test
    public void theFirstStepFetchesAnAnonymousTokenAndOffersARetryWhenTheServerCannotBeReached() throws Exception {
        // A new install has no stored token, so the first pass asks for one at the app back-end's
        // fixed host; no back-end runs here, so nothing answers.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("anonymousAuthentication", splash.executedTasks.getString(0));

        long end = System.currentTimeMillis() + 15000;
        while (splash.flashMessage.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, splash.flashMessage.getVisibility());
        assertEquals(splash.getString(R.string.re_try), splash.flashMessage.buttonText.getText().toString());
        assertFalse(splash.isFinishing());

        // Retry runs the steps again from the token.
        splash.flashMessage.buttonContainer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the button answers after 500 ms
        assertEquals(2, splash.retryCount);
        assertEquals("anonymousAuthentication", splash.executedTasks.getString(1));
    }

    @Test
    public void theHomeScreenWithoutASyncedConfigRestartsTheSplash() {
        Club club = new Club();
        club.setId(7);
        club.setAccountId("a-1");
        Club.switchAccount(club); // a new club: its config is not synced yet

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(home.findViewById(R.id.layContent));
    }

    @Test
    public void withoutASyncedConfigTheSplashOpensClubSearch() {
        AppSettings.getInstance().setDefaultClub(7);

        Intent next = finishSplash();
        assertEquals(ClubSearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
