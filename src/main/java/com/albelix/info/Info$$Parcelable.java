/*
 * Converts an Info to and from an Android Parcel. write gives each object an id from a
 * ParcelIdentityMap: the first time it emits a fresh id and then every field, and after that only
 * the id. read mirrors this and returns the instance already built for a known id. Both methods
 * walk the same thirteen fields in the same order, so changing one side without the other
 * misaligns every later value.
 */
package com.albelix.info;

import app.errors.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public class Info$$Parcelable
        implements Parcelable, ParcelWrapper<Info>
{

    public static final Parcelable.Creator<Info$$Parcelable> CREATOR = new ParcelCreatorFactory(2);
    /**
     * The wrapped Info; getParcel returns it and writeToParcel serialises it.
     */
    private Info info;

    public Info$$Parcelable(Info info) {
        this.info = info;
    }

    public static Info read(Parcel parcel, ParcelIdentityMap identityMap) {
        Info result;
        int identity = parcel.readInt();
        if (identityMap.containsId(identity)) {
            // A known id that the map still marks as in progress stops deserialisation with
            // ParcelLoopException instead of returning a half-built instance.
            if (identityMap.isInProgress(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((Info) identityMap.map.get(identity));
        } else {
            // The new Info is stored under a reserved slot before any field is read, then stored
            // again under the id read from the parcel.
            int reservation = identityMap.reserveId(ParcelIdentityMap.NULL_ID);
            Info info = new Info();
            identityMap.put(reservation, info);
            info.defaultCssUrl = parcel.readString();
            info.shareBody = parcel.readString();
            // A nullable Boolean takes one or two ints. A negative flag means null; otherwise a
            // second int follows, where 1 means true. For example, false is written as 1 then 0,
            // and null as -1 alone.
            Boolean featuredImageAuto = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1) ? true : false;
            info.featuredImageAuto = featuredImageAuto;
            info.title = parcel.readString();
            info.body = parcel.readString();
            info.url = parcel.readString();
            info.thumbImageUrl = parcel.readString();
            info.shareSubject = parcel.readString();
            Boolean isHeader = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1) ? true : false;
            info.isHeader = isHeader;
            info.imageUrl = parcel.readString();
            info.infoBaseUrl = parcel.readString();
            info.shortDesc = parcel.readString();
            // The Long id uses the same flag: -1 gives null, and otherwise the flag is followed by
            // the long, e.g. 1 then 42.
            Long id = (parcel.readInt() < 0) ? null : parcel.readLong();
            info.id = id;
            identityMap.put(identity, info);
            result = info;
        }
        return result;
    }

    public static void write(Info info, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap.getId(info);
        // getId returns -1 for an object not yet written in this map; any other id is written
        // alone.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.reserveId(info));
            parcel.writeString(info.defaultCssUrl);
            parcel.writeString(info.shareBody);
            if (info.featuredImageAuto == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((info.featuredImageAuto)?1:0));
            }
            parcel.writeString(info.title);
            parcel.writeString(info.body);
            parcel.writeString(info.url);
            parcel.writeString(info.thumbImageUrl);
            parcel.writeString(info.shareSubject);
            if (info.isHeader == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((info.isHeader)?1:0));
            }
            parcel.writeString(info.imageUrl);
            parcel.writeString(info.infoBaseUrl);
            parcel.writeString(info.shortDesc);
            if (info.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(info.id);
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Info getParcel() {
        return info;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per call, so repeated references collapse only within this one
        // write.
        write(info, parcel, flags, new ParcelIdentityMap());
    }
}
