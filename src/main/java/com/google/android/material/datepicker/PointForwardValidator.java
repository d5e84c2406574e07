package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A date picker validator that lets only days from a point in time onwards be picked; hands on
 * to the served DateValidatorPointForward.
 */
public class PointForwardValidator implements Parcelable {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(19);

    public final long point;
    public final DateValidatorPointForward validator;

    public PointForwardValidator(long point) {
        this.point = point;
        this.validator = DateValidatorPointForward.from(point);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(point);
    }
}
