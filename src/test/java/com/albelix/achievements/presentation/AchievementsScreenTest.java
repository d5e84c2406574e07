package com.albelix.achievements.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Achievements: a guest (no member signed in) opening the achievements tile gets no badges asked for. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsScreenTest {

    @Test
    public void aGuestSeesNoBadges() throws Exception {
        ModuleScreens.chooseClub();
        Module module = Module.getModule(new JSONObject("{\"id\":700,\"type\":70,\"name\":\"Badges\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(AchievementsActivity.class.getName(), intent.getComponent().getClassName());
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class, intent).setup().get();
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(0, screen.tabLayout.getTabCount());
    }
}
