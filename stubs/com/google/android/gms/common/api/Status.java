// Stands in for Play services' Status (play-services-base), which is not served here: the outcome
// of a Play services call, a status code (0 or less is success) with an optional message,
// resolution intent and connection result. p is success, q an internal error, s a cancellation.
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Status implements Parcelable {
    public static final Status p = new Status(0, null, null, null);
    public static final Status q = new Status(8, null, null, null);
    public static final Status s = new Status(16, null, null, null);

    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent pendingIntent;
    private final Object connectionResult;

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent, Object connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PendingIntent getResolution() {
        return pendingIntent;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public boolean isCanceled() {
        return statusCode == 16;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The safe-parcel layout the creator reads: field 1 the code, 2 the message, 3 the intent. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(0xFFFF0000 | 20293);
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeInt((4 << 16) | 1);
        parcel.writeInt(statusCode);
        if (statusMessage != null) {
            writeSized(parcel, 2, () -> parcel.writeString(statusMessage));
        }
        if (pendingIntent != null) {
            writeSized(parcel, 3, () -> pendingIntent.writeToParcel(parcel, flags));
        }
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void writeSized(Parcel parcel, int fieldId, Runnable body) {
        parcel.writeInt(0xFFFF0000 | fieldId);
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        body.run();
        int end = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int code = 0;
            String message = null;
            PendingIntent intent = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        code = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        message = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Status(code, message, intent, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
