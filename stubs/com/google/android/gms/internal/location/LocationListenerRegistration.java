// Stands in for Play services' location listener registration (play-services-location), which is
// not served here: the kind of registration and the binders the service answers on, written into
// a parcel in their order.
package com.google.android.gms.internal.location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class LocationListenerRegistration implements Parcelable {
    public final int kind;
    public final IBinder listener;
    public final IBinder callback;
    public final android.app.PendingIntent pendingIntent;
    public final String tag;

    public LocationListenerRegistration(int kind, IBinder listener, IBinder callback, android.app.PendingIntent pendingIntent, String tag) {
        this.kind = kind;
        this.listener = listener;
        this.callback = callback;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in order, with no safe-parcel header or field ids, unlike Play
        // services, whose location parcelables use the safe-parcel layout that ClientIdentity here
        // writes.
        dest.writeInt(kind);
        dest.writeStrongBinder(listener);
        dest.writeStrongBinder(callback);
        dest.writeParcelable(pendingIntent, flags);
        dest.writeString(tag);
    }

    public static final Creator<LocationListenerRegistration> CREATOR = new Creator<LocationListenerRegistration>() {
        @Override
        public LocationListenerRegistration createFromParcel(Parcel source) {
            return new LocationListenerRegistration(source.readInt(), source.readStrongBinder(), source.readStrongBinder(), (android.app.PendingIntent) source.readParcelable(android.app.PendingIntent.class.getClassLoader()), source.readString());
        }

        @Override
        public LocationListenerRegistration[] newArray(int size) {
            return new LocationListenerRegistration[size];
        }
    };
}
