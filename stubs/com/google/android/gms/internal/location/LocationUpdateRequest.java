// Stands in for Play services' location update request (play-services-location), which is not
// served here: add or remove (operation), the request, the listener binders or pending intent the
// updates go to, and a tag, written into a parcel in their order.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class LocationUpdateRequest implements Parcelable {
    public final int operation;
    public final LocationRequestInternal request;
    public final IBinder locationListener;
    public final IBinder locationCallback;
    public final PendingIntent pendingIntent;
    public final IBinder callback;
    public final String tag;

    public LocationUpdateRequest(int operation, LocationRequestInternal request, IBinder locationListener, IBinder locationCallback,
               PendingIntent pendingIntent, IBinder callback, String tag) {
        this.operation = operation;
        this.request = request;
        this.locationListener = locationListener;
        this.locationCallback = locationCallback;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields one after another, with no safe-parcel header or field ids, unlike
        // Play services, whose location parcelables are safe parcels; the creator below must read
        // them back in this order.
        dest.writeInt(operation);
        dest.writeParcelable(request, flags);
        dest.writeStrongBinder(locationListener);
        dest.writeStrongBinder(locationCallback);
        dest.writeParcelable(pendingIntent, flags);
        dest.writeStrongBinder(callback);
        dest.writeString(tag);
    }

    public static final Creator<LocationUpdateRequest> CREATOR = new Creator<LocationUpdateRequest>() {
        @Override
        public LocationUpdateRequest createFromParcel(Parcel source) {
            int operation = source.readInt();
            LocationRequestInternal request = source.readParcelable(LocationRequestInternal.class.getClassLoader());
            IBinder locationListener = source.readStrongBinder();
            IBinder locationCallback = source.readStrongBinder();
            PendingIntent pendingIntent = source.readParcelable(PendingIntent.class.getClassLoader());
            return new LocationUpdateRequest(operation, request, locationListener, locationCallback, pendingIntent, source.readStrongBinder(), source.readString());
        }

        @Override
        public LocationUpdateRequest[] newArray(int size) {
            return new LocationUpdateRequest[size];
        }
    };
}
