/*
 * Converts a GSGlobalInfo to and from an Android Parcel using the same id-then-fields layout as
 * the other wrappers. After an id from ParcelIdentityMap come the linked-bookings flag, the two
 * labels, the self-registration and cashless flags, the two keyboard types and the loyalty flag.
 * The four flags are private fields in GSGlobalInfo, so both methods go through E_2, passing the
 * class, the instance and the field name as a string. The public label and keyboard-type fields
 * are accessed directly. Renaming any of those private fields requires changing the matching
 * strings here.
 */
package com.albelix.myfitapplib.model.gs;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.module.TypedParcelableCreator;

public class GSGlobalInfo$$Parcelable
    implements Parcelable, ParcelWrapper
{
    private GSGlobalInfo gSGlobalInfo$$0;

    public static final Parcelable.Creator<GSGlobalInfo$$Parcelable> CREATOR = new TypedParcelableCreator(22);

    public GSGlobalInfo$$Parcelable(GSGlobalInfo paramGSGlobalInfo)
    {
        this.gSGlobalInfo$$0 = paramGSGlobalInfo;
    }

    public static GSGlobalInfo read(Parcel paramParcel, ParcelIdentityMap paramParcelIdentityMap)
    {
        int i = paramParcel.readInt();

        if (paramParcelIdentityMap.contains(i))
        {
            if (paramParcelIdentityMap.isInProgress(i)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GSGlobalInfo)paramParcelIdentityMap.objects.get(i);
        }

        int j = paramParcelIdentityMap.add(ParcelIdentityMap.PLACEHOLDER);

        GSGlobalInfo gSGlobalInfo = new GSGlobalInfo();
        paramParcelIdentityMap.put(j, gSGlobalInfo);
        // Booleans travel as ints: write emits 1 for true and 0 for false, and read treats only 1
        // as true, so any other value becomes false.
        boolean booleanValue = paramParcel.readInt() == 1;
        // The field name string must match the private field in GSGlobalInfo exactly; the decoded
        // flag is passed alongside it.
        E_2.g(GSGlobalInfo.class, gSGlobalInfo, "linkedMemberBookingsEnabled", booleanValue);
        gSGlobalInfo.authPassLabel = paramParcel.readString();
        gSGlobalInfo.authUserLabel = paramParcel.readString();
        boolean booleanValue2 = paramParcel.readInt() == 1;
        E_2.g(GSGlobalInfo.class, gSGlobalInfo, "allowsSelfRegistration", booleanValue2);
        boolean booleanValue3 = paramParcel.readInt() == 1;
        E_2.g(GSGlobalInfo.class, gSGlobalInfo, "cashlessEnabled", booleanValue3);
        gSGlobalInfo.authPassKbType = paramParcel.readInt();
        gSGlobalInfo.authUserKbType = paramParcel.readInt();
        boolean booleanValue4 = paramParcel.readInt() == 1;
        E_2.g(GSGlobalInfo.class, gSGlobalInfo, "loyaltyEnabled", booleanValue4);
        // Recording the instance under the stream id means a later occurrence of that id in the
        // same map returns this object.
        paramParcelIdentityMap.put(i, gSGlobalInfo);
        return gSGlobalInfo;
    }

    public static void write(GSGlobalInfo paramGSGlobalInfo, Parcel paramParcel, int paramInt, ParcelIdentityMap paramParcelIdentityMap)
    {
        int i = paramParcelIdentityMap.getId(paramGSGlobalInfo);
        if (i != -1) {
            paramParcel.writeInt(i);
        } else {
            paramParcel.writeInt(paramParcelIdentityMap.add(paramGSGlobalInfo));
            // The result of E_2.e is cast to Boolean and unboxed, then mapped to 1 or 0 to match
            // the == 1 test in read.
            paramParcel.writeInt((boolean)((Boolean)E_2.e(paramGSGlobalInfo, GSGlobalInfo.class, "linkedMemberBookingsEnabled")).booleanValue() ? 1: 0);
            paramParcel.writeString(paramGSGlobalInfo.authPassLabel);
            paramParcel.writeString(paramGSGlobalInfo.authUserLabel);
            paramParcel.writeInt((boolean)((Boolean)E_2.e(paramGSGlobalInfo, GSGlobalInfo.class, "allowsSelfRegistration")).booleanValue() ? 1: 0);
            paramParcel.writeInt((boolean)((Boolean)E_2.e(paramGSGlobalInfo, GSGlobalInfo.class, "cashlessEnabled")).booleanValue() ? 1: 0);
            // The pass keyboard type precedes the user keyboard type here and in read, so the two
            // keep their places. For example, pass 2 and user 1 written here read back as
            // authPassKbType 2 and authUserKbType 1.
            paramParcel.writeInt(paramGSGlobalInfo.authPassKbType);
            paramParcel.writeInt(paramGSGlobalInfo.authUserKbType);
            paramParcel.writeInt((boolean)((Boolean)E_2.e(paramGSGlobalInfo, GSGlobalInfo.class, "loyaltyEnabled")).booleanValue() ? 1: 0);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        // Each call builds a new identity map, so ids restart for every writeToParcel.
        write(this.gSGlobalInfo$$0, paramParcel, paramInt, new ParcelIdentityMap());
    }

    @Override
    public GSGlobalInfo getParcel()
    {
        return this.gSGlobalInfo$$0;
    }
}
