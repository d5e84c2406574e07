/*
 * Writes a BLSlot into an Android Parcel and reads it back, getting and setting its private fields
 * by name through E_2 helpers. The slot's schedule item is embedded through that item's own
 * wrapper using the same ParcelIdentityMap. A slot already written is sent again only as its
 * identity id and comes back as the same instance. The nullable price carries a presence flag.
 * read and write must list the fields in the same order, and renaming a field in BLSlot breaks the
 * string lookups here.
 */
package com.albelix.blClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

import exceptions.ParcelLoopException;
import creators.ParcelCreatorFactory;

public class BLSlot$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<BLSlot$$Parcelable> CREATOR = new ParcelCreatorFactory(13);
    private BLSlot slot;

    public BLSlot$$Parcelable(BLSlot slot) {
        this.slot = slot;
    }

    public static BLSlot read(Parcel parcel, ParcelIdentityMap identityMap) {
        Double d;
        // The leading int is the identity id; only an id not yet in the map is followed by field
        // data.
        int readInt = parcel.readInt();
        if (!identityMap.containsId(readInt)) {
            // Reserve an id first so that references back to this object can be detected.
            int id = identityMap.reserveId(ParcelIdentityMap.PENDING_MARKER);
            BLSlot bLSlot = new BLSlot();
            identityMap.register(id, bLSlot);
            // Private fields are set by name through reflection.
            E_2.g(BLSlot.class, bLSlot, "duration", Integer.valueOf(parcel.readInt()));
            E_2.g(BLSlot.class, bLSlot, "displayText", parcel.readString());
            E_2.g(BLSlot.class, bLSlot, "priceToDisplay", parcel.readString());
            // The nested item is read with the shared identity map, and its position must match
            // the write order.
            E_2.g(BLSlot.class, bLSlot, "activity", BLScheduleItem$$Parcelable.read(parcel, identityMap));
            E_2.g(BLSlot.class, bLSlot, "amPm", parcel.readString());
            // Price carries a presence flag. A negative int means null; otherwise a double
            // follows. For example, write sends -1 for no price, or 1 and then 12.5 for a price of
            // 12.5.
            if (parcel.readInt() < 0) {
                d = null;
            } else {
                d = Double.valueOf(parcel.readDouble());
            }
            E_2.g(BLSlot.class, bLSlot, "price", d);
            // Dates and the time zone travel through Java serialization.
            E_2.g(BLSlot.class, bLSlot, "startTime", (Date) parcel.readSerializable());
            E_2.g(BLSlot.class, bLSlot, "endTime", (Date) parcel.readSerializable());
            E_2.g(BLSlot.class, bLSlot, "siteTimezone", (TimeZone) parcel.readSerializable());
            E_2.g(BLSlot.class, bLSlot, "priceDesc", parcel.readString());
            // Mapping the parcel's id to the slot lets later references to that id return this
            // instance.
            identityMap.register(readInt, bLSlot);
            return bLSlot;
        } else if (identityMap.isCycle(readInt)) {
            throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // The id was already read in this parcel, so the earlier instance is returned.
            return (BLSlot) identityMap.objectsById.get(readInt);
        }
    }

    public static void write(BLSlot bLSlot, Parcel parcel, int i, ParcelIdentityMap parcelIdentityMap) {
        int id = parcelIdentityMap.getId(bLSlot);
        // A result of -1 means the slot is new to this write; a known slot is written as its id
        // alone.
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(parcelIdentityMap.reserveId(bLSlot));
        // Field order must match read exactly: duration, displayText, priceToDisplay, activity,
        // amPm, price, startTime, endTime, siteTimezone, priceDesc.
        parcel.writeInt(((Integer) E_2.e(bLSlot, BLSlot.class, "duration")).intValue());
        parcel.writeString((String) E_2.e(bLSlot, BLSlot.class, "displayText"));
        parcel.writeString((String) E_2.e(bLSlot, BLSlot.class, "priceToDisplay"));
        // The nested item is written with the same map and flags, so instances it shares with
        // other parts of the parcel keep their ids.
        BLScheduleItem$$Parcelable.write((BLScheduleItem) E_2.e(bLSlot, BLSlot.class, "activity"), parcel, i, parcelIdentityMap);
        parcel.writeString((String) E_2.e(bLSlot, BLSlot.class, "amPm"));
        if (E_2.e(bLSlot, BLSlot.class, "price") == null) {
            // The -1 flag with no double following is what read treats as a null price.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(((Double) E_2.e(bLSlot, BLSlot.class, "price")).doubleValue());
        }
        parcel.writeSerializable((Serializable) E_2.e(bLSlot, BLSlot.class, "startTime"));
        parcel.writeSerializable((Serializable) E_2.e(bLSlot, BLSlot.class, "endTime"));
        parcel.writeSerializable((Serializable) E_2.e(bLSlot, BLSlot.class, "siteTimezone"));
        parcel.writeString((String) E_2.e(bLSlot, BLSlot.class, "priceDesc"));
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // app.parcel.ParcelWrapper
    public BLSlot getParcel() {
        return this.slot;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per top-level write keeps identity ids local to this parcel.
        write(this.slot, parcel, flags, new ParcelIdentityMap());
    }
}
