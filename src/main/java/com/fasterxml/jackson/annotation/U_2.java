package com.fasterxml.jackson.annotation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;

/**
 * Safe-parcel reading under the short names the app's parcel creators use (Play services'
 * SafeParcelReader), and a theme colour look-up.
 */
public final class U_2 {
    /**
     * The camera update factory's remote delegate, set once the maps service is initialised (the
     * first map view's getMapAsync); null until then.
     */
    public static com.google.android.gms.internal.cast.a_2 a;

    private U_2() {
    }

    /** Checks the object header and returns the position where the object ends. */
    public static int H(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    /** Skips a field this reader does not know. */
    public static void G(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /** Fails unless the reader stands at the object's end. */
    public static void l(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static String h(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static <T extends Parcelable> T g(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static IBinder B(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static int C(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static boolean w(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static long E(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static <T> ArrayList<T> k(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    /** The colour the view's theme gives the attribute. */
    public static int m(int attr, View view) {
        return MaterialColors.getColor(view, attr);
    }
}
