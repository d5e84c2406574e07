/*
 * Rebuilds parcelled GS model wrappers by kind: for kind 1, createFromParcel reads a
 * GSScheduleItem through its wrapper's static read with a new identity map and wraps it, and
 * newArray sizes an array of that wrapper.
 */
package com.albelix.gsClass.modal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;

/**
 * Parcel creator of the GS model wrappers; kind picks the model: 1 a schedule item.
 */
public final class ModalParcelableCreator implements Parcelable.Creator {
    /**
     * Checked on every call, not in the constructor, so an unsupported kind fails only when the
     * creator is used.
     */
    public final int kind;

    public ModalParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 1:
                return new GSScheduleItem$$Parcelable(GSScheduleItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            default:
                throw new IllegalArgumentException("No parcel creator of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 1:
                return new GSScheduleItem$$Parcelable[size];
            default:
                throw new IllegalArgumentException("No parcel creator of kind " + kind);
        }
    }
}
