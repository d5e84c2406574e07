/*
 * Holds one bookable resource from a schedule, with its display fields and its slots keyed by
 * start time. Only the id, name and label cross Android parcels, through a shared creator.
 */
package com.albelix.gsActivity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.locationfinder.ParcelCreator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BookableItem implements Parcelable {

    public String bookableId;
    public String name;
    public String label;
    public boolean enabled = false;
    /** Marks the entry that sums up several bookable items at the top of a list. */
    public boolean isSummary;

    /**
     * BookingSchedule fills this with minutes after midnight as string keys, for example "555" for
     * 09:15. A second slot at the same minute replaces the first.
     */
    public final HashMap slotsByTime = new HashMap<String, GSSlot>();

    public BookableItem(){

    }

    /**
     * If "n" is missing, both fields stay null. If only "id" is missing, the name is kept. The
     * exception is printed, not thrown.
     */
    public BookableItem(JSONObject jsonBookableItem) {
        try {
            this.name = jsonBookableItem.getString("n");
            this.bookableId = jsonBookableItem.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the order writeToParcel writes: id, name, label.
     */
    public BookableItem(Parcel in) {
        this.bookableId = in.readString();
        this.name = in.readString();
        this.label = in.readString();
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bookableId);
        parcel.writeString(name);
        parcel.writeString(label);
    }

    // shared creator; 27 selects this type
    public static final Creator<BookableItem> CREATOR = new ParcelCreator(27);
}
