/*
 * Opens the app's SQLite database file at schema version 3. On first open it creates the
 * favourites table and the location table. Files from versions 1 or 2 get the reservationId column
 * added in place.
 */
package com.albelix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelix.locationFinder.Location;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    /*
     * private int
     * The database version.
     */
    private static final int DATABASE_VERSION = 3;

    /*
     * private String
     * The database name.
     */
    private static final String DATABASE_NAME = "myFitApp.db";

    public AppDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS keeps this from failing where the table is already there; reservationId is
        // nullable, so rows may have no reservation.
        db.execSQL("CREATE TABLE IF NOT EXISTS gsFavourites(id integer primary key autoincrement, activityId text not null, activityName text not null, siteId text not null, siteName text not null, typeId text not null, typeName text not null, reservationId text null);");

        String CREATE_TABLE_LOCATION_DETAILS = Location.createDBQuery();

        db.execSQL(CREATE_TABLE_LOCATION_DETAILS);

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Files at version 1 or 2 lack reservationId, while fresh files already have it from
        // onCreate; any new schema step also needs DATABASE_VERSION raised, or onUpgrade is never
        // called.
        if (oldVersion <= 2) {
            // Upgrading database < 3
            db.execSQL("ALTER TABLE gsFavourites ADD COLUMN reservationId TEXT NULL;");
        }
    }

}
