/*
 * Checks how Location reads club JSON and the schema of its favourites table. Parsing turns JSON
 * nulls into absent values, and the address builders join only the parts present; the table test
 * creates the schema in an in-memory SQLite database and reads one row back by the id the insert
 * returns.
 */
package com.albelix.locationFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A club location as the location finder reads it, and its favourites table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationTest {

    @Test
    public void jsonNullsAreAbsentAndAddressesJoinWhatIsThere() throws Exception {
        // postcode and phone are explicit JSON null and must read as null, not as a string;
        // distance is missing altogether.
        Location location = new Location(new JSONObject(
                "{\"locationId\":7,\"name\":\"Central\",\"street\":\"1 High St\",\"postcode\":null,"
                        + "\"city\":\"Leeds\",\"lat\":53.8,\"lng\":-1.55,\"phone\":null}"));
        assertEquals(7, location.getLocationId());
        assertNull(location.getPostcode());
        assertNull(location.getPhone());
        assertNull(location.getDistance());
        // Without a postcode the full address equals the short one; once set, the postcode goes
        // after the street's comma and before the city.
        assertEquals("1 High St, Leeds", location.getAddress());
        assertEquals("1 High St, Leeds", location.getFullAddressWithPostCode());
        location.setPostcode("LS1 1AA");
        assertEquals("1 High St, LS1 1AA Leeds", location.getFullAddressWithPostCode());
        // A missing distance prints as an empty string, not null.
        assertEquals("", location.getPrintableDistance());
    }

    @Test
    public void noAddressPartsGiveNoFullAddress() {
        // With no street, postcode or city the result is null rather than an empty string.
        assertNull(new Location().getFullAddressWithPostCode());
    }

    @Test
    public void favouritesTableTakesTheLocationDetailColumns() {
        // create(null) opens an in-memory database that lives only until close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(Location.createDBQuery());
        ContentValues values = new ContentValues();
        values.put("locationId", 7);
        values.put("name", "Central");
        values.put("lat", 53.8);
        values.put("lng", -1.55);
        // Columns left out, such as street and postcode, must accept null for this insert to
        // succeed; the returned row id selects the same row back.
        long id = db.insert("myfitapp_locations", null, values);
        Cursor cursor = db.query("myfitapp_locations",
                new String[] {"id", "locationId", "name", "street", "postcode", "city", "email", "phone",
                        "websiteUrl", "description", "lat", "lng"},
                "id = ?", new String[] {String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();
        // Indexes follow the projection order: 1 is locationId, 2 name and 10 lat.
        assertEquals(7, cursor.getInt(1));
        assertEquals("Central", cursor.getString(2));
        assertEquals(53.8, cursor.getDouble(10), 1e-9);
        cursor.close();
        db.close();
    }
}
