// Stands in for Play services' ClientIdentity (play-services-location), which is not served here:
// who asks for locations, read from its safe parcel (field 1 the uid, field 3 the package name;
// other fields are skipped).
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentity implements Parcelable {
    public final int uid;
    public final String packageName;

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Writes the safe-parcel layout the creator reads. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(0xFFFF0000 | 20293);
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeInt((4 << 16) | 1);
        parcel.writeInt(uid);
        if (packageName != null) {
            parcel.writeInt(0xFFFF0000 | 3);
            int fieldSizePosition = parcel.dataPosition();
            parcel.writeInt(0);
            int fieldStart = parcel.dataPosition();
            parcel.writeString(packageName);
            int fieldEnd = parcel.dataPosition();
            parcel.setDataPosition(fieldSizePosition);
            parcel.writeInt(fieldEnd - fieldStart);
            parcel.setDataPosition(fieldEnd);
        }
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static final Parcelable.Creator<ClientIdentity> CREATOR = new Parcelable.Creator<ClientIdentity>() {
        @Override
        public ClientIdentity createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int uid = 0;
            String packageName = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        uid = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        packageName = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ClientIdentity(uid, packageName);
        }

        @Override
        public ClientIdentity[] newArray(int size) {
            return new ClientIdentity[size];
        }
    };
}
