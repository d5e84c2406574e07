/*
 * Drives PreferencesActivity: which rows it builds from stored settings, and which activity a tap
 * on a row starts. Settings are written before the activity is built, since the rows are read
 * right after setup. The tap helper finds a row by its visible name and returns the intent it
 * started. Later tests feed that intent into the started screen to check it opens, and the
 * developer screens are opened twice to show an edited value persists.
 */
package com.albelix.v2.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.EditTextPreference;

import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.notifications.NotificationsActivity;
import com.albelix.preference.DeveloperActivity;
import com.albelix.webview.ProfileWebViewActivity;

import com.albelix.qrcodescanner.QRCodeScannActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.club.AppSettings;
import app.settings.SettingsFragment;
import model.ChildItem;
import model.PreferenceType;

/** The preferences screen lists the rows the settings allow and opens a row's screen on a tap. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Test
    public void aFixedClubAppWithoutLanguageSwitcherListsTheOtherRowsAndTheScannerRowOpensTheScanner() {
        // The fixed-club flag is what drops the notification row from the expected list.
        AppSettings.getInstance().getEditor().putBoolean("isFixedClubApp", true).commit();

        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

        List<ChildItem> rows = activity.getAdapter().itemList;
        List<PreferenceType> types = new ArrayList<>();
        for (ChildItem row : rows) {
            types.add(row.type);
        }
        // No language row without a switcher URL, no notification row in a fixed-club app, no
        // developer row while developer settings are off.
        assertEquals(Arrays.asList(PreferenceType.SCANNER, PreferenceType.STAFF_LOGIN,
                PreferenceType.WEB_VIEW, PreferenceType.WEB_VIEW), types);

        // Row 0 is the scanner, as the type list just asserted.
        activity.onProfileItemClick(rows.get(0), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeScannActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to false here, so a missing extra fails the check.
        assertTrue(started.getBooleanExtra("isFromDrawer", false));
    }

    /** Taps the row of that name; the screen it starts is answered. */
    private static Intent tap(PreferencesActivity activity, String name) {
        for (ChildItem row : activity.getAdapter().itemList) {
            if (row.name.equals(name)) {
                activity.onProfileItemClick(row, 0);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // An unknown name fails at once instead of returning a null intent that breaks later.
        throw new AssertionError("no row " + name);
    }

    /**
     * The very tall screen keeps all of the developer screen's rows inside the visible area that
     * assertOnScreen checks.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void theWebRowsOpenTheirPagesAndTheNotificationAndDeveloperScreensOpen() throws Exception {
        AppSettings.getInstance().getEditor().putBoolean("isFixedClubApp", false).commit();
        // A developer setting of 1 in MYFITAPP_PREFS is what makes the Developer settings row
        // appear.
        App.instance.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit().putInt("settings_developer", 1).commit();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

        String server = "https://frontdesk.booking-service.example/api/v1";
        // Each web row's URL is the server base, then its path, then this query built from the
        // default club id and the device locale.
        String query = "?club=" + AppSettings.getInstance().getDefaultClubId() + "&locale=" + Locale.getDefault();
        Intent version = tap(activity, "App version");
        assertEquals(ProfileWebViewActivity.class.getName(), version.getComponent().getClassName());
        assertEquals(server + "/app/version" + query, version.getStringExtra("web_url"));
        assertEquals(server + "/app/about" + query, tap(activity, "About the app").getStringExtra("web_url"));

        // The tapped row's intent builds the notifications screen, which must lay out its fragment
        // container.
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class, tap(activity, "Notifications")).setup().get();
        assertTrue(notifications.findViewById(R.id.fragmentContainer) instanceof ViewGroup);

        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, tap(activity, "Developer settings")).setup().get();
        View root = developer.getWindow().getDecorView();
        // The developer rows appear only after a wait, so the test polls for a row text before
        // asserting.
        ModuleScreens.waitUntil(() -> MfScheduleTest.findText(root, "Server URL"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(root, "App installation id"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(root, "Server URL"));
        developer.findViewById(R.id.close_icon).performClick();
        assertTrue(developer.isFinishing());
    }

    /** The developer settings' App id row, on the screen that row of the preferences opens. */
    private static EditTextPreference appIdRow(Intent developer) {
        DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class, developer).setup().get();
        // The App id row sits in the SettingsFragment inside R.id.container; a new activity on
        // each call reads the stored value afresh.
        return ((SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).screen.findPreference("app_id_edit");
    }

    @Test
    public void anAppIdTypedInTheDeveloperSettingsIsThereWhenTheyOpenAgain() {
        App.instance.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit().putInt("settings_developer", 1).commit();
        Intent developer = tap(Robolectric.buildActivity(PreferencesActivity.class).setup().get(), "Developer settings");
        EditTextPreference appId = appIdRow(developer);
        // as the row's edit dialog keeps what was typed on OK
        if (appId.callChangeListener("app-7")) {
            appId.setText("app-7");
        }
        // A second, newly built developer screen still shows app-7, so the value outlived the
        // first screen.
        assertEquals("app-7", appIdRow(developer).getText());
    }
}
