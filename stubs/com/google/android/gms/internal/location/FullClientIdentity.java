// Stands in for Play services' full client identity (play-services-location), which is not served
// here: the uid, package name, attribution tag and listener id of who asks, the API features it
// uses and the identity it acts for, written into a parcel in their order.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import features.Capability;

import java.util.ArrayList;

public class FullClientIdentity implements Parcelable {
    public final int uid;
    public final String packageName;
    public final String attributionTag;
    public final String listenerId;
    public final ArrayList<Capability> features;
    public final FullClientIdentity impersonator;

    public FullClientIdentity(int uid, String packageName, String attributionTag, String listenerId, ArrayList features, FullClientIdentity impersonator) {
        this.uid = uid;
        this.packageName = packageName;
        this.attributionTag = attributionTag;
        this.listenerId = listenerId;
        this.features = features;
        this.impersonator = impersonator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(packageName);
        dest.writeString(attributionTag);
        dest.writeString(listenerId);
        dest.writeTypedList(features);
        dest.writeParcelable(impersonator, flags);
    }

    public static final Creator<FullClientIdentity> CREATOR = new Creator<FullClientIdentity>() {
        @Override
        public FullClientIdentity createFromParcel(Parcel source) {
            int uid = source.readInt();
            String packageName = source.readString();
            String attributionTag = source.readString();
            String listenerId = source.readString();
            ArrayList<Capability> features = source.createTypedArrayList(Capability.CREATOR);
            return new FullClientIdentity(uid, packageName, attributionTag, listenerId, features, source.readParcelable(FullClientIdentity.class.getClassLoader()));
        }

        @Override
        public FullClientIdentity[] newArray(int size) {
            return new FullClientIdentity[size];
        }
    };
}
