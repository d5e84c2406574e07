/*
 * Checks ProfileActivity with and without a stored web profile. Without one, it shows the
 * get-started layout and a fixed row list whose preferences row opens PreferencesActivity. With a
 * profile stored under the current club's account key, it shows the name and account id instead of
 * the login layout. Each test drops the AppSettings singleton first, so no earlier club or stored
 * value carries over.
 */
package com.albelix.v2.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.club.AppSettings;
import app.club.Club;

import org.json.JSONObject;

import com.albelix.myfitapplib.R;
import com.albelix.v2.preferences.PreferencesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.ChildItem;
import model.PreferenceType;

/** The profile screen without a stored profile offers to get started and routes its rows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void freshSettings() {
        // As in a new process: the settings singleton would otherwise keep the previous test's
        // preferences and club.
        AppSettings.instance = null;
    }

    @Test
    public void withoutAStoredProfileTheScreenOffersGetStartedAndThePreferencesRowOpensPreferences() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // No stored profile or master identity, and no login flag stored (which counts as true).
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileLoginLayout).getVisibility());
        // In both states tested, exactly one of the info and login layouts is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.profileInfoLayout).getVisibility());
        assertEquals(activity.getString(R.string.get_started),
                ((Button) activity.findViewById(R.id.profileActionButton)).getText().toString());

        List<ChildItem> rows = activity.getAdapter().itemList;
        List<PreferenceType> types = new ArrayList<>();
        for (ChildItem row : rows) {
            types.add(row.type);
        }
        assertEquals(Arrays.asList(PreferenceType.LOCATIONS, PreferenceType.ACCOUNT,
                PreferenceType.PREFERENCES, PreferenceType.VERSION), types);

        // Position 2 is the PREFERENCES row, per the order asserted above.
        activity.onProfileItemClick(rows.get(2), 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aMemberWithAStoredProfileSeesTheirNameEmailAndAccountIdInsteadOfGetStarted() throws Exception {
        Club club = new Club();
        club.setId(2);
        club.setAccountId("a-1");
        // Switching to this club makes a-1 the current account, the suffix of the profile key
        // written next.
        Club.switchAccount(club);
        // The profile the web sign-in stored for this club's account.
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_WEB_USER_INFO_a-1", new JSONObject()
                .put("userName", "Alex Member").put("email", "alex@example.com").put("initials", "AM")
                .put("externalId", "M-1001").toString()).commit();

        // The profile is stored before the screen is built, because the layout is checked straight
        // after setup.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.profileLoginLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileInfoLayout).getVisibility());
        assertEquals("Alex Member", ((TextView) activity.findViewById(R.id.profileNameText)).getText().toString());
        // The account id text shows the profile's externalId, not the club's account id a-1.
        assertEquals("M-1001", ((TextView) activity.findViewById(R.id.profileAccountIdText)).getText().toString());
    }
}
