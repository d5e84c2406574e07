package location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the safe-parcel layout the location creators read: an object header (0x4F45 and the
 * object's size), then each field as a header (its id, and its size in the high half or in the
 * next int) followed by the value.
 */
final class SafeParcelOut {
    private SafeParcelOut() {}

    static int beginObject(Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | 20293);
        return beginSize(parcel);
    }

    static void endObject(Parcel parcel, int start) {
        endSize(parcel, start);
    }

    static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt((8 << 16) | id);
        parcel.writeLong(value);
    }

    static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        parcel.writeInt(0xFFFF0000 | id);
        int start = beginSize(parcel);
        value.writeToParcel(parcel, flags);
        endSize(parcel, start);
    }

    private static int beginSize(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
