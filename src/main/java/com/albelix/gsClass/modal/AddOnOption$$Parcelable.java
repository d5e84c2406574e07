/*
 * Wraps an AddOnOption so it can travel through an Android Parcel, and rebuilds it on the other
 * side. write and read must handle the same fields in the same order: an identity int, then
 * selectedCount, cost, max, name, id and tempSelectedCount. Each boxed number is preceded by a
 * marker int, -1 for null and 1 for present. A fresh ParcelIdentityMap per top-level write or read
 * lets an object that has already been written be sent as its id alone, and read back as the same
 * instance.
 */
package com.albelix.gsClass.modal;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel boilerplate for AddOnOption
 */
public class AddOnOption$$Parcelable implements Parcelable, ParcelWrapper<AddOnOption> {

    private AddOnOption addOnOption$$0;

    public AddOnOption$$Parcelable(AddOnOption addOnOption$$2) {
        addOnOption$$0 = addOnOption$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(addOnOption$$0, parcel$$0, flags, new ParcelIdentityMap());
    }

    public static void write(AddOnOption addOnOption$$2, Parcel parcel$$1, int flags, ParcelIdentityMap identityMap$$0) {
        // A result other than -1 means this object was already written in this parcel, so only its
        // id is written and the reader returns the earlier instance.
        int identity$$0 = identityMap$$0.getId(addOnOption$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The id is reserved before the fields are written, so a later reference to the same
            // object is written as a back-reference.
            identity$$0 = identityMap$$0.reserveId(addOnOption$$2);
            parcel$$1.writeInt(identity$$0);
            // A null value writes only the -1 marker and no value, so the reader must check the
            // marker before reading.
            if (addOnOption$$2.getSelectedCount() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(addOnOption$$2.getSelectedCount());
            }
            if (addOnOption$$2.getCost() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeFloat(addOnOption$$2.getCost());
            }
            if (addOnOption$$2.getMax() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(addOnOption$$2.getMax());
            }
            // Strings need no marker because Parcel.writeString accepts null.
            parcel$$1.writeString(addOnOption$$2.getName());
            parcel$$1.writeString(addOnOption$$2.getId());
            if (addOnOption$$2.getTempSelectedCount() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(addOnOption$$2.getTempSelectedCount());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AddOnOption getParcel() {
        return addOnOption$$0;
    }

    /**
     * Android calls this to rebuild the wrapper; each parcel gets its own identity map.
     */
    public static final Creator<AddOnOption$$Parcelable> CREATOR = new Creator<AddOnOption$$Parcelable>() {
        @Override
        public AddOnOption$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new AddOnOption$$Parcelable(read(parcel$$0, new ParcelIdentityMap()));
        }

        @Override
        public AddOnOption$$Parcelable[] newArray(int size) {
            return new AddOnOption$$Parcelable[size];
        }
    };

    public static AddOnOption read(Parcel parcel$$1, ParcelIdentityMap identityMap$$0) {
        int identity$$0 = parcel$$1.readInt();
        // A known id means a back-reference; if that object is still being filled in, the data
        // loops and reading stops with an exception.
        if (identityMap$$0.containsId(identity$$0)) {
            if (identityMap$$0.isInProgress(identity$$0)) throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((AddOnOption) identityMap$$0.instances.get(identity$$0));
        } else {
            // The new object is registered before its fields are read, under a freshly reserved
            // id, and at the end also under the id read from the parcel, so later references to
            // that id return it.
            int identity$$1 = identityMap$$0.reserveId(ParcelIdentityMap.PLACEHOLDER);
            AddOnOption addOnOption$$1 = new AddOnOption();
            identityMap$$0.putInstance(identity$$1, addOnOption$$1);
            // The marker is read first, and the value is read only when the marker is not
            // negative: ints 1, 3 give a count of 3, while -1 gives null and the next read is
            // already the cost marker.
            addOnOption$$1.setSelectedCount(parcel$$1.readInt() < 0
                    ? null : parcel$$1.readInt());
            addOnOption$$1.setCost(parcel$$1.readInt() < 0
                    ? null : parcel$$1.readFloat());
            addOnOption$$1.setMax(parcel$$1.readInt() < 0
                    ? null : parcel$$1.readInt());
            addOnOption$$1.setName(parcel$$1.readString());
            addOnOption$$1.setId(parcel$$1.readString());
            addOnOption$$1.setTempSelectedCount(parcel$$1.readInt() < 0
                    ? null : parcel$$1.readInt());
            identityMap$$0.putInstance(identity$$0, addOnOption$$1);
            return addOnOption$$1;
        }
    }

}
