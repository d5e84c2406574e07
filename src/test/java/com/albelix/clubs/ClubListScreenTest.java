package com.albelix.clubs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import app.club.AppSettings;
import app.club.Club;
import app.clubs.ClubPickerFragment;
import com.albelix.myfitapplib.App;
import com.albelix.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Club list: a member's stored clubs; picking another one makes it the club the app starts for. */
@RunWith(RobolectricTestRunner.class)
public class ClubListScreenTest {

    private static Club club(int id, String name) {
        Club club = new Club();
        club.id = id;
        club.accountId = "a-" + id;
        club.realmSet$name(name);
        Club.save(club);
        return club;
    }

    @Test
    public void pickingAnotherStoredClubSwitchesToIt() throws Exception {
        club(1, "City Centre");
        AppSettings.getInstance().setDefaultClub(1);
        club(2, "Riverside");

        ClubListActivity screen = Robolectric.buildActivity(ClubListActivity.class,
                new Intent(App.instance, ClubListActivity.class)).setup().get();
        ClubPickerFragment picker = (ClubPickerFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, picker.adapter.getItemCount());
        // The row the list shows for the second club, as the list binds it.
        app.clubs.SwipeViewHolder riverside = (app.clubs.SwipeViewHolder)
                picker.adapter.createViewHolder(picker.recyclerView, picker.adapter.getItemViewType(1));
        picker.adapter.bindViewHolder(riverside, 1);
        assertEquals("Riverside", riverside.titleText.getText().toString());

        riverside.clubLayout.performClick();
        assertEquals(2, AppSettings.getInstance().getDefaultClubId());
        // The club's config is not synced yet: the app starts again through the splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
