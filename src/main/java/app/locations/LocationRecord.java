package app.locations;

import android.database.Cursor;

import app.core.ComputeEngine;

import com.albelix.locationFinder.Location;

/** A row of the favourite locations table, read as a Location. */
public final class LocationRecord {
    private LocationRecord() {
    }

    /** The cursor's columns are the table's, in ComputeEngine's column order. */
    public static Location fromCursor(Cursor cursor) {
        return ComputeEngine.locationFromCursor(cursor);
    }
}
