/*
 * Writes a GSSlot into a parcel and rebuilds it from one, field by field in one fixed sequence. A
 * ParcelIdentityMap is passed through every nested call, so a slot met twice in one parcel is
 * written once and afterwards as just its id, and the nested GSScheduleItem writer and reader
 * share that map. The Creator makes a fresh map for each parcel and wraps the rebuilt slot. write
 * and read must stay in step: a field added to one but not the other shifts every later read.
 */
package com.albelix.gsActivity.entity;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import exceptions.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.gsClass.modal.GSScheduleItem$$Parcelable;

public class GSSlot$$Parcelable
    implements Parcelable, ParcelWrapper<GSSlot>
{

    /**
     * Each createFromParcel starts a new identity map, so ids only mean something within one
     * parcel.
     */
    @SuppressWarnings("hiding")
    public final static Parcelable.Creator<GSSlot$$Parcelable> CREATOR = new Creator<GSSlot$$Parcelable>() {


        @Override
        public GSSlot$$Parcelable createFromParcel(Parcel parcel) {
            return new GSSlot$$Parcelable(read(parcel, new ParcelIdentityMap()));
        }

        @Override
        public GSSlot$$Parcelable[] newArray(int size) {
            return new GSSlot$$Parcelable[size] ;
        }

    }
    ;
    private GSSlot slot;

    public GSSlot$$Parcelable(GSSlot slot) {
        super();
        this.slot = slot;
    }

    @Override
    public GSSlot getParcel() {
        return slot;
    }

    @Override
    public int describeContents() {
        return  0 ;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(slot, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(GSSlot slot, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        // A result other than -1 from getId means this slot was already written in this parcel, so
        // only its id goes out.
        int identity = identityMap .getId(slot);
        if ((identity!= -1)) {
            parcel .writeInt(identity);
        } else {
            // A newly reserved id goes first, telling read that full field data follows. Booleans
            // travel as ints, 1 for true and 0 for false.
            parcel .writeInt(identityMap .reserveId(slot));
            parcel .writeInt(slot .isShowBook()?1 : 0);
            GSScheduleItem$$Parcelable.write(slot .getActivity(), parcel, flags, identityMap);
            parcel .writeInt(slot .isShowCancel()?1 : 0);
            parcel .writeString(slot .getStatusTitle());
            parcel .writeInt(slot .isShowPay()?1 : 0);
            parcel .writeInt(slot .isPaymentRequired()?1 : 0);
            // Nullable numbers use a marker int: null writes only -1, and a value writes 1 then
            // the value, so 5 free spaces become 1, 5.
            if ((slot .getSlotsAvailable() == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(slot .getSlotsAvailable());
            }
            if ((slot .getPrice() == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeFloat(slot .getPrice());
            }
            GSSlot.BookingStatus bookingstatus = slot .getBookingStatus();
            // The enum goes by its constant name, or as a null string when unset.
            parcel .writeString(((bookingstatus) == null?null:bookingstatus.name()));
            if ((slot .getStartTime() == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(slot .getStartTime());
            }
            parcel .writeSerializable(slot .getCurrency());
            parcel .writeSerializable(slot .getSiteTimezone());
            parcel .writeInt(slot .isAttended()?1 : 0);
            parcel .writeString(slot .getDisplayText());
            parcel .writeString(slot .getBookableItemId());
            parcel .writeString(slot .getStatusDesc());
            parcel .writeString(slot .getPriceToDisplay());
            parcel .writeString(slot .getAmPm());
            parcel .writeInt(slot .getBookingRef());
            parcel .writeInt(slot .getSlotsTotal());
            parcel .writeInt(slot .getBookingId());
            parcel .writeString(slot .getBookingStatusText());
            parcel .writeParcelable(slot .getBookableItem(), flags);
            if ((slot .getEndTime() == null)) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong(slot .getEndTime());
            }
            parcel .writeString(slot .getPriceDesc());
        }
    }

    public static GSSlot read(Parcel parcel, ParcelIdentityMap identityMap) {
        GSSlot result;
        int identity = parcel .readInt();
        // A known id still marked in progress refers back to a slot whose read has not finished
        // and cannot be resolved, so reading stops.
        if (identityMap .containsId(identity)) {
            if (identityMap .isInProgress(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = ((GSSlot) identityMap .map.get(identity));
        } else {
            // The new slot is mapped under a fresh reservation before any field is read, so a
            // nested read of the activity that refers back to it can find it.
            int reservation = identityMap .reserveId(ParcelIdentityMap.NULL_ID);
            GSSlot slot = new GSSlot();
            identityMap .put(reservation, slot);
            // Reads mirror the write order exactly; any int other than 1 reads as false.
            slot .setShowBook(parcel .readInt() == 1);
            slot .setActivity(GSScheduleItem$$Parcelable.read(parcel, identityMap));
            slot .setShowCancel(parcel .readInt() == 1);
            String statusTitle = parcel .readString();
            slot .setStatusTitle(statusTitle);
            slot .setShowPay(parcel .readInt() == 1);
            slot .setPaymentRequired(parcel .readInt() == 1);
            Integer slotsAvailable;
            // A negative marker means null and no value follows.
            if ((parcel .readInt()<0)) {
                slotsAvailable = null;
            } else {
                slotsAvailable = parcel .readInt();
            }
            slot .setSlotsAvailable(slotsAvailable);
            Float price;
            if ((parcel .readInt()< 0)) {
                price = null;
            } else {
                price = parcel .readFloat();
            }
            slot .setPrice(price);
            String string = parcel .readString();
            // Enum.valueOf throws IllegalArgumentException for a name that matches no
            // BookingStatus constant.
            GSSlot.BookingStatus bookingstatus = ((string) == null?null:((GSSlot.BookingStatus) Enum.valueOf(GSSlot.BookingStatus.class, string)));
            slot .setBookingStatus(bookingstatus);
            Long startTime;
            if ((parcel .readInt()< 0)) {
                startTime = null;
            } else {
                startTime = parcel .readLong();
            }
            slot .setStartTime(startTime);
            slot .setCurrency(((java.util.Currency) parcel .readSerializable()));
            slot .setSiteTimezone(((java.util.TimeZone) parcel .readSerializable()));
            slot .setAttended(parcel .readInt() == 1);
            String displayText = parcel .readString();
            slot .setDisplayText(displayText);
            slot .setBookableItemId(parcel .readString());
            slot .setStatusDesc(parcel .readString());
            slot .setPriceToDisplay(parcel .readString());
            slot .setAmPm(parcel .readString());
            slot .setBookingRef(parcel .readInt());
            slot .setSlotsTotal(parcel .readInt());
            slot .setBookingId(parcel .readInt());
            // This runs after setBookingStatus above and replaces bookingStatus when the text is a
            // known key, so the text wins if the two disagree.
            slot .setBookingStatusText(parcel .readString());
            // The wrapper's class loader lets the parcel find BookableItem's creator.
            slot .setBookableItem(((BookableItem) parcel .readParcelable(GSSlot$$Parcelable.class.getClassLoader())));
            Long endTime;
            if ((parcel .readInt()< 0)) {
                endTime = null;
            } else {
                endTime = parcel .readLong();
            }
            slot .setEndTime(endTime);
            // setPriceDesc ignores null, empty or "null" text, so priceDesc then stays null on
            // this new slot.
            slot .setPriceDesc(parcel .readString());
            result = slot;
            // The slot is also stored under the id read from the stream, so later references to
            // that id in this parcel return this object.
            identityMap .put(identity, result);
        }
        return result;
    }

}
