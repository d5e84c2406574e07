/*
 * Flattens a TagGroupSection into a Parcel and rebuilds it, passing its style to
 * TagGroupStyle$$Parcelable and each item to TagGroupListItem$$Parcelable. One ParcelIdentityMap
 * is threaded through all the nested calls, so a style or item reached more than once is written
 * as a bare id and read back as the same instance. read must take values in the exact order write
 * produced them: identity id, isOpen, viewAllLabel, style, id, rowLimit, title, then the counted
 * items.
 */
package com.albelix.bradaLor.modal;

import tags.ParcelCreator;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TagGroupSection$$Parcelable
implements Parcelable, ParcelWrapper
{

    public static final Parcelable.Creator<TagGroupSection$$Parcelable> CREATOR = new ParcelCreator(1);

    /**
     * The wrapped section, written by writeToParcel and returned by getParcel.
     */
    private TagGroupSection section$$0;

    public TagGroupSection$$Parcelable(TagGroupSection section$$2) {
        section$$0 = section$$2;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel (Parcel parcel$$1, int flags$$2)  {
        write(section$$0, parcel$$1, flags$$2, new ParcelIdentityMap());
    }

    public static void write(TagGroupSection section$$1, Parcel parcel$$2, int flags$$0, ParcelIdentityMap identityMap$$0) {

        // An instance already written is stored as a reference to its identity
        int identity$$0 = identityMap$$0.getId(section$$1);
        // A section already seen in this map is stored as nothing but its id.
        if(identity$$0 != -1) {
            parcel$$2.writeInt(identity$$0);
            return;
        }

        int id$$0 = identityMap$$0.reserveId(section$$1);
        parcel$$2.writeInt(id$$0);
        parcel$$2.writeInt(section$$1.isOpen ? 1 : 0);
        parcel$$2.writeString(section$$1.viewAllLabel);
        // The style is written inline at this point with the same identity map, so read must parse
        // it between viewAllLabel and id.
        TagGroupStyle$$Parcelable.write(section$$1.style, parcel$$2, flags$$0, identityMap$$0);
        parcel$$2.writeString(section$$1.id);
        parcel$$2.writeInt(section$$1.rowLimit);
        parcel$$2.writeString(section$$1.title);
        // Items follow the same count rule as tag ids: -1 for null, otherwise the size, then each
        // item through its own wrapper.
        if(section$$1.items == null) {
            parcel$$2.writeInt(-1);
        }
         else {
            parcel$$2.writeInt(section$$1.items.size());
            for(TagGroupListItem tagGroupListItem : section$$1.items) {
                TagGroupListItem$$Parcelable.write(tagGroupListItem, parcel$$2, flags$$0, identityMap$$0);
            }
        }
    }

    @Override
    public TagGroupSection getParcel() {
        return section$$0;
    }

    public static TagGroupSection read(Parcel parcel$$3, ParcelIdentityMap identityMap$$1) {

        // An identity seen before refers to an instance already read (or still being read)
        int id$$2 = parcel$$3.readInt();
        if(identityMap$$1.containsId(id$$2)) {
            if(identityMap$$1.isInProgress(id$$2)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (TagGroupSection)identityMap$$1.objectsById.get(id$$2);
        }
        // The section is registered under a freshly reserved id before the nested style and item
        // reads reserve their own.
        int id$$1 = identityMap$$1.reserveId(ParcelIdentityMap.NULL_OBJECT);
        TagGroupSection section$$3 = new TagGroupSection();
        identityMap$$1.put(id$$1, section$$3);
        section$$3.isOpen = parcel$$3.readInt()==1;
        section$$3.viewAllLabel = parcel$$3.readString();
        section$$3.style = TagGroupStyle$$Parcelable.read(parcel$$3, identityMap$$1);
        section$$3.id = parcel$$3.readString();
        section$$3.rowLimit = parcel$$3.readInt();
        section$$3.title = parcel$$3.readString();
        int int$$0 = parcel$$3.readInt();
        java.util.ArrayList<TagGroupListItem> arrayList$$0;
        // A negative count leaves items null, not the empty list the constructor created.
        if(int$$0 < 0) {
            arrayList$$0 = null;
        }
         else {
            arrayList$$0 = new ArrayList<TagGroupListItem>(int$$0);
            for(int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                TagGroupListItem tagGroupListItem = TagGroupListItem$$Parcelable.read(parcel$$3, identityMap$$1);
                arrayList$$0.add(tagGroupListItem);
            }
        }
        section$$3.items = arrayList$$0;
        identityMap$$1.put(id$$2, section$$3);
        return section$$3;
    }

}
