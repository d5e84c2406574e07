package com.albelix.accessControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.home.MainActivity;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.splash.ModuleLinkTest;
import com.albelix.utils.DeepLinkIntents;

import com.albelix.myfitapplib.R;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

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
     * The member signs in at the club's Legend provider (7), then opens the door's link (door and
     * code in its params) from the access control module, which names no provider: the app loads
     * the provider's settings, reads the member's profile and card, and asks for the door.
     */
    private static AccessControlActivity openDoor(BackendServer server, String email, String password, String door, String code) throws Exception {
        signIn(server, email, password);
        Module module = Module.getModule(new JSONObject().put("id", 1002).put("type", Module.ModuleType.ACCESS_CONTROL.getValue()).put("name", "Doors"));
        DeepLinkInfo link = new DeepLinkInfo(new JSONObject().put("appUrl", "myfitapp://accessControl").put("url", "https://backend.example/doors/" + door)
                .put("params", new JSONObject().put("p", door).put("c", code)));
        ArrayList intents = DeepLinkIntents.buildDeepLinkIntents(App.instance, module, link, null, false);
        Intent intent = (Intent) intents.get(intents.size() - 1);
        assertEquals(AccessControlActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccessControlActivity.class, intent).setup().get();
    }

    /** The member signs in at the club's Legend provider (7). */
    private static void signIn(BackendServer server, String email, String password) throws Exception {
        ModuleScreens.chooseClub();
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", server.baseUrl() + "/legend/token").commit();
        ModuleScreens.signInAtLegend(email, password);
    }

    /**
     * The front door's link (club-content-data.json), opened as a universal link: the back-end's
     * info for it names the access screen with the door and its code, which opens the door for the
     * member. An unknown door's link, opened on the home, is not available.
     */
    @Test
    public void aDoorsLinkOpensItsAccessScreenAndAnUnknownDoorsLinkIsNotAvailable() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            signIn(server, "anna@example.com", "secret1");
            shadowOf(App.instance).clearNextStartedActivities();
            Activity loader = ModuleLinkTest.start(ModuleLinkTest.universalLink("https://alpha-host.example/door/door-7"));
            ModuleScreens.waitUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
            Intent door = null;
            for (Intent next; (next = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
                door = next.getComponent().getClassName().equals(AccessControlActivity.class.getName()) ? next : door;
            }
            AccessControlActivity screen = Robolectric.buildActivity(AccessControlActivity.class, door).setup().get();
            ModuleScreens.waitUntil(() -> screen.statusText.getText().toString().equals(screen.getString(R.string.connected)));
            assertEquals("lg100234", screen.userProfile.getSwipeNumber());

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

    @Test
    public void theDoorOpensForAMemberWithACardAndTheRightCode() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            AccessControlActivity wrongCode = openDoor(server, "anna@example.com", "secret1", "door-7", "1234");
            FlashMessage refused = wrongCode.findViewById(R.id.flash_message);
            ModuleScreens.waitUntil(() -> refused.getVisibility() == View.VISIBLE);
            assertEquals("Wrong code", refused.titleView.getText().toString());

            AccessControlActivity screen = openDoor(server, "anna@example.com", "secret1", "door-7", "4711");
            ModuleScreens.waitUntil(() -> screen.statusText.getText().toString().equals(screen.getString(R.string.connected)));
            assertEquals(View.VISIBLE, screen.logoImage.getVisibility());
            assertEquals("lg100234", screen.userProfile.getSwipeNumber());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theDoorIsRefusedForAMemberWithoutACard() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            AccessControlActivity ben = openDoor(server, "ben@example.com", "secret2", "door-7", "4711");
            FlashMessage flash = ben.findViewById(R.id.flash_message);
            ModuleScreens.waitUntil(() -> flash.getVisibility() == View.VISIBLE);
            assertEquals(ben.getString(R.string.cannot_connect), flash.titleView.getText().toString());
            assertEquals(ben.getString(R.string.try_again_later), flash.subTitleView.getText().toString());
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
