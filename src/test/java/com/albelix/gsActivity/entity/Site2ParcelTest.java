/*
 * Checks that a Site2 built from back-end JSON, with "n" holding the name, keeps its fields and
 * time zone through writeToParcel and CREATOR. It also checks that a missing timezone falls back
 * to GMT with a zero minute offset. The plain Application in @Config keeps the app's own
 * Application class out of these tests.
 */
package com.albelix.gsActivity.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A GS site, read from the back-end's answer, goes to the login screen in a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Site2ParcelTest {

    @Test
    public void siteReadFromJsonCrossesAParcelWithItsTimeZone() throws Exception {
        Site2 site = new Site2(new JSONObject().put("id", "s-1").put("n", "City Centre").put("timezone", "Europe/London"));

        Parcel parcel = Parcel.obtain();
        site.writeToParcel(parcel, 0);
        // The position must be rewound to 0 before reading; otherwise reading would start after
        // the written data.
        parcel.setDataPosition(0);
        Site2 read = (Site2) Site2.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Site2 must still be a Site after the round trip.
        assertTrue(read instanceof Site);
        assertEquals("s-1", read.id);
        assertEquals("City Centre", read.name);
        assertEquals("Europe/London", read.timezone.getID());
        // rank was absent from the JSON and stays null after the round trip.
        assertNull(read.rank);
    }

    @Test
    public void anUnknownTimeZoneFallsBackToGmt() throws Exception {
        // The JSON has no "timezone" key.
        Site2 site = new Site2(new JSONObject().put("id", "s-2").put("n", "Harbour"));
        assertEquals("GMT", site.timezone.getID());
        // An offset of 0 minutes matches the GMT fallback.
        assertEquals(Integer.valueOf(0), site.minuteOffset);
    }
}
