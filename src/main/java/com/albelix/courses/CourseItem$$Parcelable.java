/*
 * Lets a CourseItem travel through an Android Parcel by writing and reading its fields in one
 * fixed order. A ParcelIdentityMap gives each object an id, and the id is written first. An object
 * already written in the same pass is written again as its id alone, and read returns the instance
 * it built before. Read throws when isLoop reports the id. write and read must keep the same field
 * order and encodings, so a change to one needs the same change to the other.
 */
package com.albelix.courses;

import app.locationfinder.ParcelCreator;

import app.parcel.ParcelIdentityMap;

import app.errors.ParcelLoopException;

import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseItem$$Parcelable implements Parcelable, ParcelWrapper
{
    /**
     * Static factory that Android's Parcelable contract requires for rebuilding the wrapper.
     */
    public static final Parcelable.Creator<CourseItem$$Parcelable> CREATOR = new ParcelCreator(21);
    private CourseItem courseItem;

    public CourseItem$$Parcelable(CourseItem courseItem$$1)
    {
        courseItem = courseItem$$1;
    }

    public CourseItem getParcel()
    {
        return courseItem;
    }

    public void writeToParcel(Parcel parcel$$1, int flags)
    {
        // Each top-level write starts with a fresh identity map, so ids are only meaningful within
        // this one parcel.
        write(courseItem, parcel$$1, flags, new ParcelIdentityMap());
    }

    public static void write(com.albelix.courses.CourseItem courseItem$$3, Parcel parcel$$2, int flags, ParcelIdentityMap identityMap$$1)
    {
        int identity = identityMap$$1.getId(courseItem$$3);
        // A known object is written as its id alone, and none of its fields follow.
        if (identity != -1)
        {
            parcel$$2.writeInt(identity);
            return;
        }
        // The newly reserved id goes first, so read can tell a new object from a reference to an
        // earlier one.
        parcel$$2.writeInt(identityMap$$1.reserveId(courseItem$$3));
        parcel$$2.writeInt(courseItem$$3.startTs);
        parcel$$2.writeString(courseItem$$3.linkTitle);
        parcel$$2.writeString(courseItem$$3.trainer);
        parcel$$2.writeString(courseItem$$3.name);
        parcel$$2.writeString(courseItem$$3.linkUrl);
        parcel$$2.writeString(courseItem$$3.shortDesc);
        parcel$$2.writeString(courseItem$$3.startTime);
        parcel$$2.writeString(courseItem$$3.location);
        // The nullable id is written as a flag: -1 alone for null, or 1 followed by the long
        // value.
        if (courseItem$$3.id == null)
        {
            parcel$$2.writeInt(-1);
        }
        else
        {
            parcel$$2.writeInt(1);
            parcel$$2.writeLong(courseItem$$3.id.longValue());
        }
        parcel$$2.writeInt(courseItem$$3.dowInt);
        parcel$$2.writeString(courseItem$$3.endTime);
        parcel$$2.writeString(courseItem$$3.iconUrl);
        parcel$$2.writeString(courseItem$$3.categories);
        parcel$$2.writeString(courseItem$$3.desc);
    }

    public int describeContents()
    {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }


    public static CourseItem read(Parcel parcel$$3, ParcelIdentityMap identityMap$$2)
    {
        int identity = parcel$$3.readInt();
        // An id seen before resolves to the instance already built, unless isLoop reports it, in
        // which case reading stops with an exception.
        if (identityMap$$2.containsId(identity))
        {
            if (identityMap$$2.isLoop(identity))
            {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CourseItem) identityMap$$2.map.get(identity);
        }
        // The new object is registered under a fresh slot before its fields are read.
        int samePosition$$1 = identityMap$$2.reserveId(ParcelIdentityMap.NULL_HANDLE);
        CourseItem courseItem = new CourseItem();
        identityMap$$2.put(samePosition$$1, courseItem);
        courseItem.startTs = parcel$$3.readInt();
        courseItem.linkTitle = parcel$$3.readString();
        courseItem.trainer = parcel$$3.readString();
        courseItem.name = parcel$$3.readString();
        courseItem.linkUrl = parcel$$3.readString();
        courseItem.shortDesc = parcel$$3.readString();
        courseItem.startTime = parcel$$3.readString();
        courseItem.location = parcel$$3.readString();
        // A negative flag means null, and no long follows it in the stream.
        courseItem.id = parcel$$3.readInt() < 0 ? null : Long.valueOf(parcel$$3.readLong());
        courseItem.dowInt = parcel$$3.readInt();
        courseItem.endTime = parcel$$3.readString();
        courseItem.iconUrl = parcel$$3.readString();
        courseItem.categories = parcel$$3.readString();
        courseItem.desc = parcel$$3.readString();
        // Also stored under the id read from the stream, so later references to that id in the
        // same parcel resolve to this object.
        identityMap$$2.put(identity, courseItem);
        return courseItem;
    }
}
