/*
 * Drives the rewards screens against the stub back-end with a signed-in member. Modules of type 42
 * with programme p-1 are parsed from JSON and opened through the home screen's intent. openRewards
 * waits until the programme's rewards are loaded. Tests read the balance from the top label,
 * switch members with signInAs, and redeem a reward through the slider. After redeeming, the test
 * reopens the screen to see the lowered balance and the history. The redemption changes the
 * server's balance, and each test gets its own server from setUp.
 */
package com.albelix.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.rewards.IncentiveItem;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.R;
import com.albelix.rewards.model.Reward;
import loyalty.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Rewards: the rewards tile shows the signed-in member's balance in the module's programme and its
 * rewards; a reward opens and is redeemed from the balance; the incentives list the ways to earn.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RewardsScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRewardsTileShowsTheMembersBalance() throws Exception {
        // Type 42 makes the home screen start RewardsActivity, and programId names the programme
        // whose balance and rewards are asked for.
        Module module = Module.getModule(new JSONObject("{\"id\":420,\"type\":42,\"name\":\"Rewards\",\"programId\":\"p-1\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(RewardsActivity.class.getName(), intent.getComponent().getClassName());
        RewardsActivity screen = Robolectric.buildActivity(RewardsActivity.class, intent).setup().get();
        // The balance request names the member (user/m-100/loyaltyBalance).
        ModuleScreens.waitUntil(() -> "120".contentEquals(screen.leftTopLabel.getText()));
        // The unit label under the balance.
        assertEquals("points", screen.leftBottomLabel.getText().toString());
    }

    @Test
    public void eachMemberSeesTheirOwnBalanceNoneEarnedIsZero() throws Exception {
        // Cara (m-102) has earned no points: she sees 0 and the programme's rewards
        ModuleScreens.signInAs("m-102");
        RewardsActivity cara = openRewards();
        // The label holds a CharSequence, so contentEquals compares its text.
        ModuleScreens.waitUntil(() -> "0".contentEquals(cara.leftTopLabel.getText()));
        // A zero balance still lists both of the programme's rewards.
        assertEquals(2, cara.rewardsAdapter.rewards.size());
        assertEquals("Free smoothie", ((Reward) cara.rewardsAdapter.rewards.get(0)).getName());

        // After switching to Ben, a newly opened screen shows his 40 points.
        ModuleScreens.signInAs("m-101");
        RewardsActivity ben = openRewards();
        ModuleScreens.waitUntil(() -> "40".contentEquals(ben.leftTopLabel.getText()));
    }

    private RewardsActivity openRewards() throws Exception {
        Module module = Module.getModule(new JSONObject("{\"id\":420,\"type\":42,\"name\":\"Rewards\",\"programId\":\"p-1\"}"));
        RewardsActivity screen = Robolectric.buildActivity(RewardsActivity.class, ModuleScreens.openFromHome(module)).setup().get();
        // The rewards list is null before it loads, so both null and empty are checked.
        ModuleScreens.waitUntil(() -> screen.rewardsAdapter.rewards != null && !screen.rewardsAdapter.rewards.isEmpty());
        return screen;
    }

    @Test
    public void aRewardOpensAndIsRedeemedFromTheBalance() throws Exception {
        RewardsActivity screen = openRewards();
        List<String> names = new ArrayList<>();
        for (Object reward : screen.rewardsAdapter.rewards) {
            names.add(((Reward) reward).getName());
        }
        // Rewards are listed in the order the service returns them.
        assertEquals(List.of("Free smoothie", "Guest pass"), names);

        // The grid is measured and laid out by hand at 1080 by 1920, so the RecyclerView creates
        // child views that can be clicked.
        screen.grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < screen.grid.getChildCount(); i++) {
            Object holder = screen.grid.getChildViewHolder(screen.grid.getChildAt(i));
            // The row is matched by its holder's reward name, not by position.
            if (holder instanceof GridItemHolder && ((GridItemHolder) holder).reward.getName().equals("Free smoothie")) {
                screen.grid.getChildAt(i).performClick();
            }
        }
        // The detail screen is started for a result, so its intent is taken from that queue.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, open).setup().get();
        // The detail model loads asynchronously.
        ModuleScreens.waitUntil(() -> detail.rewardDetailModel != null);
        assertEquals("Free smoothie", ((android.widget.TextView) detail.findViewById(R.id.txt_reward_details_header)).getText().toString());
        assertEquals("One smoothie at the bar", detail.rewardDetailText.getText().toString());
        ModuleScreens.assertOnScreen(detail.rewardDetailText);
        assertEquals(View.VISIBLE, detail.redeemButton.getVisibility());

        detail.redeemButton.performClick();
        SlideButton slider = detail.redeemDialog.findViewById(R.id.button_redeem_dialog_slider);
        // Sets the slider fully across, then sends an ACTION_UP at the same time stamp, as a
        // finger lifting at the end of the slide.
        slider.setProgress(100);
        long now = SystemClock.uptimeMillis();
        slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The dialog reaches Success only after the service accepts the redemption.
        ModuleScreens.waitUntil(() -> detail.redeemDialog.state == RedeemState.Success);
        assertTrue(detail.redeemDialog.detailView.getText().toString().contains("Free smoothie"));

        // The 50 points came off the balance: the rewards header shows what is left.
        RewardsActivity after = openRewards();
        // The redemption cost 50, so 120 − 50 leaves 70.
        ModuleScreens.waitUntil(() -> "70".contentEquals(after.leftTopLabel.getText()));
        // The history tab lists the redemption first.
        after.primaryTabs.getTabAt(1).select();
        // Transactions load only after the history tab is selected.
        ModuleScreens.waitUntil(() -> after.rewardsAdapter.transactions != null && !after.rewardsAdapter.transactions.isEmpty());
        ActivityItem latest = (ActivityItem) after.rewardsAdapter.transactions.get(0);
        assertEquals("Free smoothie", latest.title);
        // The debit outcome is signed, so a 50-point redemption reads "-50".
        assertEquals("-50", latest.outcome.point());
    }

    @Test
    public void theIncentivesListTheWaysToEarn() throws Exception {
        RewardsActivity rewards = openRewards();
        // Starts IncentivesActivity; the test builds it from the captured intent.
        rewards.openIncentives();
        Intent intent = shadowOf(rewards).getNextStartedActivity();
        IncentivesActivity incentives = Robolectric.buildActivity(IncentivesActivity.class, intent).setup().get();
        ModuleScreens.waitUntil(() -> incentives.adapter.items != null && !incentives.adapter.items.isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object item : incentives.adapter.items) {
            titles.add(((IncentiveItem) item).title);
        }
        // The incentives come in the service's order.
        assertEquals(List.of("Check in", "Book a class"), titles);
        ModuleScreens.assertOnScreen(incentives.findViewById(R.id.txt_reward_details_header));
    }
}
