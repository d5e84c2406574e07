/*
 * Holds a flag and a client identity for a location request and writes them to a Parcel in
 * safe-parcel form. The two values are tagged 1 and 2 between beginObject and endObject. Reading
 * is left to the creator built with 25.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;
import com.google.android.gms.internal.location.ClientIdentity;

/** A location request setting with one flag, and whom it is asked for. */
public final class IdentityFlagRequest implements Parcelable {
    public static final Parcelable.Creator<IdentityFlagRequest> CREATOR = new TypedParcelableCreator(25);

    public final boolean flag;
    public final ClientIdentity identity;

    public IdentityFlagRequest(boolean flag, ClientIdentity identity) {
        this.flag = flag;
        this.identity = identity;
    }

    @Override
    public int describeContents() {
        // Returns 0: no special contents, such as file descriptors, are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keep the returned start position; endObject uses it to close the object written after
        // it.
        int start = SafeParcelOut.beginObject(parcel);
        SafeParcelOut.writeBoolean(parcel, 1, flag);
        // The identity goes in as a nested parcelable and gets the same write flags.
        SafeParcelOut.writeParcelable(parcel, 2, identity, flags);
        SafeParcelOut.endObject(parcel, start);
    }
}
