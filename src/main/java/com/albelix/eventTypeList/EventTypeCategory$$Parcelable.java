package com.albelix.eventTypeList;

import app.locationfinder.ParcelCreator;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import exceptions.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel wrapper for EventTypeCategory: an identity id (-1 for none), then id and name. read takes the fields in
 * the order write puts them.
 */
public class EventTypeCategory$$Parcelable implements Parcelable, ParcelWrapper<EventTypeCategory> {

    public static final Parcelable.Creator<EventTypeCategory$$Parcelable> CREATOR = new ParcelCreator(23);
    private final EventTypeCategory category;

    public EventTypeCategory$$Parcelable(EventTypeCategory category) {
        this.category = category;
    }

    /** An id seen before gives the instance already read; one still being read is a loop. */
    public static EventTypeCategory read(Parcel parcel, ParcelIdentityMap identityMap) {
        int id = parcel.readInt();
        if (id == -1) {
            return null;
        }
        if (identityMap.containsId(id)) {
            if (identityMap.isInProgress(id)) {
                throw new ParcelLoopException("An instance loop was detected while reading a Parcelable.");
            }
            return (EventTypeCategory) identityMap.objects.get(id);
        }
        int reserved = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
        EventTypeCategory category = new EventTypeCategory();
        identityMap.put(reserved, category);
        category.id = parcel.readString();
        category.name = parcel.readString();
        identityMap.put(id, category);
        return category;
    }

    /** A null category (an event without one) is written as -1 and read back as null. */
    public static void write(EventTypeCategory category, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        if (category == null) {
            parcel.writeInt(-1);
            return;
        }
        int id = identityMap.getId(category);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(identityMap.reserveId(category));
        parcel.writeString(category.id);
        parcel.writeString(category.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(category, parcel, flags, new ParcelIdentityMap());
    }

    @Override
    public EventTypeCategory getParcel() {
        return category;
    }
}
