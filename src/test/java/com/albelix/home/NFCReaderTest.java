package com.albelix.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NFC reader's screen carries the module's name in its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class NFCReaderTest {

    @Test
    public void theReaderShowsTheModuleNameAsItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFCReader.class).putExtra("moduleName", "Check-in");
        NFCReader reader = Robolectric.buildActivity(NFCReader.class, intent).setup().get();
        Toolbar toolbar = reader.getToolbar();
        assertEquals("Check-in", toolbar.getTitle().toString());
    }
}
