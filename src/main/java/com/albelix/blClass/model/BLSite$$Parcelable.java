/*
 * Writes a BLSite into an Android Parcel and reads it back. Each instance is tracked in a
 * ParcelIdentityMap, so a site already written is sent again only as its id and is rebuilt as the
 * same object. read and write must keep the same order: identity id, isExpand, name, isSelected,
 * timeZone, then the site's own id. The static methods let other wrappers embed a site in their
 * own parcel, while writeToParcel starts a top-level write.
 */
package com.albelix.blClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

import exceptions.ParcelLoopException;
import creators.ParcelCreatorFactory;

public class BLSite$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<BLSite$$Parcelable> CREATOR = new ParcelCreatorFactory(12);
    private BLSite site;

    public BLSite$$Parcelable(BLSite site) {
        this.site = site;
    }

    public static BLSite read(Parcel parcel, ParcelIdentityMap identityMap) {
        // The leading int is the identity id from write; a new id is followed by the fields, and a
        // known id is not.
        int readInt = parcel.readInt();
        if (!identityMap.containsId(readInt)) {
            // Reserve an id first so that references back to this object can be detected.
            int id = identityMap.reserveId(ParcelIdentityMap.PENDING_MARKER);
            BLSite bLSite = new BLSite();
            identityMap.register(id, bLSite);
            // Booleans travel as ints: 1 reads as true and any other value as false.
            bLSite.isExpand = parcel.readInt() == 1;
            bLSite.name = parcel.readString();
            bLSite.isSelected = parcel.readInt() == 1;
            bLSite.timeZone = (TimeZone) parcel.readSerializable();
            bLSite.id = parcel.readString();
            // Mapping the parcel's id to the object lets later occurrences of that id return this
            // same instance.
            identityMap.register(readInt, bLSite);
            return bLSite;
        } else if (identityMap.isCycle(readInt)) {
            throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // The id was read earlier in this parcel, so the instance already built is shared.
            return (BLSite) identityMap.objectsById.get(readInt);
        }
    }

    public static void write(BLSite bLSite, Parcel parcel, int i, ParcelIdentityMap parcelIdentityMap) {
        int id = parcelIdentityMap.getId(bLSite);
        // A result of -1 means the site has not been written yet; a second reference to the same
        // site costs a single int.
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        // reserveId records the site and returns its new id, which read pairs with the fields that
        // follow.
        parcel.writeInt(parcelIdentityMap.reserveId(bLSite));
        parcel.writeInt(bLSite.isExpand ? 1 : 0);
        parcel.writeString(bLSite.name);
        parcel.writeInt(bLSite.isSelected ? 1 : 0);
        parcel.writeSerializable(bLSite.timeZone);
        parcel.writeString(bLSite.id);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // app.parcel.ParcelWrapper
    public BLSite getParcel() {
        return this.site;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A new map for each top-level write means instance sharing holds only within this one
        // parcel.
        write(this.site, parcel, flags, new ParcelIdentityMap());
    }
}
