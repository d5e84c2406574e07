/*
 * Robolectric tests of NFCReader started with a "moduleName" extra: the toolbar title is that
 * extra, and a tag-discovered intent carrying only a tag id, handed to the running screen through
 * newIntent, neither finishes it nor changes its title or hides its scan button.
 */
package com.albelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NfcAdapter;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The NFC reader's screen carries the module's name in its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class NFCReaderTest {

    @Test
    public void theReaderShowsTheModuleNameAsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFCReader.class).putExtra("moduleName", "Check-in");
        // setup runs the activity up to the resumed state, so the toolbar title is already set
        // when it is read.
        NFCReader reader = Robolectric.buildActivity(NFCReader.class, intent).setup().get();
        Toolbar toolbar = reader.getToolbar();
        assertEquals("Check-in", toolbar.getTitle().toString());
    }

    /** A tag without NDEF content, as the foreground dispatch delivers it, leaves the reader waiting for a tag. */
    @Test
    public void aTagWithoutNdefContentLeavesTheReaderUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFCReader.class).putExtra("moduleName", "Check-in");
        // The controller is kept, not only the activity, because the tag intent must reach this
        // same running instance.
        ActivityController<NFCReader> controller = Robolectric.buildActivity(NFCReader.class, intent).setup();
        NFCReader reader = controller.get();

        // The intent has an id extra but no NDEF message extra, which is the case under test.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[] {4, 17, 34, 51}));

        assertFalse(reader.isFinishing());
        assertEquals("Check-in", reader.getToolbar().getTitle().toString());
        assertTrue(reader.scanButton.isShown());
    }
}
