package com.albelix.rewards;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Rewards: the rewards tile shows the signed-in member's balance in the module's programme. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RewardsScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        AppSettings.getInstance().refresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRewardsTileShowsTheMembersBalance() throws Exception {
        Module module = Module.getModule(new JSONObject("{\"id\":420,\"type\":42,\"name\":\"Rewards\",\"programId\":\"p-1\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(RewardsActivity.class.getName(), intent.getComponent().getClassName());
        RewardsActivity screen = Robolectric.buildActivity(RewardsActivity.class, intent).setup().get();
        // The balance request names the member (user/m-100/loyaltyBalance).
        ModuleScreens.waitUntil(() -> "120".contentEquals(screen.leftTopLabel.getText()));
        assertEquals("points", screen.leftBottomLabel.getText().toString());
    }
}
