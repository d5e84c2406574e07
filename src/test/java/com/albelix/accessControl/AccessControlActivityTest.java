package com.albelix.accessControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.club.AppSettings;
import app.dispatch2.HomeFragment;
import backend.BackendServer;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.customerClever.CustomerCleverWebViewTest;
import com.albelix.home.ClubHomeTest;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.home.MainActivity;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.splash.ModuleLinkTest;

import com.albelix.myfitapplib.R;
import com.albelix.utils.FlashMessage;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Door access needs the deep link's profile and code: without them the screen says so and signs nobody in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccessControlActivityTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    /**
     * The member starts the app at City Centre (its club search, behind the licence check), taps
     * Feedback on its home and signs in at Legend on the screen it opens, which shows her page.
     */
    private static void signIn(String email, String password, String page) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ClubHomeTest.pickClub("city")).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> home.tiles != null);
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < home.tileContainer.getChildCount(); i++) {
            if ("Feedback".contentEquals(home.tileContainer.getChildAt(i).getContentDescription())) {
                home.tileContainer.getChildAt(i).performClick();
            }
        }
        ModuleScreens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        CustomerCleverWebViewActivity feedback = Robolectric.buildActivity(CustomerCleverWebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        CustomerCleverWebViewTest.signInOnItsLegendScreen(feedback, email, password);
        assertEquals(page, shadowOf(feedback.webView).getLastLoadedUrl());
    }

    /** The link, opened as a universal link: the access screen the app opens for it, or null when it opens none. */
    private static Intent openLink(String link) throws Exception {
        shadowOf(App.instance).clearNextStartedActivities();
        Activity loader = ModuleLinkTest.start(ModuleLinkTest.universalLink(link));
        ModuleScreens.waitUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent door = null;
        for (Intent next; (next = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
            door = next.getComponent().getClassName().equals(AccessControlActivity.class.getName()) ? next : door;
        }
        return door;
    }

    /** The door accesses the back-end has recorded. */
    private static JSONArray doorAccesses(BackendServer server) throws Exception {
        Field paths = BackendServer.class.getDeclaredField("clubContent");
        paths.setAccessible(true);
        Field state = paths.getType().getDeclaredField("state");
        state.setAccessible(true);
        return ((JSONObject) state.get(paths.get(server))).getJSONArray("doorAccesses");
    }

    /**
     * The front door's link (club-content-data.json), opened as a universal link by a member signed
     * in after the app's start: the back-end's info for it names the access screen with the door,
     * its code and the module whose Legend provider holds her card, and the door opens for her. An
     * unknown door's link, opened on the home, is not available.
     */
    @Test
    public void aDoorsLinkOpensItsAccessScreenAndAnUnknownDoorsLinkIsNotAvailable() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            signIn("anna@example.com", "secret1", "https://feedback.example.com/?fn=Anna&ln=Berg&no=100234&at=s-1");
            AccessControlActivity screen = Robolectric.buildActivity(AccessControlActivity.class,
                    openLink("https://alpha-host.example/door/door-7")).setup().get();
            ModuleScreens.waitUntil(() -> screen.statusText.getText().toString().equals(screen.getString(R.string.connected)));
            assertEquals(View.VISIBLE, screen.logoImage.getVisibility());
            assertEquals("lg100234", screen.userProfile.getSwipeNumber());
            JSONObject access = doorAccesses(server).getJSONObject(0);
            assertEquals("door-7 m-100 lg100234", access.getString("particleId") + " " + access.getString("memberId") + " " + access.getString("cardId"));

            AppSettings.getInstance().updateLastConfigSync(); // the home of a started app
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://alpha-host.example/door/door-9"), App.instance, MainActivity.class)).setup();
            ModuleScreens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals("Link not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            server.stop();
        }
    }

    /** Ben, signed in the same way, has no card: the front door's access screen refuses him and no access is sent. */
    @Test
    public void theDoorIsRefusedForAMemberWithoutACard() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            signIn("ben@example.com", "secret2", "https://feedback.example.com/?fn=Ben&ln=Holm&no=100235&at=s-1");
            AccessControlActivity ben = Robolectric.buildActivity(AccessControlActivity.class,
                    openLink("https://alpha-host.example/door/door-7")).setup().get();
            FlashMessage flash = ben.findViewById(R.id.flash_message);
            ModuleScreens.waitUntil(() -> flash.getVisibility() == View.VISIBLE);
            assertEquals(ben.getString(R.string.cannot_connect), flash.titleView.getText().toString());
            assertEquals(ben.getString(R.string.try_again_later), flash.subTitleView.getText().toString());
            assertEquals(0, doorAccesses(server).length());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutTheDeepLinksCodeTheScreenShowsTheError() {
        AccessControlActivity screen = Robolectric.buildActivity(AccessControlActivity.class).setup().get();

        FlashMessage flash = screen.findViewById(R.id.flash_message);
        assertEquals(screen.getString(R.string.error_access), flash.titleView.getText().toString());
        assertEquals(screen.getString(R.string.connect_subscription_pre_requisites), flash.subTitleView.getText().toString());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertNull(screen.userProfile);
    }
}
