/*
 * An immutable request for one current location fix. It carries cache age, granularity, priority,
 * duration, a settings-bypass flag, throttle behavior and the identity it is asked for.
 * writeToParcel writes every field in safe-parcel form, each under its own field number between
 * beginObject and endObject. Reading back is left to the creator built with 29.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.albelix.module.TypedParcelableCreator;
import com.google.android.gms.internal.location.ClientIdentity;

/**
 * A request for one current location fix: how old a cached fix may be, how exact (granularity),
 * at what priority, how long to try, whether to bypass the location settings, how to throttle,
 * and for whom (work source, impersonation).
 */
public final class LocationFixRequest implements Parcelable {
    public static final Parcelable.Creator<LocationFixRequest> CREATOR = new TypedParcelableCreator(29);

    public final long maxAgeMillis;
    public final int granularity;
    public final int priority;
    public final long durationMillis;
    public final boolean bypass;
    public final int throttleBehavior;
    public final WorkSource workSource;
    public final ClientIdentity impersonation;

    public LocationFixRequest(long maxAgeMillis, int granularity, int priority, long durationMillis, boolean bypass,
            int throttleBehavior, WorkSource workSource, ClientIdentity impersonation) {
        this.maxAgeMillis = maxAgeMillis;
        this.granularity = granularity;
        this.priority = priority;
        this.durationMillis = durationMillis;
        this.bypass = bypass;
        this.throttleBehavior = throttleBehavior;
        this.workSource = workSource;
        this.impersonation = impersonation;
    }

    @Override
    public int describeContents() {
        // Returns 0: no special contents, such as file descriptors, are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start is needed by endObject to finish the object, so every field write
        // must come between the two calls.
        int start = SafeParcelOut.beginObject(parcel);
        SafeParcelOut.writeLong(parcel, 1, maxAgeMillis);
        SafeParcelOut.writeInt(parcel, 2, granularity);
        SafeParcelOut.writeInt(parcel, 3, priority);
        SafeParcelOut.writeLong(parcel, 4, durationMillis);
        SafeParcelOut.writeBoolean(parcel, 5, bypass);
        // Field numbers do not follow the declaration order: workSource is 6 and throttleBehavior
        // 7, though throttleBehavior is declared first.
        SafeParcelOut.writeParcelable(parcel, 6, workSource, flags);
        SafeParcelOut.writeInt(parcel, 7, throttleBehavior);
        // No field is written under number 8; impersonation takes 9. Each value is tagged with its
        // number, so the numbers must stay as they are for anything reading this layout.
        SafeParcelOut.writeParcelable(parcel, 9, impersonation, flags);
        // Closes the object using the start from beginObject.
        SafeParcelOut.endObject(parcel, start);
    }
}
