/*
 * Drives the video player screen under Robolectric against a local back-end, starting it from an
 * intent that carries a stream id and an autoplay flag. setUp picks a club, empties the cast
 * session's listeners and starts the server. It then points the auth and GraphQL addresses in the
 * shared config at that server and saves a signed-in account before the settings are refreshed;
 * tearDown stops the server. The tests differ in what happens to the licence request: it is left
 * unanswered, answered by hand with a granted response, or never made for an unknown id. Most
 * waiting goes through ModuleScreens.waitUntil with a condition on the player's fields.
 */
package com.albelix.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.account.UserAccount;
import app.club.AppSettings;
import app.media.MediaClient;
import backend.BackendServer;
import cast.SessionManager;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.MultiCallbackHandler;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A live stream's comments and reactions (the comment service, stub back-end) open only once the
 * stream's licence is granted; the licence server refuses, so the player stops there. Begun behind
 * the grant, the player plays, lists and posts comments, reacts and casts.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveStreamCommentsTest {
    /**
     * Started afresh in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        // Players of earlier tests were never paused: their cast listeners go, as in a new process.
        SessionManager.getInstance(App.instance).getSessionContext().listeners.clear();
        // Port 0 is passed and the address is read back through baseUrl, so nothing below depends
        // on a fixed port.
        server = BackendServer.start(0);
        // commit() writes synchronously, so the player built in a test already sees these
        // addresses; apply() would write in the background.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                .putString("SHARED_PREFERENCE_APP_SUNC_URL", server.baseUrl() + "/graphql").commit();
        // The account's userId, m-100, reappears in the cast content id checked at the end of the
        // second test.
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        // Refreshed only after the preferences and account are written, so it can read them.
        AppSettings.getInstance().refresh();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is stopped in every case.
        server.stop();
    }

    @Test
    public void aLiveStreamWithCommentsStopsAtItsRefusedLicence() throws Exception {
        // As a play list opens one of its videos (PlayListClickListener).
        Intent intent = new Intent(App.instance, VideoPlayerActivity.class)
                .putExtra("MF_VIDEO_STREAM_ID", "s-1").putExtra("autoplay", "1");
        // setup() takes the activity through create, start and resume before the first wait
        // begins.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The stream's info arrived (a live stream with comments) and its licence was asked for.
        ModuleScreens.waitUntil(() -> player.connectionState == PermissionState.REQUESTING);
        // The pause gives any later change time to arrive, so the assertion below shows the player
        // stayed on its licence request rather than moving past it.
        Thread.sleep(500);
        // The condition is already true, so this is a single pass through waitUntil rather than a
        // wait for a state.
        ModuleScreens.waitUntil(() -> true);
        // The licence is asked for the bound stream (requestLicence reads stream.getLicence()).
        assertEquals(PermissionState.REQUESTING, player.connectionState);
        assertNotNull(player.stream);
        // Without a grant the comments panel is never built.
        assertNull(player.commentsPanel);
    }

    /** The reaction counts of a stream, as the back-end's stream info tells them. */
    private int hearts(String streamId) throws Exception {
        // Each call is a fresh request for the whole stream info body as UTF-8 text, so polling it
        // sees the back-end's latest count.
        String info = new String(new URL(server.baseUrl() + "/streams/" + streamId + "/info").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the first entry of the reactions array is read, e.g. {"reactions":[{"count":3}]}
        // gives 3.
        return new JSONObject(info).getJSONArray("reactions").getJSONObject(0).getInt("count");
    }

    @Test
    public void behindTheGrantTheStreamPlaysTakesCommentsAndReactionsAndCasts() throws Exception {
        Intent intent = new Intent(App.instance, VideoPlayerActivity.class)
                .putExtra("MF_VIDEO_STREAM_ID", "s-1").putExtra("autoplay", "1");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ModuleScreens.waitUntil(() -> player.connectionState == PermissionState.REQUESTING);
        // What the app runs when the licence server grants the stream.
        new MultiCallbackHandler(1, player).onResult(new GrantResponse(new JSONObject("{\"granted\":true,\"token\":\"t-1\"}")));
        // Waits for commentsLoaded and not just a panel, since the list is read right after.
        ModuleScreens.waitUntil(() -> player.commentsPanel != null && player.commentsPanel.commentsLoaded);
        assertTrue(player.videoView.isPlaying());
        assertEquals("Morning HIIT", player.titleView.getText().toString());
        // Index 0 is the comment the back-end already held; the one posted below is appended at
        // index 1.
        assertEquals("Great energy today!", ((Comment) player.commentsPanel.commentsAdapter.comments.get(0)).text);

        ModuleScreens.assertOnScreen(player.commentsPanel.commentInput);
        player.commentsPanel.commentInput.setText("Loving it");
        player.findViewById(R.id.video_send_button).performClick();
        // A posted comment is listed with its pending flag set, and this waits until that flag
        // clears.
        ModuleScreens.waitUntil(() -> !((Comment) player.commentsPanel.commentsAdapter.comments.get(1)).pending);
        assertEquals("Loving it", ((Comment) player.commentsPanel.commentsAdapter.comments.get(1)).text);

        // Read before the click so the wait below can look for exactly one more.
        int before = hearts("s-1");
        LinearLayout reactions = player.commentsPanel.reactionsLayout;
        // The last child of the reactions row is the reaction whose count, the first in the stream
        // info, should grow by one.
        reactions.getChildAt(reactions.getChildCount() - 1).performClick();
        // A failed request counts as false, so a momentary network error keeps the loop waiting
        // instead of ending the test.
        ModuleScreens.waitUntil(() -> {
            try {
                return hearts("s-1") == before + 1;
            } catch (Exception e) {
                return false;
            }
        });

        // The cast button lists the cast device found; choosing it starts a session that loads the stream.
        player.portraitButton.performClick();
        ModuleScreens.waitUntil(() -> true);
        CastDeviceDialog dialog = null;
        // The loop keeps the last CastDeviceDialog among the activity's fragments.
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CastDeviceDialog) {
                dialog = (CastDeviceDialog) fragment;
            }
        }
        Button device = (Button) dialog.deviceListLayout.getChildAt(0);
        assertEquals("Living room TV", device.getText().toString());
        ModuleScreens.assertOnScreen(device);
        device.performClick();
        ModuleScreens.waitUntil(() -> true);
        // Choosing the device connects the cast context and switches the player to REMOTE
        // playback.
        assertTrue(player.castContext.isConnected());
        assertEquals(VideoPlayerActivity.PlaybackMode.REMOTE, player.playbackMode);
        // The newest pending load request is the one the new session sent.
        String contentId = MediaClient.pending.get(MediaClient.pending.size() - 1).loadRequest.mediaInfo.contentId;
        // The content id joins stream id, granted token, LIVE and the saved userId with &&, so
        // this run expects s-1&&t-1&&LIVE&&m-100&& with anything after it; the id itself is the
        // failure message.
        assertTrue(contentId, contentId.startsWith("s-1&&t-1&&LIVE&&m-100&&"));

        // Leaving asks to end the cast; "Yes" ends the session and playback returns to the phone.
        player.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ModuleScreens.waitUntil(() -> true);
        assertFalse(player.castContext.isConnected());
        // Playback is back on the phone: no session, the overlay hidden and the local video
        // playing.
        assertEquals(View.GONE, player.overlayContainer.getVisibility());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void behindTheGrantAVideoOfTheShopPlays() throws Exception {
        // As a play list's video page opens it (PlayListClickListener).
        Intent intent = new Intent(App.instance, VideoPlayerActivity.class)
                .putExtra("MF_VIDEO_STREAM_ID", "v-1").putExtra("autoplay", "1");
        // v-1 names a shop video rather than a live stream, so the same grant path ends in VOD
        // playback.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ModuleScreens.waitUntil(() -> player.connectionState == PermissionState.REQUESTING);
        new MultiCallbackHandler(1, player).onResult(new GrantResponse(new JSONObject("{\"granted\":true,\"token\":\"t-1\"}")));
        // Waits on the title rather than on the comments panel used for the live stream.
        ModuleScreens.waitUntil(() -> player.titleView.getText().length() > 0);
        assertEquals("Morning stretch", player.titleView.getText().toString());
        assertTrue(player.videoView.isPlaying());
        assertEquals(StreamType.VOD, player.stream.getType());
        // Only the ending is checked, since the URL starts with the test server's address.
        assertTrue(player.stream.getVideoUrl().endsWith("/videos/v-1.mp4"));
    }

    @Test
    public void anUnknownVideoShowsTheBackEndsMessageWithARetry() throws Exception {
        Intent intent = new Intent(App.instance, VideoPlayerActivity.class)
                .putExtra("MF_VIDEO_STREAM_ID", "v-9").putExtra("autoplay", "1");
        // v-9 is an id the back-end does not know.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ModuleScreens.waitUntil(() -> player.flashMessage != null && player.flashMessage.getVisibility() == android.view.View.VISIBLE);
        // The error is shown in the flash message view with id flash_message_2, and its subtitle
        // carries the back-end's text unchanged.
        assertEquals(R.id.flash_message_2, player.flashMessage.getId());
        assertEquals("The requested address was not found.", player.flashMessage.subTitleView.getText().toString());
        // The button container holds the retry offered with the message.
        assertEquals(android.view.View.VISIBLE, player.flashMessage.buttonContainer.getVisibility());
        // NONE: the licence is never asked for when the stream info request fails.
        assertEquals(PermissionState.NONE, player.connectionState);
    }
}
