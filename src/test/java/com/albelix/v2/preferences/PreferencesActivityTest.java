package com.albelix.v2.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.albelix.qrcodescanner.QRCodeScannActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.club.AppSettings;
import model.ChildItem;
import model.PreferenceType;

/** The preferences screen lists the rows the settings allow and opens a row's screen on a tap. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Test
    public void aFixedClubAppWithoutLanguageSwitcherListsTheOtherRowsAndTheScannerRowOpensTheScanner() {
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

        activity.onProfileItemClick(rows.get(0), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeScannActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isFromDrawer", false));
    }
}
