/*
 * Checks that an in-app message raised through MessagingManager.showInAppMessage while
 * PreferencesActivity is in front starts a screen, and that InAppMessageActivity, built from that
 * started intent, shows the message parts as TextViews in array order and finishes when its close
 * icon is clicked.
 */
package com.albelix.inappMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.MessagingManager;
import com.albelix.v2.preferences.PreferencesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An in-app message arriving while a screen is open shows over that screen's blurred snapshot. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageActivityTest {

    @Test
    public void aMessageOpensOverTheScreenInFrontAndShowsItsParts() {
        ActivityController<PreferencesActivity> front = Robolectric.buildActivity(PreferencesActivity.class).setup();
        // Draining the main looper lets the front screen run its posted work before the message is
        // raised.
        shadowOf(Looper.getMainLooper()).idle();
        PCMessage message = new PCMessage();
        message.id = "pm-1";
        // The test expects the Title part to show its title and the Text part its text, in that
        // order.
        message.messageParts = "[{\"type\":\"Title\",\"title\":\"Welcome back\"},{\"type\":\"Text\",\"text\":\"Your class starts at nine.\"}]";

        MessagingManager.showInAppMessage(message, "IN_APP_MESSAGE");
        // The started intent is read from the application's shadow, not from the front activity's.
        Intent started = shadowOf(App.instance).getNextStartedActivity();
        front.pause();
        InAppMessageActivity shown = Robolectric.buildActivity(InAppMessageActivity.class, started).setup().get();

        ViewGroup content = shown.findViewById(R.id.contentLayout);
        List<String> texts = new ArrayList<>();
        // Only TextView children are collected, so other children of contentLayout do not affect
        // the expected list.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) content.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of("Welcome back", "Your class starts at nine."), texts);
        shown.findViewById(R.id.close_icon).performClick();
        assertTrue(shown.isFinishing());
    }
}
