package clubentry;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/** A club entry passed between screens; it carries no fields of its own in the parcel. */
public final class ClubEntry implements Parcelable {
    public static final Parcelable.Creator<ClubEntry> CREATOR = new TypedParcelableCreator(21);

    public ClubEntry(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
