package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

/** A month of the date picker under the short name the app's files use; hands on to the served Month. */
public class m_2 implements Parcelable {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(20);

    public final Month month;

    public m_2(Month month) {
        this.month = month;
    }

    /** The month of this year and month (0 for January). */
    public static m_2 a(int year, int month) {
        return new m_2(Month.create(year, month));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month.year);
        dest.writeInt(month.month);
    }
}
