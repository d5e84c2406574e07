/*
 * Carries a HomeTile through a Parcel as one string, so reading runs the HomeTile constructor
 * again and returns a new tile built from the same JSON, not the original object; no identity map
 * is used.
 */
package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable wrapper of a HomeTile: the parcel carries the JSON the tile was read from, and
 * reading builds the tile from it again.
 */
public class HomeTile$$Parcelable implements Parcelable, ParcelWrapper<HomeTile> {

    private final HomeTile homeTile;

    public HomeTile$$Parcelable(HomeTile homeTile) {
        this.homeTile = homeTile;
    }

    public static final Parcelable.Creator<HomeTile$$Parcelable> CREATOR = new Parcelable.Creator<HomeTile$$Parcelable>() {
        @Override
        public HomeTile$$Parcelable createFromParcel(Parcel parcel) {
            String json = parcel.readString();
            // A null string is what writeToParcel puts for a null tile, so null comes back as a
            // wrapper holding null.
            if (json == null) {
                return new HomeTile$$Parcelable(null);
            }
            try {
                return new HomeTile$$Parcelable(new HomeTile(new JSONObject(json)));
            } catch (JSONException e) {
                // Errors from parsing or from the tile constructor become unchecked, so a bad
                // parcel fails at once instead of giving a partial tile.
                throw new IllegalStateException("Unreadable home tile in parcel", e);
            }
        }

        @Override
        public HomeTile$$Parcelable[] newArray(int size) {
            return new HomeTile$$Parcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(homeTile == null ? null : homeTile.sourceJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HomeTile getParcel() {
        return homeTile;
    }
}
