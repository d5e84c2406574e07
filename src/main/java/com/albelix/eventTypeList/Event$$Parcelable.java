/*
 * Flattens an Event into an Android Parcel and rebuilds it, using an identity map so an Event met
 * twice in one write is written in full once and afterwards only as its id. write and read must
 * keep the same field order: id, six strings, two nullable booleans, five strings, then the
 * category through EventTypeCategory$$Parcelable. writeToParcel starts each write with a fresh
 * identity map. The wrapper keeps the Event passed to its constructor and returns it from
 * getParcel.
 */
package com.albelix.eventTypeList;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import app.locationfinder.ParcelCreator;
import exceptions.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class Event$$Parcelable
        implements Parcelable, ParcelWrapper
{

    public static final Parcelable.Creator<Event$$Parcelable> CREATOR = new ParcelCreator(22);
    private Event event;


    public Event$$Parcelable(com.albelix.eventTypeList.Event event)
    {

        this.event = event;
    }


    /**
     * Reads an id first. If the map already has that id, the earlier instance is returned, unless
     * the map reports a loop for it, in which case ParcelLoopException is thrown.
     */
    public static Event read(Parcel parcel,
            ParcelIdentityMap identityMap)
    {

        int     id    = parcel.readInt();
        boolean haved = identityMap.contains(id);

        if(haved)
        {

            boolean endlessLoop = identityMap.isLoop(id);

            if(endlessLoop)
            {

                throw new ParcelLoopException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else
            {

                return (com.albelix.eventTypeList.Event)identityMap.objects.get(id);
            }
        }
        else
        {

            // The new Event is put under a reserved PENDING id before any field is read, and under
            // the parcel's own id only after the category has been read.
            int         reserve   = identityMap.reserveId(ParcelIdentityMap.PENDING);
            com.albelix.eventTypeList.Event event_ = new com.albelix.eventTypeList.Event();
            identityMap.put(reserve, event_);

            event_.longDescription = parcel.readString();
            event_.image           = parcel.readString();
            event_.defaultCssUrl   = parcel.readString();
            event_.color           = parcel.readString();
            event_.eventSource     = parcel.readString();
            event_.eventTypeDetailUrl = parcel.readString();

            // a negative marker stands for null, otherwise the value follows
            int isShowFavouriteInt = parcel.readInt();

            // Example: a -1 gives null and uses one int; a 1 followed by a 0 gives Boolean.FALSE
            // and uses two ints.
            event_.isShowFavourite =
                    isShowFavouriteInt < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);

            int featuredImageAutoInt = parcel.readInt();

            event_.featuredImageAuto =
                    featuredImageAutoInt < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);

            event_.shortDescription = parcel.readString();
            event_.cssBaseUrl      = parcel.readString();
            event_.eventTypeUrl    = parcel.readString();
            event_.name            = parcel.readString();
            event_.id              = parcel.readString();

            // Read last to match write; the category is read against the same identity map.
            event_.category = EventTypeCategory$$Parcelable.read(parcel, identityMap);
            identityMap.put(id, event_);

            return event_;
        }
    }


    public static void write(com.albelix.eventTypeList.Event event,
            Parcel parcel,
            int flags,
            ParcelIdentityMap identityMap)
    {

        // getId gives -1 for an Event not yet in this map; for a known Event only its id is
        // written, and read returns the instance it rebuilt earlier.
        int id2 = identityMap.getId(event);

        if(id2 != -1)
        {

            parcel.writeInt(id2);
        }
        else
        {

            // Reserving the id before the fields are written registers the Event, so a later
            // reference to it in the same write emits just the id.
            int id = identityMap.reserveId(event);
            parcel.writeInt(id);
            parcel.writeString(event.longDescription);
            parcel.writeString(event.image);
            parcel.writeString(event.defaultCssUrl);
            parcel.writeString(event.color);
            parcel.writeString(event.eventSource);
            parcel.writeString(event.eventTypeDetailUrl);

            // Null is written as a single -1; a value is written as 1 followed by 1 for true or 0
            // for false, which read decodes.
            if(event.isShowFavourite == null)
            {

                parcel.writeInt(-1);
            }
            else
            {

                parcel.writeInt(1);

                if(event.isShowFavourite)
                {

                    parcel.writeInt(1);
                }
                else
                {

                    parcel.writeInt(0);
                }
            }

            if(event.featuredImageAuto == null)
            {

                parcel.writeInt(-1);
            }
            else
            {

                parcel.writeInt(1);

                if(event.featuredImageAuto)
                {

                    parcel.writeInt(1);
                }
                else
                {

                    parcel.writeInt(0);
                }
            }

            parcel.writeString(event.shortDescription);
            parcel.writeString(event.cssBaseUrl);
            parcel.writeString(event.eventTypeUrl);
            parcel.writeString(event.name);
            parcel.writeString(event.id);

            // Written last so it stays aligned with read, which also reads the category last.
            EventTypeCategory$$Parcelable.write(event.category, parcel, flags, identityMap);
        }
    }


    @Override public int describeContents()
    {

        return 0;
    }


    @Override public void writeToParcel(Parcel parcel,
            int flags)
    {

        // A new map on every call means id sharing covers a single writeToParcel only.
        write(event, parcel, flags, new ParcelIdentityMap());
    }


    @Override public com.albelix.eventTypeList.Event getParcel()
    {

        return event;
    }
}
