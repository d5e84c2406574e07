/*
 * Flattens a TagGroupListItem into an Android Parcel and rebuilds it, writing every field in one
 * fixed order that read must repeat exactly. writeToParcel starts a fresh ParcelIdentityMap and
 * hands off to the static write. TagGroupSection$$Parcelable calls that same write with its own
 * shared map, so an item reached twice is stored once. read mirrors write: it takes an id and
 * either returns the instance already registered under it or builds a new one and fills it.
 * Nullable strings, enum names and the tag id list are encoded so that null survives the round
 * trip.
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

import java.util.ArrayList;

public class TagGroupListItem$$Parcelable implements Parcelable, ParcelWrapper
{

    /**
     * The creator is given 0 here; the section and style wrappers give 1 and 2.
     */
    public static final Parcelable.Creator<TagGroupListItem$$Parcelable> CREATOR = new ParcelCreator(0);

    /**
     * The wrapped item; writeToParcel serializes it and getParcel returns it unchanged.
     */
    private TagGroupListItem item$$0;

    public TagGroupListItem$$Parcelable(TagGroupListItem item$$2) {
        item$$0 = item$$2;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel (Parcel parcel$$1, int flags$$2)  {
        write(item$$0, parcel$$1, flags$$2, new ParcelIdentityMap());
    }

    public static void write(TagGroupListItem item$$1, Parcel parcel$$2, int flags$$0, ParcelIdentityMap identityMap$$0) {

        // An instance already written is stored as a reference to its identity
        int identity$$0 = identityMap$$0.getId(item$$1);
        // getId yields -1 for an item not yet in this map, so only a first encounter falls through
        // to write the fields.
        if(identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
            return;
        }

        // The reserved id goes out before any field, because read takes it first to decide between
        // reuse and a new instance.
        int id$$0 = identityMap$$0.reserveId(item$$1);
        parcel$$2.writeInt(id$$0);
        parcel$$2.writeInt(item$$1.transperentColor);
        parcel$$2.writeString(item$$1.image);
        parcel$$2.writeInt(item$$1.multiColor);
        parcel$$2.writeInt(item$$1.whiteColor);
        parcel$$2.writeInt(item$$1.linkBgColor);
        // Enums go out as their name() or null and come back through Enum.valueOf, so both sides
        // must share the same constant names.
        parcel$$2.writeString(item$$1.tagStyle == null ? null : item$$1.tagStyle.name());
        parcel$$2.writeInt(item$$1.primaryColor);
        parcel$$2.writeString(item$$1.colorMode == null ? null : item$$1.colorMode.name());
        parcel$$2.writeInt(item$$1.linkBorderColor);
        parcel$$2.writeString(item$$1.title);
        // A null list is marked by count -1; otherwise the count precedes the strings, e.g.
        // ["a","b"] writes 2, "a", "b", and an empty list writes just 0.
        if(item$$1.relativeTagIds == null) {
            parcel$$2.writeInt(-1);
        }
         else {
            parcel$$2.writeInt(item$$1.relativeTagIds.size());
            for(String string$$0 : item$$1.relativeTagIds) {
                parcel$$2.writeString(string$$0);
            }
        }
        parcel$$2.writeInt(item$$1.defaultColor);
        parcel$$2.writeString(item$$1.subTitle);
        parcel$$2.writeInt(item$$1.blackColor);
        // Booleans travel as 1 or 0, and read treats only 1 as true.
        parcel$$2.writeInt(item$$1.isSelected ? 1 : 0);
        parcel$$2.writeString(item$$1.id);
        parcel$$2.writeInt(item$$1.linkTextColor);
    }

    @Override
    public TagGroupListItem getParcel() {
        return item$$0;
    }

    public static TagGroupListItem read(Parcel parcel$$3, ParcelIdentityMap identityMap$$1) {

        // An identity seen before refers to an instance already read (or still being read)
        int id$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsId(id$$2)) {
            if(identityMap$$1.isInProgress(id$$2)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TagGroupListItem)identityMap$$1.objectsById.get(id$$2);
        }
        // The new instance is registered under a freshly reserved id before any field is read, and
        // again under the id from the parcel once it is complete.
        int id$$1 = identityMap$$1.reserveId(ParcelIdentityMap.NULL_OBJECT);
        // The no-argument constructor loads default colors from App.instance resources, but every
        // field, colors included, is overwritten below.
        TagGroupListItem item$$3 = new TagGroupListItem();
        identityMap$$1.put(id$$1, item$$3);
        item$$3.transperentColor = parcel$$3.readInt();
        item$$3.image = parcel$$3.readString();
        item$$3.multiColor = parcel$$3.readInt();
        item$$3.whiteColor = parcel$$3.readInt();
        item$$3.linkBgColor = parcel$$3.readInt();
        String string$$2 = parcel$$3.readString();
        // A name that matches no TagStyle constant makes Enum.valueOf throw
        // IllegalArgumentException.
        item$$3.tagStyle = string$$2 == null ? null : (TagStyle)Enum.valueOf(TagStyle.class, string$$2);
        item$$3.primaryColor = parcel$$3.readInt();
        String string$$3 = parcel$$3.readString();
        item$$3.colorMode = string$$3 == null ? null : (TagColorMode)Enum.valueOf(TagColorMode.class, string$$3);
        item$$3.linkBorderColor = parcel$$3.readInt();
        item$$3.title = parcel$$3.readString();
        int int$$0 = parcel$$3.readInt();
        java.util.ArrayList<String> arrayList$$0;
        // A negative count restores null rather than an empty list, matching the -1 that write
        // uses for null.
        if(int$$0 < 0) {
            arrayList$$0 = null;
        }
         else {
            arrayList$$0 = new ArrayList<String>(int$$0);
            for(int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                String string$$1 = parcel$$3.readString();
                arrayList$$0.add(string$$1);
            }
        }
        item$$3.relativeTagIds = arrayList$$0;
        item$$3.defaultColor = parcel$$3.readInt();
        item$$3.subTitle = parcel$$3.readString();
        item$$3.blackColor = parcel$$3.readInt();
        item$$3.isSelected = parcel$$3.readInt()==1;
        item$$3.id = parcel$$3.readString();
        item$$3.linkTextColor = parcel$$3.readInt();
        identityMap$$1.put(id$$2, item$$3);
        return item$$3;
    }

}
