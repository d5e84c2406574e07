/*
 * Checks IntentHints.getHintsFromIntent, which builds an EnumMap of zxing DecodeHintType from
 * intent extras named after the hints. An intent with no extras gives null. A flag hint such as
 * TRY_HARDER is set to TRUE whenever its key is present, whatever the value. Other hints are kept
 * only when the extra has the expected type. CHARACTER_SET and POSSIBLE_FORMATS are skipped, which
 * can leave an empty map that is not null.
 */
package app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scanner's decode hints, read from the extras of the intent that starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntentHintsTest {

    @Test
    public void noExtrasGiveNoHints() {
        // With no extras at all the result is null, not an empty map.
        assertNull(IntentHints.getHintsFromIntent(new Intent()));
    }

    @Test
    public void flagHintsAreSetByTheirKeyAlone() {
        // The value "no" is ignored; the key being present is enough to set the flag.
        Intent intent = new Intent().putExtra("TRY_HARDER", "no");
        EnumMap hints = IntentHints.getHintsFromIntent(intent);
        assertEquals(Boolean.TRUE, hints.get(DecodeHintType.TRY_HARDER));
    }

    @Test
    public void valuesOfTheRightTypeAreKeptAndOthersDropped() {
        int[] lengths = {8, 13};
        Intent intent = new Intent()
                .putExtra("ALLOWED_LENGTHS", lengths)
                .putExtra("ALLOWED_EAN_EXTENSIONS", "2,5");
        EnumMap hints = IntentHints.getHintsFromIntent(intent);
        assertArrayEquals(lengths, (int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS));
        assertFalse(hints.containsKey(DecodeHintType.ALLOWED_EAN_EXTENSIONS));
    }

    @Test
    public void characterSetAndFormatsAreNeverTakenFromExtras() {
        Intent intent = new Intent()
                .putExtra("CHARACTER_SET", "UTF-8")
                .putExtra("POSSIBLE_FORMATS", "QR_CODE");
        EnumMap hints = IntentHints.getHintsFromIntent(intent);
        // The intent has extras, so the result is an empty map, not null.
        assertEquals(0, hints.size());
    }
}
