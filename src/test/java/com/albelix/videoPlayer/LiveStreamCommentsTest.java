package com.albelix.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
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
 * A live stream's comments and reactions (the comment service, stub back-end) open only once the
 * stream's licence is granted; the licence server refuses, so the player stops there.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveStreamCommentsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                .putString("SHARED_PREFERENCE_APP_SUNC_URL", server.baseUrl() + "/graphql").commit();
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
    public void aLiveStreamWithCommentsStopsAtItsRefusedLicence() throws Exception {
        // As a play list opens one of its videos (PlayListClickListener).
        Intent intent = new Intent(App.instance, VideoPlayerActivity.class)
                .putExtra("MF_VIDEO_STREAM_ID", "s-1").putExtra("autoplay", "1");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The stream's info arrived (a live stream with comments) and its licence was asked for.
        ModuleScreens.waitUntil(() -> player.connectionState == PermissionState.REQUESTING);
        Thread.sleep(500);
        ModuleScreens.waitUntil(() -> true);
        // The licence is asked for the bound stream (requestLicence reads stream.getLicence()).
        assertEquals(PermissionState.REQUESTING, player.connectionState);
        assertNotNull(player.stream);
        assertNull(player.commentsPanel);
    }
}
