package saving;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/**
 * A saved state that carries two ints and a child's saved state after its parent view's state;
 * the creator reads them in that order.
 */
public class ParcelableSavedState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableSavedState> CREATOR = new MultiParcelableCreator(3);

    public int firstValue;
    public int secondValue;
    public Parcelable childState;

    public ParcelableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(firstValue);
        parcel.writeInt(secondValue);
        parcel.writeParcelable(childState, flags);
    }
}
