package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bounds of the date picker (first and last month, the validator, the month it opens at and
 * the first day of the week) under the short name the app's files use; hands on to the served
 * CalendarConstraints.
 */
public class b_2 implements Parcelable {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(18);

    public final m_2 start;
    public final m_2 end;
    public final PointForwardValidator validator;
    public final m_2 openAt;
    public final int firstDayOfWeek;
    public final CalendarConstraints constraints;

    public b_2(m_2 start, m_2 end, PointForwardValidator validator, m_2 openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder()
                .setStart(start.month.timeInMillis)
                .setEnd(end.month.timeInMillis)
                .setFirstDayOfWeek(firstDayOfWeek);
        if (openAt != null) {
            builder.setOpenAt(openAt.month.timeInMillis);
        }
        if (validator != null) {
            builder.setValidator(validator.validator);
        }
        this.constraints = builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order the app's creator reads: start, end, openAt, validator, first day. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeParcelable(openAt, flags);
        dest.writeParcelable(validator, flags);
        dest.writeInt(firstDayOfWeek);
    }
}
