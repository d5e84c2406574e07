/*
 * Moves a Location across an Android Parcel: the static write puts it into the parcel field by
 * field, and the static read rebuilds it in exactly the same order. A ParcelIdentityMap goes with
 * each pass, so a Location met a second time is sent only as its id and comes back as the same
 * instance. Each nullable Double is sent as a marker int followed by the value only when present.
 * Instances wrap one Location, so Android can hand it around as a Parcelable.
 */
package com.albelix.locationFinder;

import app.locationfinder.ParcelCreator;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class Location$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * The static creator Android looks up by this name when it rebuilds the wrapper from a parcel.
     */
    public static final Parcelable.Creator<Location$$Parcelable> CREATOR;
    private Location wrapped;

    public Location$$Parcelable(Location location)
    {
        wrapped = location;
    }

    /**
     * Every read must consume exactly what write produced, in the same order, or each later field
     * reads the wrong bytes.
     */
    public static Location read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        // The leading int is the identity id that write put down, either the first time it sent
        // this object or as a back-reference.
        int i = parcel.readInt();
        if (parcelidentitymap.containsId(i))
        {
            if (parcelidentitymap.isInProgress(i))
            {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (Location)parcelidentitymap.instances.get(i);
            }
        } else
        {
            // Registering the new object under a pending slot before its fields are read marks it
            // as being built, which is what the isInProgress check sees if a loop reaches it
            // again.
            int reserved = parcelidentitymap.reserveId(ParcelIdentityMap.PENDING);
            Location location = new Location();
            parcelidentitymap.register(reserved, location);
            // A marker of -1 means null and 1 means a double follows, so lng null reads back as
            // null, and 3.5 reads back as the marker 1 followed by 3.5.
            location.setLng(parcel.readInt() >= 0 ? Double.valueOf(parcel.readDouble()) : null);
            location.setDistance(parcel.readInt() >= 0 ? Double.valueOf(parcel.readDouble()) : null);
            location.setCity(parcel.readString());
            location.setPostcode(parcel.readString());
            location.setDescription(parcel.readString());
            location.setTimeZone((TimeZone)parcel.readSerializable());
            location.setPhone(parcel.readString());
            location.setWebsiteUrl(parcel.readString());
            location.setLocationId(parcel.readInt());
            location.setStreet(parcel.readString());
            location.setName(parcel.readString());
            location.setModuleId(parcel.readString());
            location.setLocId(parcel.readString());
            location.setEmail(parcel.readString());
            location.setLat(parcel.readInt() >= 0 ? Double.valueOf(parcel.readDouble()) : null);
            // Registering under the id read from the parcel lets later back-references to that id
            // return this instance.
            parcelidentitymap.register(i, location);
            return location;
        }
    }

    /**
     * A return of -1 from getId means this map has not written the location yet; any other value
     * is the id already given to it.
     */
    public static void write(Location location, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j = parcelidentitymap.getId(location);
        if (j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            // The reserved id goes first, ahead of the fields, because read takes the leading int
            // before deciding anything else.
            parcel.writeInt(parcelidentitymap.reserveId(location));
            // Example: lng null and distance 2.5 write -1, then 1 followed by 2.5.
            if (location.getLng() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeDouble(location.getLng().doubleValue());
            }
            if (location.getDistance() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeDouble(location.getDistance().doubleValue());
            }
            parcel.writeString(location.getCity());
            parcel.writeString(location.getPostcode());
            parcel.writeString(location.getDescription());
            parcel.writeSerializable(location.getTimeZone());
            parcel.writeString(location.getPhone());
            parcel.writeString(location.getWebsiteUrl());
            parcel.writeInt(location.getLocationId());
            parcel.writeString(location.getStreet());
            parcel.writeString(location.getName());
            parcel.writeString(location.getModuleId());
            parcel.writeString(location.getLocId());
            parcel.writeString(location.getEmail());
            if (location.getLat() == null)
            {
                parcel.writeInt(-1);
                return;
            } else
            {
                parcel.writeInt(1);
                parcel.writeDouble(location.getLat().doubleValue());
                return;
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Location getParcel()
    {
        return wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh identity map per call means that back-references only span this one write.
        write(wrapped, parcel, i, new ParcelIdentityMap());
    }

    static 
    {
        CREATOR = new ParcelCreator(0);
    }
}
