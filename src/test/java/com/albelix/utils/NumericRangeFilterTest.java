/*
 * Checks NumericRangeFilter by appending a keystroke to existing text. A null result accepts the
 * keystroke and an empty string rejects it.
 */
package com.albelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumericRangeFilterTest {

    /**
     * The source is the whole typed string and the destination range is empty at the text's end,
     * as when appending.
     */
    private static CharSequence type(NumericRangeFilter filter, String text, String typed) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(text), text.length(), text.length());
    }

    @Test
    public void acceptsWithinPositiveLimitAndRejectsBeyondOrNonNumbers() {
        NumericRangeFilter filter = new NumericRangeFilter();
        filter.limit = 100;
        assertNull(type(filter, "9", "5"));
        // 95 followed by 0 gives 950, past the limit of 100.
        assertEquals("", type(filter, "95", "0"));
        assertEquals("", type(filter, "", "x"));
    }

    @Test
    public void negativeLimitAcceptsDownToIt() {
        NumericRangeFilter filter = new NumericRangeFilter();
        filter.limit = -10;
        assertNull(type(filter, "-", "9"));
        // -1 followed by 1 gives -11, past the limit of -10.
        assertEquals("", type(filter, "-1", "1"));
        assertEquals("", type(filter, "", "5"));
    }
}
