package com.albelix.clubsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Club search: a new member finds a club by name and picks it; the app then starts for that club. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ClubSearchScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore(); // the anonymous token is kept, as on a device
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user searches; the back-end's answer comes through the screen's own search handler. */
    private ClubSearchActivity search(String term) throws Exception {
        ClubSearchActivity screen = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(App.instance, ClubSearchActivity.class)).setup().get();
        screen.searchView.setQuery(term, true);
        ModuleScreens.waitUntil(() -> screen.results != null);
        return screen;
    }

    @Test
    public void aMemberFindsAClubAndPicksIt() throws Exception {
        ClubSearchActivity screen = search("river");
        assertEquals(1, screen.listView.getAdapter().getCount());
        View row = screen.listView.getAdapter().getView(0, null, screen.listView);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.textView)).getText().toString().contains("Riverside"));
        ModuleScreens.assertOnScreen(screen.listView.getChildAt(0));

        screen.listView.performItemClick(row, 0, 0);
        assertEquals(2, AppSettings.getInstance().getDefaultClubId());
        assertEquals("Riverside", ((Club) Club.findAllSorted().get(0)).realmGet$name());
        // A newly picked club has no synced config yet: the app starts again through the splash.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noMatchSaysSoWithoutARetry() throws Exception {
        ClubSearchActivity screen = search("atlantis");
        assertEquals(0, screen.listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.flashMessage.getVisibility());
        assertEquals("No clubs match your search.", screen.flashMessage.subTitleView.getText().toString());
        assertEquals(View.INVISIBLE, screen.flashMessage.buttonContainer.getVisibility());
    }
}
