/*
 * Writes a TagGroupStyle into a Parcel and reads it back, either on its own through writeToParcel
 * or nested inside a section through the static methods with the caller's identity map. The five
 * fields go out as padding, spacing, the colorMode name, the type name and ratio, and read takes
 * them back in that order after the identity id. A style shared by several sections in one map is
 * written once and afterwards referred to by id.
 */
package com.albelix.bradaLor.modal;

import tags.ParcelCreator;
import tags.TagColorMode;
import app.bradalor.model.TagStyle;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class TagGroupStyle$$Parcelable
implements Parcelable, ParcelWrapper
{

    public static final Parcelable.Creator<TagGroupStyle$$Parcelable> CREATOR = new ParcelCreator(2);

    private TagGroupStyle style$$0;

    public TagGroupStyle$$Parcelable(TagGroupStyle style$$2) {
        style$$0 = style$$2;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel (Parcel parcel$$1, int flags$$2)  {
        write(style$$0, parcel$$1, flags$$2, new ParcelIdentityMap());
    }

    public static void write(TagGroupStyle style$$1, Parcel parcel$$2, int flags$$0, ParcelIdentityMap identityMap$$0) {

        // An instance already written is stored as a reference to its identity
        int identity$$0 = identityMap$$0.getId(style$$1);
        // An id other than -1 means this style was already written into this map, so only the id
        // is stored.
        if(identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
            return;
        }

        int id$$0 = identityMap$$0.reserveId(style$$1);
        parcel$$2.writeInt(id$$0);
        parcel$$2.writeInt(style$$1.padding);
        parcel$$2.writeInt(style$$1.spacing);
        // Enum names or null, restored with Enum.valueOf; a null colorMode or type comes back
        // null, not as the defaults the constructor sets.
        parcel$$2.writeString(style$$1.colorMode == null ? null : style$$1.colorMode.name());
        parcel$$2.writeString(style$$1.type == null ? null : style$$1.type.name());
        parcel$$2.writeInt(style$$1.ratio);
    }

    @Override
    public TagGroupStyle getParcel() {
        return style$$0;
    }

    public static TagGroupStyle read(Parcel parcel$$3, ParcelIdentityMap identityMap$$1) {

        // An identity seen before refers to an instance already read (or still being read)
        int id$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsId(id$$2)) {
            if(identityMap$$1.isInProgress(id$$2)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TagGroupStyle)identityMap$$1.objectsById.get(id$$2);
        }
        int id$$1 = identityMap$$1.reserveId(ParcelIdentityMap.NULL_OBJECT);
        // The constructor's defaults are all overwritten by the values read after it.
        TagGroupStyle style$$3 = new TagGroupStyle();
        identityMap$$1.put(id$$1, style$$3);
        style$$3.padding = parcel$$3.readInt();
        style$$3.spacing = parcel$$3.readInt();
        String string$$0 = parcel$$3.readString();
        style$$3.colorMode = string$$0 == null ? null : (TagColorMode)Enum.valueOf(TagColorMode.class, string$$0);
        String string$$1 = parcel$$3.readString();
        style$$3.type = string$$1 == null ? null : (TagStyle)Enum.valueOf(TagStyle.class, string$$1);
        style$$3.ratio = parcel$$3.readInt();
        // The finished style is registered under the id read from the parcel, which later
        // references to it resolve to.
        identityMap$$1.put(id$$2, style$$3);
        return style$$3;
    }

}
