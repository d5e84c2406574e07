// Stands in for Play services' location call result (play-services-location), which is not served
// here: the status the service answered with, written into a parcel.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public class C_2 implements Parcelable {
    public final Status status;

    public C_2(Status status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }

    public static final Creator<C_2> CREATOR = new Creator<C_2>() {
        @Override
        public C_2 createFromParcel(Parcel source) {
            return new C_2(source.readParcelable(Status.class.getClassLoader()));
        }

        @Override
        public C_2[] newArray(int size) {
            return new C_2[size];
        }
    };
}
