/*
 * Unit checks of the points rules on Outcome and Reward, built from JSON with no back-end. The
 * plain Application in Config keeps the app's own Application class from being created.
 */
package com.albelix.rewards.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points rules of the rewards screens: signed outcomes and progress towards a reward. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardRulesTest {

    @Test
    public void onlyCreditCountsAsGained() throws Exception {
        // The sign and colour follow the action: CREDIT gives "+" and green, DEBIT gives "-" and
        // red, with the same value of 50.
        Outcome credit = new Outcome(new JSONObject("{\"action\":\"CREDIT\",\"value\":50}"));
        Outcome debit = new Outcome(new JSONObject("{\"action\":\"DEBIT\",\"value\":50}"));
        assertEquals("+50", credit.point());
        assertEquals("#1AA936", credit.pointTextColor());
        assertEquals("-50", debit.point());
        assertEquals("#FB3236", debit.pointTextColor());
    }

    @Test
    public void missingOutcomeKeysKeepTheirDefaults() throws Exception {
        // A non-numeric value falls back to 0, and the absent action and provisioning frequency
        // stay null.
        Outcome outcome = new Outcome(new JSONObject("{\"value\":\"many\"}"));
        assertEquals(0, outcome.getValue());
        assertNull(outcome.getAction());
        assertNull(outcome.getProvisioningFrequency());
    }

    @Test
    public void progressIsCappedAtTheRewardValue() throws Exception {
        Reward reward = new Reward(new JSONObject("{\"id\":\"r1\",\"outcome\":{\"action\":\"DEBIT\",\"value\":500}}"));
        reward.setWalletBalance(120);
        // Progress is balance × 100 / value: 120 × 100 / 500 = 24. At 750 the shown balance is
        // capped at 500, progress is 100 and the colour changes.
        assertEquals("120/500", reward.eligibilty());
        assertEquals(24, reward.progressValue());
        assertEquals("#8C8C8C", reward.textColor());
        reward.setWalletBalance(750);
        assertEquals("500/500", reward.eligibilty());
        assertEquals(100, reward.progressValue());
        assertEquals("#1EC25E", reward.textColor());
    }

    @Test
    public void progressIsTruncated() throws Exception {
        Reward reward = new Reward(new JSONObject("{\"outcome\":{\"action\":\"DEBIT\",\"value\":3}}"));
        reward.setWalletBalance(1);
        // 1 × 100 / 3 = 33.33, which is truncated to 33 rather than rounded.
        assertEquals(33, reward.progressValue());
    }
}
