package calendar;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a calendar view: its parent view's state. */
public class ParcelableCalendarState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableCalendarState> CREATOR = new MultiParcelableCreator(8);

    public ParcelableCalendarState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableCalendarState(Parcelable superState) {
        super(superState);
    }
}
