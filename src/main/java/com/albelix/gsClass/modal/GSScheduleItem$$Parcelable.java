/*
 * Flattens a GSScheduleItem into an Android Parcel and rebuilds it, one field at a time, in a
 * fixed order that read and write must share exactly. Public fields are read and assigned
 * directly. Private fields go through E_2.e on write and E_2.g on read, with the field's name
 * passed as a string. Nested GSSlot, GSPayOption and AddOnOption values go to their own
 * $$Parcelable read and write methods with the same ParcelIdentityMap, so an object met twice is
 * written once and afterwards referenced by its identity number. ActivityRef, Site2 and
 * BookableItem use the Parcel's own Parcelable support, and Date, Currency and TimeZone use Java
 * serialization.
 */
package com.albelix.gsClass.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.GSSlot$$Parcelable;
import com.albelix.gsActivity.entity.Site2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import booking.BookingStatus;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import runtime.ParcelLoopException;

public class GSScheduleItem$$Parcelable implements Parcelable, ParcelWrapper {

    private GSScheduleItem gsScheduleItem;
    /**
     * Android looks up a public static field named exactly CREATOR on a Parcelable to rebuild
     * instances from a Parcel. Its behaviour lives in ModalParcelableCreator.
     */
    public static final Parcelable.Creator<GSScheduleItem$$Parcelable> CREATOR = new ModalParcelableCreator(1);

    public GSScheduleItem$$Parcelable(GSScheduleItem gsScheduleItem$$0) {
        this.gsScheduleItem = gsScheduleItem$$0;
    }

    /**
     * Reads one item written by write, starting with its identity number. An identity already in
     * the map returns the instance built earlier, so shared references stay shared. An identity
     * still marked reserved means the item is being read again while its own fields are being
     * read, and reading stops with ParcelLoopException. Fields must be consumed in the same order
     * and with the same types that write emits them, or every later value is misread.
     */
    public static GSScheduleItem read(Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GSScheduleItem) identityMap.values.get(identity);
        }
        // A slot is reserved in the map and at once filled with the new, still empty item before
        // any nested object is read. The finished item is stored again under the parcel's identity
        // at the end.
        int reservation = identityMap.put(ParcelIdentityMap.RESERVATION);
        GSScheduleItem item = new GSScheduleItem();
        identityMap.putAt(reservation, item);
        // Booleans travel as ints: 1 reads as true and any other value as false.
        item.isIncludedMe = parcel.readInt() == 1;
        item.showBook = parcel.readInt() == 1;
        item.showCancel = parcel.readInt() == 1;
        // These strings name private fields of GSScheduleItem. Renaming such a field means
        // changing the matching string here and in write.
        E_2.g(GSScheduleItem.class, item, "selectedLoyaltyValue", parcel.readFloat());
        boolean allowMultiDayView = parcel.readInt() == 1;
        E_2.g(GSScheduleItem.class, item, "allowMultiDayView", allowMultiDayView);
        E_2.g(GSScheduleItem.class, item, "priceToPay", parcel.readFloat());
        item.description = parcel.readString();
        E_2.g(GSScheduleItem.class, item, "myBookingId", parcel.readInt());
        boolean enableCashlessInInterface = parcel.readInt() == 1;
        E_2.g(GSScheduleItem.class, item, "enableCashlessInInterface", enableCashlessInInterface);
        // The slot is read by GSSlot's own reader with the shared identity map, so a slot already
        // written earlier in this parcel comes back as the same instance.
        E_2.g(GSScheduleItem.class, item, "slot", GSSlot$$Parcelable.read(parcel, identityMap));
        item.title = parcel.readString();
        E_2.g(GSScheduleItem.class, item, "type",
                (ActivityRef) parcel.readParcelable(GSScheduleItem$$Parcelable.class.getClassLoader()));
        E_2.g(GSScheduleItem.class, item, "selectedCashLess", parcel.readFloat());
        // duration uses a presence flag. A negative int means null; otherwise a second int holds
        // the value. For example, -1 gives null, while 1 followed by 45 gives 45.
        int durationFlag = parcel.readInt();
        item.duration = durationFlag < 0 ? null : Integer.valueOf(parcel.readInt());
        item.activityId = parcel.readString();
        item.showPay = parcel.readInt() == 1;
        boolean enableLoyaltyInInterface = parcel.readInt() == 1;
        E_2.g(GSScheduleItem.class, item, "enableLoyaltyInInterface", enableLoyaltyInInterface);
        E_2.g(GSScheduleItem.class, item, "reservationId", parcel.readString());
        item.slotsAvailable = parcel.readInt();
        item.imageURL = parcel.readString();
        E_2.g(GSScheduleItem.class, item, "priceTotalPaid", parcel.readFloat());
        boolean enableLoyalty = parcel.readInt() == 1;
        E_2.g(GSScheduleItem.class, item, "enableLoyalty", enableLoyalty);
        String statusName = parcel.readString();
        // The status travels as its constant name and null stays null. A name that is not a
        // BookingStatus constant makes Enum.valueOf throw IllegalArgumentException.
        item.bookingStatus = statusName == null ? null : Enum.valueOf(BookingStatus.class, statusName);
        E_2.g(GSScheduleItem.class, item, "startTime", (Date) parcel.readSerializable());
        E_2.g(GSScheduleItem.class, item, "currency", (Currency) parcel.readSerializable());
        item.id = parcel.readString();
        // A count of -1 marks a null list, while 0 gives an empty list, so null and empty survive
        // the round trip as different values. Each element is read with this class's class loader.
        int bookableCount = parcel.readInt();
        ArrayList<BookableItem> bookableItems;
        if (bookableCount < 0) {
            bookableItems = null;
        } else {
            bookableItems = new ArrayList<>(bookableCount);
            for (int i = 0; i < bookableCount; i++) {
                bookableItems.add((BookableItem) parcel.readParcelable(GSScheduleItem$$Parcelable.class.getClassLoader()));
            }
        }
        E_2.g(GSScheduleItem.class, item, "bookableItems", bookableItems);
        E_2.g(GSScheduleItem.class, item, "selectedLoyalty", parcel.readInt());
        item.siteAllowsSelfRegistration = parcel.readInt() == 1;
        item.activityGroupID = parcel.readString();
        item.memberId = parcel.readString();
        E_2.g(GSScheduleItem.class, item, "statusDesc", parcel.readString());
        item.reqPay = parcel.readInt() == 1;
        item.waitListCount = parcel.readInt();
        item.timeZone = (TimeZone) parcel.readSerializable();
        item.searchIndex = parcel.readString();
        item.resourceName = parcel.readString();
        E_2.g(GSScheduleItem.class, item, "bookingRef", parcel.readInt());
        E_2.g(GSScheduleItem.class, item, "priceDescription", parcel.readString());
        item.slotsTotal = parcel.readInt();
        item.waitListPos = parcel.readInt();
        item.categoryType = parcel.readInt();
        E_2.g(GSScheduleItem.class, item, "priceStr", parcel.readString());
        E_2.g(GSScheduleItem.class, item, "site",
                (Site2) parcel.readParcelable(GSScheduleItem$$Parcelable.class.getClassLoader()));
        E_2.g(GSScheduleItem.class, item, "statusText", parcel.readString());
        E_2.g(GSScheduleItem.class, item, "payOption", GSPayOption$$Parcelable.read(parcel, identityMap));
        // Same -1 convention as the bookable items; each option goes through AddOnOption's reader
        // with the shared map.
        int addonCount = parcel.readInt();
        ArrayList<AddOnOption> addonOptions = null;
        if (addonCount >= 0) {
            addonOptions = new ArrayList<>(addonCount);
            for (int i = 0; i < addonCount; i++) {
                addonOptions.add(AddOnOption$$Parcelable.read(parcel, identityMap));
            }
        }
        E_2.g(GSScheduleItem.class, item, "addonOptions", addonOptions);
        // Once every field is read, the finished item is stored under the identity read from the
        // parcel, so later references to that number resolve to it.
        identityMap.putAt(identity, item);
        return item;
    }

    /**
     * Writes the item in the order read expects. If the map already knows the item, only its
     * identity number is written, which read turns back into the shared instance. Otherwise the
     * item is added to the map, and the new key is written ahead of all the fields.
     */
    public static void write(GSScheduleItem item, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap.getKey(item);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(item));
        parcel.writeInt(item.isIncludedMe ? 1 : 0);
        parcel.writeInt(item.showBook ? 1 : 0);
        parcel.writeInt(item.showCancel ? 1 : 0);
        parcel.writeFloat((Float) E_2.e(item, GSScheduleItem.class, "selectedLoyaltyValue"));
        parcel.writeInt(((Boolean) E_2.e(item, GSScheduleItem.class, "allowMultiDayView")) ? 1 : 0);
        parcel.writeFloat((Float) E_2.e(item, GSScheduleItem.class, "priceToPay"));
        parcel.writeString(item.description);
        parcel.writeInt((Integer) E_2.e(item, GSScheduleItem.class, "myBookingId"));
        parcel.writeInt(((Boolean) E_2.e(item, GSScheduleItem.class, "enableCashlessInInterface")) ? 1 : 0);
        GSSlot$$Parcelable.write((GSSlot) E_2.e(item, GSScheduleItem.class, "slot"), parcel, flags, identityMap);
        parcel.writeString(item.title);
        parcel.writeParcelable((Parcelable) E_2.e(item, GSScheduleItem.class, "type"), flags);
        parcel.writeFloat((Float) E_2.e(item, GSScheduleItem.class, "selectedCashLess"));
        // Mirrors the presence flag in read: -1 alone for null, or 1 followed by the value.
        if (item.duration == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(item.duration);
        }
        parcel.writeString(item.activityId);
        parcel.writeInt(item.showPay ? 1 : 0);
        parcel.writeInt(((Boolean) E_2.e(item, GSScheduleItem.class, "enableLoyaltyInInterface")) ? 1 : 0);
        parcel.writeString((String) E_2.e(item, GSScheduleItem.class, "reservationId"));
        parcel.writeInt(item.slotsAvailable);
        parcel.writeString(item.imageURL);
        parcel.writeFloat((Float) E_2.e(item, GSScheduleItem.class, "priceTotalPaid"));
        parcel.writeInt(((Boolean) E_2.e(item, GSScheduleItem.class, "enableLoyalty")) ? 1 : 0);
        // The enum is written by name, with null written as a null string.
        BookingStatus bookingStatus = item.bookingStatus;
        parcel.writeString(bookingStatus == null ? null : bookingStatus.name());
        parcel.writeSerializable((Serializable) E_2.e(item, GSScheduleItem.class, "startTime"));
        parcel.writeSerializable((Serializable) E_2.e(item, GSScheduleItem.class, "currency"));
        parcel.writeString(item.id);
        // A null list is written as the count -1 and no elements.
        if (E_2.e(item, GSScheduleItem.class, "bookableItems") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(((List) E_2.e(item, GSScheduleItem.class, "bookableItems")).size());
            for (BookableItem bookableItem : (List<BookableItem>) E_2.e(item, GSScheduleItem.class, "bookableItems")) {
                parcel.writeParcelable(bookableItem, flags);
            }
        }
        parcel.writeInt((Integer) E_2.e(item, GSScheduleItem.class, "selectedLoyalty"));
        parcel.writeInt(item.siteAllowsSelfRegistration ? 1 : 0);
        parcel.writeString(item.activityGroupID);
        parcel.writeString(item.memberId);
        parcel.writeString((String) E_2.e(item, GSScheduleItem.class, "statusDesc"));
        parcel.writeInt(item.reqPay ? 1 : 0);
        parcel.writeInt(item.waitListCount);
        parcel.writeSerializable(item.timeZone);
        parcel.writeString(item.searchIndex);
        parcel.writeString(item.resourceName);
        parcel.writeInt((Integer) E_2.e(item, GSScheduleItem.class, "bookingRef"));
        parcel.writeString((String) E_2.e(item, GSScheduleItem.class, "priceDescription"));
        parcel.writeInt(item.slotsTotal);
        parcel.writeInt(item.waitListPos);
        parcel.writeInt(item.categoryType);
        parcel.writeString((String) E_2.e(item, GSScheduleItem.class, "priceStr"));
        parcel.writeParcelable((Parcelable) E_2.e(item, GSScheduleItem.class, "site"), flags);
        parcel.writeString((String) E_2.e(item, GSScheduleItem.class, "statusText"));
        GSPayOption$$Parcelable.write((GSPayOption) E_2.e(item, GSScheduleItem.class, "payOption"), parcel, flags, identityMap);
        // A null add-on list ends the record with -1, and the early return skips the loop.
        if (E_2.e(item, GSScheduleItem.class, "addonOptions") == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(((ArrayList) E_2.e(item, GSScheduleItem.class, "addonOptions")).size());
        ArrayList addonOptions = (ArrayList) E_2.e(item, GSScheduleItem.class, "addonOptions");
        for (Object option : addonOptions) {
            AddOnOption$$Parcelable.write((AddOnOption) option, parcel, flags, identityMap);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map for each call means shared objects are detected only within this
        // one write.
        write(gsScheduleItem, parcel, flags, new ParcelIdentityMap());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public GSScheduleItem getParcel() {
        return gsScheduleItem;
    }
}
