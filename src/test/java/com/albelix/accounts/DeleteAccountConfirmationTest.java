/*
 * Checks the confirmation screen shown before an account is deleted. open() builds the intent with
 * the three extras the screen reads and sets the activity up. The test then ticks, unticks and
 * re-ticks the acknowledgement box, checking after each step that the delete button turns on and
 * off. Finally it taps delete and reads the result the screen finishes with.
 */
package com.albelix.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Deleting an account: the confirmation screen the account screen opens (request 1080). */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountConfirmationTest {

    /** The intent AccountFragment.openDeleteConfirmation builds. */
    private static DeleteAccountConfirmationActivity open() {
        // The extra keys must match the ones the screen reads; the acknowledgement text is what
        // messageText shows, not confirm_message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteAccountConfirmationActivity.class);
        intent.putExtra("confirm_message", "<p>All your data goes.</p>");
        intent.putExtra("confirm_Ack_message", "I understand");
        intent.putExtra("delete_button_title", "Delete my account");
        return Robolectric.buildActivity(DeleteAccountConfirmationActivity.class, intent).setup().get();
    }

    @Test
    public void theMemberMustAcknowledgeBeforeTheDeletionIsConfirmed() {
        DeleteAccountConfirmationActivity screen = open();
        assertEquals("Delete my account", screen.deleteButton.getText().toString());
        assertEquals("I understand", screen.messageText.getText().toString());
        assertFalse(screen.deleteButton.isEnabled());

        screen.acknowledgeCheckBox.performClick();
        assertTrue(screen.deleteButton.isEnabled());
        screen.acknowledgeCheckBox.performClick(); // unticked again: the button goes back off
        assertFalse(screen.deleteButton.isEnabled());
        // Zero tolerance: the disabled button's alpha must be exactly 0.5.
        assertEquals(0.5f, screen.deleteButton.getAlpha(), 0f);

        screen.acknowledgeCheckBox.performClick();
        screen.deleteButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The screen finishes with RESULT_OK and confirmed set to true, the same result the
        // accounts screen test feeds back through receiveResult.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("confirmed", false));
    }
}
