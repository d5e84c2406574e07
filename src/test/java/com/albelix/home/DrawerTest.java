/*
 * Checks MainActivity's navigation drawer: what each menu item opens, and the hidden console
 * reached through the version line. Both tests set up a current club by building a Club, switching
 * to its account and marking the config as synced before building MainActivity. After each menu
 * action the main looper is idled. The outcome is then read first as a started activity and, if
 * there is none, as the fragment in layContent. Only the console test runs a BackendServer,
 * because it fetches the admin console page over HTTP.
 */
package com.albelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import app.account.ui.AccountsFragment;
import app.club.AppSettings;
import app.club.Club;
import app.clubs.ClubListFragment;
import app.parcel.ParcelUtils;
import app.settings.SettingsFragment;
import backend.BackendServer;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.module.ModuleScreens;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.trainer.TrainerLoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import options.OptionsFragment;
import webmodule.WebModuleFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each drawer item opens what the drawer's dispatch names for it: a screen in the home's content, or an activity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /** The console request carries the app's anonymous token, which the device keeps in its key store. */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    @Test
    public void eachDrawerItemOpensItsScreen() {
        Club club = new Club();
        club.setId(2);
        club.setAccountId("acc-1");
        club.realmSet$name("Riverside");
        Club.switchAccount(club);
        // Marks the config as synced before MainActivity is built.
        AppSettings.getInstance().updateLastConfigSync();
        // The language switcher URL is stored before the activity is built, since nav_language is
        // expected to open a WebModuleFragment.
        AppSettings.getInstance().getEditor().putString("MFLanguageSwitcherUrl", "https://backend.example/language").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // LinkedHashMap keeps insertion order, so the items are tried in the order listed here.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_accounts, AccountsFragment.class);
        screens.put(R.id.nav_message, ConversationListFragment.class);
        screens.put(R.id.nav_homeClub, ClubListFragment.class);
        screens.put(R.id.nav_language, WebModuleFragment.class);
        screens.put(R.id.nav_options, OptionsFragment.class);
        screens.put(R.id.nav_developer_options, SettingsFragment.class);
        screens.put(R.id.nav_primary_info, WebModuleFragment.class);
        screens.put(R.id.nav_scanner, QRCodeScannActivity.class);
        screens.put(R.id.nav_trainer_login, TrainerLoginActivity.class);
        screens.put(R.id.nav_club_search, ClubSearchActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            // performIdentifierAction runs the item's action the way a tap would; 0 passes no
            // flags.
            main.navigationView.getMenu().performIdentifierAction(screen.getKey(), 0);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the queue, so a later item never sees
            // an earlier item's start.
            Intent started = shadowOf(main).getNextStartedActivity();
            // A null intent means the item started no activity, so the screen is read from the
            // real fragment manager's layContent instead.
            String opened = started != null ? started.getComponent().getClassName()
                    : main.fragmentManager().real.findFragmentById(R.id.layContent).getClass().getName();
            // The message is the item's resource entry name, so a failure names the drawer item.
            assertEquals(main.getResources().getResourceEntryName(screen.getKey()), screen.getValue().getName(), opened);
        }
    }

    /** Four quick taps on the drawer's version line open the console's password dialog; the password is typed and sent. */
    private static void enterConsolePassword(MainActivity main, String password) {
        // The looper is not idled between the four actions, so they reach the activity back to
        // back; it is idled once afterwards.
        for (int i = 0; i < 4; i++) {
            main.navigationView.getMenu().performIdentifierAction(R.id.nav_version, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up through the framework getFragmentManager by the tag "password", not through
        // the fragmentManager() wrapper used for layContent.
        MainActivity.PasswordDialogFragment dialog = (MainActivity.PasswordDialogFragment) main.getFragmentManager().findFragmentByTag("password");
        dialog.dialogInput.setText(password);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theConsolePasswordOpensTheDeveloperSettingsWhoseAdminConsoleRowOpensItsPage() throws Exception {
        // Started inside the test, with stop in finally, so a failing assertion still stops the
        // server.
        BackendServer server = BackendServer.start(0);
        try {
            Club club = new Club();
            club.setId(2);
            club.setAccountId("acc-1");
            club.realmSet$name("Riverside");
            Club.switchAccount(club);
            AppSettings.getInstance().updateLastConfigSync();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Menu menu = main.navigationView.getMenu();
            // Before any password is entered, the developer options item is hidden.
            assertFalse(menu.findItem(R.id.nav_developer_options).isVisible());

            // A refused password shows a toast and leaves the item hidden.
            enterConsolePassword(main, "1357");
            ModuleScreens.waitUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("That password doesn't open the console.", ShadowToast.getTextOfLatestToast());
            assertFalse(menu.findItem(R.id.nav_developer_options).isVisible());

            enterConsolePassword(main, "2468");
            // The item becomes visible asynchronously after the accepted password, so the test
            // polls for it.
            ModuleScreens.waitUntil(() -> menu.findItem(R.id.nav_developer_options).isVisible());
            menu.performIdentifierAction(R.id.nav_developer_options, 0);
            shadowOf(Looper.getMainLooper()).idle();
            SettingsFragment settings = (SettingsFragment) main.fragmentManager().real.findFragmentById(R.id.layContent);
            // Clicking the "admin_console" preference starts an activity that carries a WebModule
            // wrapped under "Module_PARCEL_KEY".
            settings.screen.findPreference("admin_console").performClick();
            WebModule page = ParcelUtils.unwrap(shadowOf(main).getNextStartedActivity().getParcelableExtra("Module_PARCEL_KEY"));
            // The prefix requires clubid=2 followed by "&", so further query parameters must
            // follow; the assertion message shows the actual URL.
            assertTrue(page.getWebViewUrl(), page.getWebViewUrl().startsWith("https://frontdesk.booking-service.example/api/v1/appPub/showDevSettings?clubid=2&"));
            String html;
            // Fetches the page directly over HTTP; try-with-resources closes the stream.
            try (InputStream in = new URL(page.getWebViewUrl()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The page lists the current club as its name with its id in parentheses.
            assertTrue(html, html.contains("<dd>Riverside (2)</dd>"));
        } finally {
            server.stop();
        }
    }
}
