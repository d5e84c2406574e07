package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;
import com.google.android.gms.internal.location.ClientIdentity;

/**
 * A request for the last known location: how old it may be (maxAgeMillis), how exact
 * (granularity), whether to bypass the location settings, and whom it is asked for.
 */
public final class LocationQueryRequest implements Parcelable {
    public static final Parcelable.Creator<LocationQueryRequest> CREATOR = new TypedParcelableCreator(23);

    public final long maxAgeMillis;
    public final int granularity;
    public final boolean bypass;
    public final ClientIdentity impersonation;

    public LocationQueryRequest(long maxAgeMillis, int granularity, boolean bypass, ClientIdentity impersonation) {
        this.maxAgeMillis = maxAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.impersonation = impersonation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelOut.beginObject(parcel);
        SafeParcelOut.writeLong(parcel, 1, maxAgeMillis);
        SafeParcelOut.writeInt(parcel, 2, granularity);
        SafeParcelOut.writeBoolean(parcel, 3, bypass);
        SafeParcelOut.writeParcelable(parcel, 5, impersonation, flags);
        SafeParcelOut.endObject(parcel, start);
    }
}
