package club;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/** A club summary passed between screens; it carries no fields of its own in the parcel. */
public final class ClubSummary implements Parcelable {
    public static final Parcelable.Creator<ClubSummary> CREATOR = new TypedParcelableCreator(19);

    public ClubSummary(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
