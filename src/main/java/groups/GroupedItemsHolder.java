package groups;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a grouped item list: its parent view's state. */
public class GroupedItemsHolder extends BaseSavedState {
    public static final Parcelable.Creator<GroupedItemsHolder> CREATOR = new MultiParcelableCreator(1);

    public GroupedItemsHolder(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public GroupedItemsHolder(Parcelable superState) {
        super(superState);
    }
}
