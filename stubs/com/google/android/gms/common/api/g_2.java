// Stands in for Play services' parcelable wrapper of call options (play-services-base), which is
// not served here: the options h_2 written into a parcel in their order.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class g_2 implements Parcelable {
    public final h_2 options;

    public g_2(h_2 options) {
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

    public static final Creator<g_2> CREATOR = new Creator<g_2>() {
        @Override
        public g_2 createFromParcel(Parcel source) {
            return new g_2(new h_2(source.readInt(), source.readInt(), source.readInt(), source.readInt() != 0));
        }

        @Override
        public g_2[] newArray(int size) {
            return new g_2[size];
        }
    };
}
