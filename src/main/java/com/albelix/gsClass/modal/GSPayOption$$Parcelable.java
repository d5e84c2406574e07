/*
 * Wraps a GSPayOption so it can travel through an Android Parcel, and rebuilds it on the other
 * side. write and read must handle the same values in the same order: an identity int, then
 * totalValue, pointValue and cashlessValue as doubles, totalPoints as an int,
 * spendableCashlessValue as a double, spendablePoints as an int and spendableValue as a double. No
 * null markers are written, so each value goes into the parcel as a plain primitive. A fresh
 * ParcelIdentityMap per top-level call turns a repeated object into a back-reference by id.
 */
package com.albelix.gsClass.modal;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel boilerplate for GSPayOption
 */
public class GSPayOption$$Parcelable implements Parcelable, ParcelWrapper<GSPayOption> {

    private GSPayOption gSPayOption$$0;

    public GSPayOption$$Parcelable(GSPayOption gSPayOption$$2) {
        gSPayOption$$0 = gSPayOption$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(gSPayOption$$0, parcel$$0, flags, new ParcelIdentityMap());
    }

    public static void write(GSPayOption gSPayOption$$2, Parcel parcel$$1, int flags, ParcelIdentityMap identityMap$$0) {
        // A result other than -1 means this object was already written in this parcel, so only its
        // id goes out.
        int identity$$0 = identityMap$$0.getId(gSPayOption$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The id is reserved before the values are written, so any later reference to this
            // object becomes a back-reference.
            identity$$0 = identityMap$$0.reserveId(gSPayOption$$2);
            parcel$$1.writeInt(identity$$0);
            parcel$$1.writeDouble(gSPayOption$$2.getTotalValue());
            parcel$$1.writeDouble(gSPayOption$$2.getPointValue());
            parcel$$1.writeDouble(gSPayOption$$2.getCashlessValue());
            parcel$$1.writeInt(gSPayOption$$2.getTotalPoints());
            parcel$$1.writeDouble(gSPayOption$$2.getSpendableCashlessValue());
            parcel$$1.writeInt(gSPayOption$$2.getSpendablePoints());
            parcel$$1.writeDouble(gSPayOption$$2.getSpendableValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public GSPayOption getParcel() {
        return gSPayOption$$0;
    }

    public static final Creator<GSPayOption$$Parcelable> CREATOR = new Creator<GSPayOption$$Parcelable>() {
        @Override
        public GSPayOption$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new GSPayOption$$Parcelable(read(parcel$$0, new ParcelIdentityMap()));
        }

        @Override
        public GSPayOption$$Parcelable[] newArray(int size) {
            return new GSPayOption$$Parcelable[size];
        }
    };

    public static GSPayOption read(Parcel parcel$$1, ParcelIdentityMap identityMap$$0) {
        int identity$$0 = parcel$$1.readInt();
        // A known id is a back-reference; if that object is still being built, reading stops with
        // an exception.
        if (identityMap$$0.containsId(identity$$0)) {
            if (identityMap$$0.isInProgress(identity$$0)) throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((GSPayOption) identityMap$$0.instances.get(identity$$0));
        } else {
            // The object is registered under a reserved id before its values are read, then also
            // under the parcel's id so later back-references find it.
            int identity$$1 = identityMap$$0.reserveId(ParcelIdentityMap.PLACEHOLDER);
            GSPayOption gSPayOption$$1 = new GSPayOption();
            identityMap$$0.putInstance(identity$$1, gSPayOption$$1);
            // These reads must follow the exact order and types of write; swapping a double and an
            // int would misread every value after it.
            gSPayOption$$1.setTotalValue(parcel$$1.readDouble());
            gSPayOption$$1.setPointValue(parcel$$1.readDouble());
            gSPayOption$$1.setCashlessValue(parcel$$1.readDouble());
            gSPayOption$$1.setTotalPoints(parcel$$1.readInt());
            gSPayOption$$1.setSpendableCashlessValue(parcel$$1.readDouble());
            gSPayOption$$1.setSpendablePoints(parcel$$1.readInt());
            gSPayOption$$1.setSpendableValue(parcel$$1.readDouble());
            identityMap$$0.putInstance(identity$$0, gSPayOption$$1);
            return gSPayOption$$1;
        }
    }

}
