/*
 * Opens the achievements screen for a module built from JSON, through ModuleScreens.openFromHome.
 * The first test uses only a chosen club; the other two use a member whose back-end comes from
 * startWithMember. Those tests wait until tabs exist and refreshing has stopped, then compare
 * badge names in list order through badges(). They tap one badge through the adapter's click
 * listener and build the detail activity from the intent the screen starts. Each server is stopped
 * in finally, so a failed assertion does not leave it running.
 */
package com.albelix.achievements.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.achievements.AchievementListItem;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Achievements: a guest (no member signed in) opening the achievements tile gets no badges asked
 * for; a member sees a tab a category and its badges, and a badge's detail.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AchievementsScreenTest {

    @Test
    public void aGuestSeesNoBadges() throws Exception {
        ModuleScreens.chooseClub();
        // A type 70 module; the next line checks that opening it from the home targets
        // AchievementsActivity.
        Module module = Module.getModule(new JSONObject("{\"id\":700,\"type\":70,\"name\":\"Badges\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(AchievementsActivity.class.getName(), intent.getComponent().getClassName());
        AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class, intent).setup().get();
        // With no member signed in, nothing is refreshing and both the list and the tabs stay
        // empty.
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(0, screen.tabLayout.getTabCount());
    }

    @Test
    public void aMemberSeesTheBadgesByCategoryAndABadgesDetail() throws Exception {
        BackendServer server = ModuleScreens.startWithMember();
        try {
            Module module = Module.getModule(new JSONObject("{\"id\":700,\"type\":70,\"name\":\"Badges\"}"));
            AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class, ModuleScreens.openFromHome(module)).setup().get();
            // Both conditions are awaited, since tabs can appear before the refresh ends.
            ModuleScreens.waitUntil(() -> screen.tabLayout.getTabCount() > 0 && !screen.swipeRefreshLayout.isRefreshing());
            assertEquals("Visits", screen.tabLayout.getTabAt(0).getText().toString());
            assertEquals("Classes", screen.tabLayout.getTabAt(1).getText().toString());
            assertEquals(List.of("First visit", "Ten visits", "First class"), badges(screen));

            // Index 2 counts header rows: the "Visits" header is 0, "First visit" is 1 and "Ten
            // visits" is 2, which is the title the detail awaits.
            com.albelix.achievements.presentation.adaptor.AchievementsAdapter.getChildBadgeClickListener(screen.adapter).onBadgeItemClick(screen.achievementsList.get(2).getBadgeInfo());
            Intent detail = shadowOf(screen).getNextStartedActivity();
            AchievementDetailActivity badge = Robolectric.buildActivity(AchievementDetailActivity.class, detail).setup().get();
            // The detail fills its labels asynchronously, so the title is awaited before the other
            // labels are read.
            ModuleScreens.waitUntil(() -> "Ten visits".contentEquals(badge.titleLabel.getText()));
            assertEquals("Check in at the club ten times.", badge.descriptionLabel.getText().toString());
            assertEquals("3 of 10 visits", ((TextView) badge.findViewById(R.id.tvProgressBarName)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMemberWhoEarnedNoneSeesTheClubsBadgesWithoutProgress() throws Exception {
        BackendServer server = ModuleScreens.startWithMember();
        try {
            // Switches to another member on the same server; the badge list is unchanged but
            // progress reads 0.
            ModuleScreens.signInAs("m-102"); // Cara
            // A type 77 module; its intent is still built by openFromHome and opened as
            // AchievementsActivity.
            Module module = Module.getModule(new JSONObject("{\"id\":770,\"type\":77,\"name\":\"Challenges\"}"));
            AchievementsActivity screen = Robolectric.buildActivity(AchievementsActivity.class, ModuleScreens.openFromHome(module)).setup().get();
            ModuleScreens.waitUntil(() -> screen.tabLayout.getTabCount() > 0 && !screen.swipeRefreshLayout.isRefreshing());
            assertEquals(List.of("First visit", "Ten visits", "First class"), badges(screen));

            com.albelix.achievements.presentation.adaptor.AchievementsAdapter.getChildBadgeClickListener(screen.adapter).onBadgeItemClick(screen.achievementsList.get(2).getBadgeInfo());
            AchievementDetailActivity badge = Robolectric.buildActivity(AchievementDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            ModuleScreens.waitUntil(() -> "Ten visits".contentEquals(badge.titleLabel.getText()));
            assertEquals("0 of 10 visits", ((TextView) badge.findViewById(R.id.tvProgressBarName)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The names of the badges the screen lists, in order. */
    private static List<String> badges(AchievementsActivity screen) {
        // Header rows are skipped, so only badge names remain, in the order the list holds them.
        List<String> badges = new ArrayList<>();
        for (AchievementListItem row : screen.achievementsList) {
            if (!row.isHeader) {
                badges.add(row.getBadgeInfo().getName());
            }
        }
        return badges;
    }
}
