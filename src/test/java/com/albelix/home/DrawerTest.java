package com.albelix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.ui.AccountsFragment;
import app.club.AppSettings;
import app.club.Club;
import app.clubs.ClubListFragment;
import app.settings.SettingsFragment;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.trainer.TrainerLoginActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import options.OptionsFragment;
import webmodule.WebModuleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each drawer item opens what the drawer's dispatch names for it: a screen in the home's content, or an activity. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void eachDrawerItemOpensItsScreen() {
        Club club = new Club();
        club.setId(2);
        club.setAccountId("acc-1");
        club.realmSet$name("Riverside");
        Club.switchAccount(club);
        AppSettings.getInstance().updateLastConfigSync();
        AppSettings.getInstance().getEditor().putString("MFLanguageSwitcherUrl", "https://backend.example/language").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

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
            main.navigationView.getMenu().performIdentifierAction(screen.getKey(), 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            String opened = started != null ? started.getComponent().getClassName()
                    : main.g().real.findFragmentById(R.id.layContent).getClass().getName();
            assertEquals(main.getResources().getResourceEntryName(screen.getKey()), screen.getValue().getName(), opened);
        }
    }
}
