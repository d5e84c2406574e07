/*
 * Carries a SourceInfo through an Android Parcel and pairs each object with an identity id, so an
 * object met again is written once and only referenced after that. write and read must keep the
 * same order: identity id, source id, meta2, meta1, sourceType as a flag plus value, then club id.
 * writeToParcel starts a new ParcelIdentityMap on each call, so sharing only spans one write.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;
import parcel.ParcelHolder;
import app.parcel.ParcelIdentityMap;

public class SourceInfo$$Parcelable implements Parcelable, ParcelHolder {
    public static final Parcelable.Creator<SourceInfo$$Parcelable> CREATOR = new TypedParcelableCreator(7);
    private SourceInfo sourceInfo;

    public SourceInfo$$Parcelable(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public static SourceInfo read(Parcel parcel, ParcelIdentityMap parcelIdentityMap) {
        int identity = parcel.readInt();
        if (parcelIdentityMap.containsId(identity)) {
            // A known but pending id would hand back an unfinished object, so reading stops with
            // the loop error instead.
            if (parcelIdentityMap.isPending(identity)) {
                throw new errors.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SourceInfo) parcelIdentityMap.instances.get(identity);
        }
        // The new object is stored under a reserved id before its fields are read, and under the
        // parcel's identity at the end, so later references resolve to it.
        int reservedId = parcelIdentityMap.reserveId(ParcelIdentityMap.NULL_PLACEHOLDER);
        SourceInfo sourceInfo = new SourceInfo();
        parcelIdentityMap.putInstance(reservedId, sourceInfo);
        sourceInfo.setSourceId(parcel.readString());
        sourceInfo.setMeta2(parcel.readString());
        sourceInfo.setMeta1(parcel.readString());
        // A flag of -1 means null; any other flag is followed by the value, so flag 1 then 42
        // yields 42.
        sourceInfo.setSourceType(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        sourceInfo.setClubId(parcel.readString());
        parcelIdentityMap.putInstance(identity, sourceInfo);
        return sourceInfo;
    }

    public static void write(SourceInfo sourceInfo, Parcel parcel, int flags, ParcelIdentityMap parcelIdentityMap) {
        int findId = parcelIdentityMap.findId(sourceInfo);
        // A known object is written as its id alone, which read resolves through containsId.
        if (findId != -1) {
            parcel.writeInt(findId);
            return;
        }
        parcel.writeInt(parcelIdentityMap.reserveId(sourceInfo));
        parcel.writeString(sourceInfo.getSourceId());
        parcel.writeString(sourceInfo.getMeta2());
        parcel.writeString(sourceInfo.getMeta1());
        if (sourceInfo.getSourceType() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(sourceInfo.getSourceType().intValue());
        }
        parcel.writeString(sourceInfo.getClubId());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // parcel.ParcelHolder
    public SourceInfo getParcel() {
        return this.sourceInfo;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.sourceInfo, parcel, flags, new ParcelIdentityMap());
    }
}
