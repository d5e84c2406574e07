/*
 * Opens the membership card module against a backend that holds a member. The first test lets the
 * activity run its licence check on start, which the server refuses, and checks that the refusal
 * shows and no membership request was sent; the second calls the membership request directly, as a
 * grant would, and waits for the member's details on the card. setUp gives each test its own
 * server and tearDown stops it.
 */
package com.albelix.membership;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;
import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.ModuleScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The membership card module opens behind the licence check, which the server refuses. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfMembershipCardTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend with a member for each test, so one test's requests cannot affect
        // another's.
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCardStopsAtTheRefusedLicence() throws Exception {
        // The module as JSON, turned by MfScheduleTest.moduleIntent into the launch intent.
        JSONObject json = new JSONObject().put("id", 960).put("name", "Membership card").put("type", 44);
        MFMembershipActivity card = Robolectric.buildActivity(MFMembershipActivity.class,
                MfScheduleTest.moduleIntent(json)).setup().get();
        Dialog alert = null;
        // Polls at most 100 times, about 10 seconds, idling the main looper so the licence answer
        // is delivered; it stops early once a dialog shows or the activity is finishing.
        for (int i = 0; i < 100 && alert == null && !card.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            alert = ShadowDialog.getLatestDialog();
            Thread.sleep(100);
        }
        // The message records the activity's state, so a failure shows whether the screen closed,
        // sent its request or showed some other alert.
        assertTrue("state: finishing=" + card.isFinishing() + " sent=" + card.requestSent + " alert=" + alert,
                alert != null && MfScheduleTest.findText(alert.getWindow().getDecorView(), "This licence can't be granted."));
        // requestSent may be null when nothing was sent, so it is compared with Boolean.TRUE
        // instead of being unboxed.
        assertFalse(Boolean.TRUE.equals(card.requestSent));
    }

    @Test
    public void behindAGrantTheCardShowsTheMembersCard() throws Exception {
        JSONObject json = new JSONObject().put("id", 960).put("name", "Membership card").put("type", 44);
        MFMembershipActivity card = Robolectric.buildActivity(MFMembershipActivity.class,
                MfScheduleTest.moduleIntent(json)).setup().get();
        // what the licence check's grant runs
        MFMembershipActivity.sendMembershipRequest(card);
        View root = card.getWindow().getDecorView();
        // the card is filled 100 ms after the answer
        for (int i = 0; i < 100 && !MfScheduleTest.findText(root, "Anna Berg"); i++) {
            // Advancing the looper by 100 ms each pass reaches the delayed fill, and the sleep
            // leaves the backend thread time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(MfScheduleTest.findText(root, "Anna Berg"));
        // The membership number and plan are checked once the name has shown.
        assertTrue(MfScheduleTest.findText(root, "No: m-100"));
        assertTrue(MfScheduleTest.findText(root, "Gold 12 months"));
    }
}
