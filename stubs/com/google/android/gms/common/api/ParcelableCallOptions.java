// Stands in for Play services' parcelable wrapper of call options (play-services-base), which is
// not served here: the CallOptions written into a parcel in their order.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCallOptions implements Parcelable {
    public final CallOptions options;

    public ParcelableCallOptions(CallOptions options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(options.a);
        dest.writeInt(options.b);
        dest.writeInt(options.c);
        dest.writeInt(options.d ? 1 : 0);
    }

    public static final Creator<ParcelableCallOptions> CREATOR = new Creator<ParcelableCallOptions>() {
        @Override
        public ParcelableCallOptions createFromParcel(Parcel source) {
            return new ParcelableCallOptions(new CallOptions(source.readInt(), source.readInt(), source.readInt(), source.readInt() != 0));
        }

        @Override
        public ParcelableCallOptions[] newArray(int size) {
            return new ParcelableCallOptions[size];
        }
    };
}
