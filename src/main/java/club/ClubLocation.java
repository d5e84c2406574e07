package club;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/** A club location passed between screens; it carries no fields of its own in the parcel. */
public final class ClubLocation implements Parcelable {
    public static final Parcelable.Creator<ClubLocation> CREATOR = new TypedParcelableCreator(15);

    public ClubLocation(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
