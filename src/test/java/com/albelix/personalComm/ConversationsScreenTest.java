package com.albelix.personalComm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Messages: the conversations screen a signed-in member opens. The messaging service can't be
 * reached here, so its refresh ends in the app's own failure path: the spinner stops on an empty list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConversationsScreenTest {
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
    public void theConversationsRefreshFailsToAnEmptyList() throws Exception {
        Module module = new Module(Module.ModuleType.PERSONAL_COMM);
        module.setId(900L);
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(ConversationsListActivity.class.getName(), intent.getComponent().getClassName());
        ConversationsListActivity screen = Robolectric.buildActivity(ConversationsListActivity.class, intent).setup().get();
        ConversationListFragment list = (ConversationListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The refresh turned the spinner on; the failed sync turns it off again.
        ModuleScreens.waitUntil(() -> !list.refreshLayout.isRefreshing());
        assertEquals(0, list.adapter.getItemCount());
    }
}
