/*
 * Serializes a BLScheduleItem to and from an Android Parcel, field by field, in one fixed order
 * that write and read must share exactly. A wrapper instance holds one item for writeToParcel and
 * getParcel, while the static write and read do the actual work. A ParcelIdentityMap is passed
 * through nested calls, including the BLSlot$$Parcelable and BLSite$$Parcelable writes and reads
 * for the slot and site, so an instance that appears twice is stored once and later referred to by
 * its id. Public fields are read and set directly; the private ones go through E_2.e when writing
 * and E_2.g when reading, keyed by the field name.
 */
package com.albelix.blClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.BookableItem;

import java.util.ArrayList;
import java.util.List;

import creators.ParcelCreatorFactory;

import booking.BookingStatus;

public class BLScheduleItem$$Parcelable
    implements Parcelable, ParcelWrapper
{
    /**
     * Item given to the constructor; writeToParcel serializes it and getParcel returns it
     * unchanged.
     */
    private BLScheduleItem scheduleItem;
    /**
     * The Android framework looks up this exact public static CREATOR field to rebuild the wrapper
     * from a parcel; it is built by ParcelCreatorFactory from the number given.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<BLScheduleItem$$Parcelable> CREATOR = new ParcelCreatorFactory(
            11);

    public BLScheduleItem$$Parcelable(BLScheduleItem item)
    {
        scheduleItem = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // Each top-level write starts a fresh identity map, so repeated instances are shared only
        // within this one parcel.
        write(scheduleItem, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(BLScheduleItem item, Parcel parcel, int flags, ParcelIdentityMap identityMap)
    {
        // getId gives -1 for an instance not yet written; any other value means this same instance
        // was already written earlier in this parcel, so only its id goes out and read returns the
        // earlier instance.
        int existingId = identityMap.getId(item);
        if (existingId != -1) {
            parcel.writeInt(existingId);
        }
        else {
            // The id is reserved before any field is written, so a nested object that refers back
            // to this item, through the slot or site, finds it already known and writes only the
            // id instead of recursing.
            int localId = identityMap.reserveId(item);
            parcel.writeInt(localId);
            // Booleans travel as ints, 1 for true and 0 for false; read maps only 1 back to true.
            parcel.writeInt(item.showBook
                    ? 1
                    : 0);
            parcel.writeInt(item.showCancel
                    ? 1
                    : 0);
            parcel.writeInt(item.waitingListEnabled
                    ? 1
                    : 0);
            parcel.writeString(item.description);
            // The slot is written inline with the same identity map, so a slot shared by several
            // items in one parcel is stored once.
            BLSlot$$Parcelable.write(
                    (BLSlot) E_2.e(item, BLScheduleItem.class, "slot"),
                    parcel,
                    flags,
                    identityMap);
            parcel.writeString(item.title);
            parcel.writeParcelable(
                    (Parcelable) E_2.e(item, BLScheduleItem.class, "type"),
                    flags);
            // Nullable Integer encoding: -1 alone marks null, otherwise the marker 1 is followed
            // by the value, so a 45 minute item writes 1 then 45 and read must consume both ints.
            if (item.duration == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(
                        item.duration);
            }
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "activityId"));
            parcel.writeInt(item.showPay
                    ? 1
                    : 0);
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "reservationId"));
            parcel.writeInt(item.slotsBooked);
            parcel.writeInt(item.slotsAvailable);
            parcel.writeString(item.imageURL);
            BookingStatus bookingStatus = item.bookingStatus;
            // The enum goes by constant name, with null written as a null string; read turns it
            // back with Enum.valueOf, which throws IllegalArgumentException for a name that is not
            // a BookingStatus constant.
            parcel.writeString((bookingStatus == null) ? null : bookingStatus.name());
            parcel.writeString(item.id);
            // A null list is written as count -1 and an empty list as 0, so read can tell null
            // from empty; a list of 3 writes 3 followed by three parcelables.
            if (E_2.e(item, BLScheduleItem.class, "bookableItems") == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(((List) E_2.e(item, BLScheduleItem.class, "bookableItems")).size());
                for (BookableItem bookableItem : (List<BookableItem>) E_2.e(item, BLScheduleItem.class, "bookableItems")) {
                    parcel.writeParcelable(bookableItem, flags);
                }
            }
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "summary"));
            parcel.writeString(item.bookedResourceName);
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "statusDesc"));
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "priceToDisplay"));
            parcel.writeInt(item.reqPay
                    ? 1
                    : 0);
            parcel.writeInt(item.waitListCount);
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "searchIndex"));
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "resourceName"));
            parcel.writeInt((Integer) E_2.e(item, BLScheduleItem.class, "bookingRef"));
            parcel.writeString(item.shortDescription);
            parcel.writeInt(item.waitListPos);
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "priceDescription"));
            parcel.writeInt(item.slotsTotal);
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "bookingId"));
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "timeSlotId"));
            // The site comes after timeSlotId and before statusText; read must reach it at exactly
            // this position or every later field is misread.
            BLSite$$Parcelable.write(item.site, parcel, flags, identityMap);
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "statusText"));
            parcel.writeString((String) E_2.e(item, BLScheduleItem.class, "priceRange"));
        }
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public com.albelix.blClass.model.BLScheduleItem getParcel()
    {
        return scheduleItem;
    }

    public static BLScheduleItem read(Parcel parcel, ParcelIdentityMap identityMap)
    {
        // The first int is the id written by write; reading it before anything else decides
        // whether any fields follow at all.
        int localId = parcel.readInt();
        if (identityMap.containsId(localId)) {
            // If the map reports this id as in a loop, reading stops with ParcelLoopException;
            // otherwise the instance already built for the id is returned and no fields are read,
            // since write sent none for it.
            if (identityMap.isInLoop(localId)) {
                throw new errors.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.albelix.blClass.model.BLScheduleItem) identityMap.instances.get(localId);
        }
        // The empty item is put in the map before its fields are read, so nested reads of the slot
        // and site can resolve references back to it; it is stored again under the parcel's id
        // once complete.
        int forId = identityMap.reserveId(ParcelIdentityMap.PENDING);
        BLScheduleItem item = new BLScheduleItem();
        identityMap.put(forId, item);
        item.showBook = (parcel.readInt() == 1);
        item.showCancel = (parcel.readInt() == 1);
        item.waitingListEnabled = (parcel.readInt() == 1);
        item.description = parcel.readString();
        E_2.g(BLScheduleItem.class, item, "slot", BLSlot$$Parcelable.read(parcel, identityMap));
        item.title = parcel.readString();
        // Parcelables are read with this class's class loader so their classes can be found when
        // unparceling.
        E_2.g(BLScheduleItem.class, item, "type", (ActivityRef) parcel.readParcelable(BLScheduleItem$$Parcelable.class.getClassLoader()));
        // The marker is read first and the value only when the marker is not negative; the two
        // readInt calls run left to right, matching write.
        item.duration = (parcel.readInt() < 0) ? null : parcel.readInt();
        E_2.g(BLScheduleItem.class, item, "activityId", parcel.readString());
        item.showPay = (parcel.readInt() == 1);
        E_2.g(BLScheduleItem.class, item, "reservationId", parcel.readString());
        item.slotsBooked = parcel.readInt();
        item.slotsAvailable = parcel.readInt();
        item.imageURL = parcel.readString();
        String statusName = parcel.readString();
        item.bookingStatus = (statusName == null) ? null : Enum.valueOf(BookingStatus.class, statusName);
        item.id = parcel.readString();
        // A negative count restores null; otherwise a list of exactly count items is rebuilt in
        // the order written.
        int count = parcel.readInt();
        List<BookableItem> list;
        if (count < 0) {
            list = null;
        }
        else {
            list = new ArrayList<BookableItem>(count);
            for (int i = 0; i < count; i++) {
                list.add((BookableItem) parcel.readParcelable(BLScheduleItem$$Parcelable.class.getClassLoader()));
            }
        }
        E_2.g(BLScheduleItem.class, item, "bookableItems", list);
        E_2.g(BLScheduleItem.class, item, "summary", parcel.readString());
        item.bookedResourceName = parcel.readString();
        E_2.g(BLScheduleItem.class, item, "statusDesc", parcel.readString());
        E_2.g(BLScheduleItem.class, item, "priceToDisplay", parcel.readString());
        item.reqPay = (parcel.readInt() == 1);
        item.waitListCount = parcel.readInt();
        E_2.g(BLScheduleItem.class, item, "searchIndex", parcel.readString());
        E_2.g(BLScheduleItem.class, item, "resourceName", parcel.readString());
        E_2.g(BLScheduleItem.class, item, "bookingRef", (Integer) parcel.readInt());
        item.shortDescription = parcel.readString();
        item.waitListPos = parcel.readInt();
        E_2.g(BLScheduleItem.class, item, "priceDescription", parcel.readString());
        item.slotsTotal = parcel.readInt();
        E_2.g(BLScheduleItem.class, item, "bookingId", parcel.readString());
        E_2.g(BLScheduleItem.class, item, "timeSlotId", parcel.readString());
        item.site = BLSite$$Parcelable.read(parcel, identityMap);
        E_2.g(BLScheduleItem.class, item, "statusText", parcel.readString());
        E_2.g(BLScheduleItem.class, item, "priceRange", parcel.readString());
        identityMap.put(localId, item);
        return item;
    }
}
