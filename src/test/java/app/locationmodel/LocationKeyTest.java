/*
 * Checks LocationKey, built from two entries and a level. Its hash ignores the order of the two
 * entries, but equality needs them in the same order. Two Level objects with the same name count
 * as equal. A key made of nulls equals another such key, hashes to 0 and prints each null part as
 * "null".
 */
package app.locationmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.entries.Entry;
import app.entries.Level;

import org.junit.Test;

/** The map key of two entries and a level: order-blind hash, order-aware equality. */
public class LocationKeyTest {

    @Test
    public void swappedEntriesHashAlikeButAreNotEqual() {
        Entry first = new Entry();
        Entry second = new Entry();
        Level level = new Level("club");
        LocationKey key = new LocationKey(first, second, level);
        LocationKey swapped = new LocationKey(second, first, level);
        assertEquals(key.hashCode(), swapped.hashCode());
        assertNotEquals(key, swapped);
        // A separately built Level("club") still gives an equal key, so levels are compared by
        // value, not by identity.
        assertEquals(key, new LocationKey(first, second, new Level("club")));
    }

    @Test
    public void nullPartsCompareAndPrint() {
        LocationKey key = new LocationKey(null, null, null);
        assertEquals(key, new LocationKey(null, null, null));
        assertEquals(0, key.hashCode());
        assertEquals("[ null , null : null ]", key.toString());
        assertEquals("[ null , null : club ]", new LocationKey(null, null, new Level("club")).toString());
    }
}
