/*
 * Writes a LegendScheduleItem into an Android Parcel and rebuilds it from one, so the item can
 * move between components through the Parcelable contract. write and read walk the same fixed
 * sequence of fields. Nested objects such as leaders, offers, facilities, activity and site go to
 * their own $$Parcelable helpers, which receive the same ParcelIdentityMap, so an item reached
 * twice in one parcel is written once and afterwards only referred to by its id. Adding, removing
 * or reordering a value in one method without the other shifts every value after it.
 */
package com.albelix.legend.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;
import com.albelix.legend.LegendActivityScheduleDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

/**
 * Holds one LegendScheduleItem by reference, so getParcel returns the very instance given to the
 * constructor.
 */
public class LegendScheduleItem$$Parcelable implements Parcelable, ParcelWrapper {

	/**
	 * Android looks up a public static field named CREATOR when unparcelling, so this field must
	 * keep that name and those modifiers.
	 */
	public static final Parcelable.Creator<LegendScheduleItem$$Parcelable> CREATOR = new ParcelCreatorFactory(12);
	private LegendScheduleItem legendScheduleItem;

	public LegendScheduleItem$$Parcelable(LegendScheduleItem item) {
		legendScheduleItem = item;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A fresh identity map for each top-level write means ids only tie together objects
		// written within this one parcel.
		write(legendScheduleItem, parcel, flags, new ParcelIdentityMap());
	}

	/**
	 * Every object starts with an int. If identityMap already knows the item, only that id is
	 * written and the reader resolves it to the instance it has already built. Otherwise a new id
	 * is reserved and written, followed by every value in exactly the order read expects.
	 */
	public static void write(LegendScheduleItem item, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
		int id = identityMap.getId(item);
		if (id != -1) {
			parcel.writeInt(id);
		} else {
			parcel.writeInt(identityMap.reserveId(item));
			// Booleans travel as the ints 1 and 0, and read treats only 1 as true.
			parcel.writeInt(item.didUpdateActivity? 1 : 0);
			parcel.writeInt(item.isGuest? 1 : 0);
			// Nullable numbers use a marker int: -1 means null and nothing follows, 1 means the
			// value comes next. An ageMax of 12.5 is written as 1 then 12.5, and a null ageMax as
			// just -1.
			if (item.ageMax == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeDouble(item.ageMax);
			}
			parcel.writeInt(item.showCancel? 1 : 0);
			parcel.writeInt(item.showBookOthers? 1 : 0);
			// Lists use their count as the marker: -1 for a null list, otherwise the size followed
			// by each element. An empty list writes just 0 and reads back as an empty list, not
			// null.
			if (E_2.e(item, LegendScheduleItem.class, "leaders") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(((ArrayList) E_2.e(item, LegendScheduleItem.class, "leaders")).size());
				for (LegendLeader leader : ((ArrayList<LegendLeader>) E_2.e(item, LegendScheduleItem.class, "leaders"))) {
					LegendLeader$$Parcelable.write(leader, parcel, flags, identityMap);
				}
			}
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "contactMemberName"));
			// Single nested objects go straight to their helper with no marker written here, and
			// they share identityMap so ids stay consistent across the whole parcel.
			LegendActivityType$$Parcelable.write((LegendActivityType) E_2.e(item, LegendScheduleItem.class, "type"), parcel, flags, identityMap);
			if (E_2.e(item, LegendScheduleItem.class, "offersForTicket") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(((ArrayList) E_2.e(item, LegendScheduleItem.class, "offersForTicket")).size());
				for (LegendOffer offer : ((ArrayList<LegendOffer>) E_2.e(item, LegendScheduleItem.class, "offersForTicket"))) {
					LegendOffer$$Parcelable.write(offer, parcel, flags, identityMap);
				}
			}
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "reservationId"));
			if (E_2.e(item, LegendScheduleItem.class, "availableFacilities") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(((ArrayList) E_2.e(item, LegendScheduleItem.class, "availableFacilities")).size());
				for (LegendFacility facility : ((ArrayList<LegendFacility>) E_2.e(item, LegendScheduleItem.class, "availableFacilities"))) {
					LegendFacility$$Parcelable.write(facility, parcel, flags, identityMap);
				}
			}
			// Enums travel as their constant name, with a null string for null. read turns the
			// name back with Enum.valueOf, so both sides must use the same enum constants.
			parcel.writeString(item.bookingStatus == null ? null : item.bookingStatus.name());
			LegendActivityScheduleDetails.DetailType bookableItemType = (LegendActivityScheduleDetails.DetailType) E_2.e(item, LegendScheduleItem.class, "bookableItemType");
			parcel.writeString(bookableItemType == null ? null : bookableItemType.name());
			parcel.writeString(item.id);
			if (E_2.e(item, LegendScheduleItem.class, "offers") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(((ArrayList) E_2.e(item, LegendScheduleItem.class, "offers")).size());
				for (LegendOffer offer : ((ArrayList<LegendOffer>) E_2.e(item, LegendScheduleItem.class, "offers"))) {
					LegendOffer$$Parcelable.write(offer, parcel, flags, identityMap);
				}
			}
			parcel.writeInt(item.showRemoveFromWaitList? 1 : 0);
			if (E_2.e(item, LegendScheduleItem.class, "offersForGuest") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(((ArrayList) E_2.e(item, LegendScheduleItem.class, "offersForGuest")).size());
				for (LegendOffer offer : ((ArrayList<LegendOffer>) E_2.e(item, LegendScheduleItem.class, "offersForGuest"))) {
					LegendOffer$$Parcelable.write(offer, parcel, flags, identityMap);
				}
			}
			parcel.writeInt(item.waitListCount);
			parcel.writeInt(item.showBookTicketed? 1 : 0);
			// TimeZone and the start and end Dates go through Java serialization rather than ints
			// or strings.
			parcel.writeSerializable(item.timeZone);
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "searchIndex"));
			parcel.writeString(item.resourceName);
			parcel.writeString(item.waitListProcessMethod == null ? null : item.waitListProcessMethod.name());
			parcel.writeInt(item.isContactMember? 1 : 0);
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "priceDescription"));
			parcel.writeInt(item.showAddToWaitingList? 1 : 0);
			parcel.writeInt(item.showCheckout? 1 : 0);
			if (item.ageMin == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeDouble(item.ageMin);
			}
			if (E_2.e(item, LegendScheduleItem.class, "ticketId") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt((Integer) E_2.e(item, LegendScheduleItem.class, "ticketId"));
			}
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "ticketName"));
			parcel.writeInt(item.showBook? 1 : 0);
			LegendActivity$$Parcelable.write((LegendActivity) E_2.e(item, LegendScheduleItem.class, "activity"), parcel, flags, identityMap);
			LegendFacility$$Parcelable.write((LegendFacility) E_2.e(item, LegendScheduleItem.class, "selectedFacility"), parcel, flags, identityMap);
			parcel.writeString(item.description);
			// myBookingId and bookingRef are written as plain ints with no null marker, matching
			// their primitive types in the item.
			parcel.writeInt((Integer) E_2.e(item, LegendScheduleItem.class, "myBookingId"));
			ActivitySlot$$Parcelable.write((ActivitySlot) E_2.e(item, LegendScheduleItem.class, "slot"), parcel, flags, identityMap);
			parcel.writeString(item.title);
			parcel.writeInt(item.showBookForMe? 1 : 0);
			parcel.writeInt(item.ticketed? 1 : 0);
			parcel.writeInt(item.showPay? 1 : 0);
			if (item.remainingWaitingListCapacity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(item.remainingWaitingListCapacity);
			}
			parcel.writeInt(item.showBookGuest? 1 : 0);
			parcel.writeString(item.imageURL);
			parcel.writeInt(item.maximumAttendeeCapacity);
			parcel.writeSerializable((Serializable) E_2.e(item, LegendScheduleItem.class, "startTime"));
			if (item.maximumWaitingListCapacity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(item.maximumWaitingListCapacity);
			}
			parcel.writeInt(item.siteAllowsSelfRegistration? 1 : 0);
			parcel.writeInt(item.allowGuestBooking? 1 : 0);
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "statusDesc"));
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "cancelMessage"));
			parcel.writeInt(item.reqPay? 1 : 0);
			parcel.writeInt((Integer) E_2.e(item, LegendScheduleItem.class, "bookingRef"));
			parcel.writeInt(item.waitListPos);
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "userId"));
			parcel.writeString(item.activeOrderIdentifier);
			parcel.writeInt(item.showAddMore? 1 : 0);
			if (item.classRemainingAttendeeCapacity == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(item.classRemainingAttendeeCapacity);
			}
			Site$$Parcelable.write((Site) E_2.e(item, LegendScheduleItem.class, "site"), parcel, flags, identityMap);
			parcel.writeString((String) E_2.e(item, LegendScheduleItem.class, "statusText"));
			parcel.writeSerializable((Serializable) E_2.e(item, LegendScheduleItem.class, "endTime"));
			LegendCategory$$Parcelable.write((LegendCategory) E_2.e(item, LegendScheduleItem.class, "category"), parcel, flags, identityMap);
			LegendFacility$$Parcelable.write((LegendFacility) E_2.e(item, LegendScheduleItem.class, "facility"), parcel, flags, identityMap);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public LegendScheduleItem getParcel() {
		return legendScheduleItem;
	}

	/**
	 * Mirrors write. The leading int is either an id already in identityMap, which returns the
	 * instance built earlier, or the start of a new object whose values follow in write's order.
	 */
	public static LegendScheduleItem read(Parcel parcel, ParcelIdentityMap identityMap) {
		int id = parcel.readInt();
		if (identityMap.containsId(id)) {
			// When identityMap.isLoop flags the id, reading stops with ParcelLoopException instead
			// of returning the stored instance.
			if (identityMap.isLoop(id)) {
				throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (LegendScheduleItem) identityMap.instances.get(id);
		} else {
			// The empty item is registered under a reserved id before any value is read. That way,
			// nested helpers that meet a back-reference to it during the steps below find it in
			// the map.
			int reservedId = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
			LegendScheduleItem item = new LegendScheduleItem();
			identityMap.put(reservedId, item);
			// Any int other than 1 reads as false.
			item.didUpdateActivity = parcel.readInt() == 1;
			item.isGuest = parcel.readInt() == 1;
			// A negative marker means null and no double follows. Reading the double anyway would
			// shift every later value.
			int ageMaxFlag = parcel.readInt();
			item.ageMax = (ageMaxFlag < 0 ? null : parcel.readDouble());
			item.showCancel = parcel.readInt() == 1;
			item.showBookOthers = parcel.readInt() == 1;
			int leaderCount = parcel.readInt();
			ArrayList<LegendLeader> leaders;
			if (leaderCount < 0) {
				leaders = null;
			} else {
				// A count of 0 gives an empty list and a negative count gives null. Either one
				// replaces the empty list that the default constructor created.
				leaders = new ArrayList<LegendLeader>(leaderCount);
				for (int i = 0; i < leaderCount; i++) {
					leaders.add(LegendLeader$$Parcelable.read(parcel, identityMap));
				}
			}
			E_2.g(LegendScheduleItem.class, item, "leaders", leaders);
			E_2.g(LegendScheduleItem.class, item, "contactMemberName", parcel.readString());
			E_2.g(LegendScheduleItem.class, item, "type", LegendActivityType$$Parcelable.read(parcel, identityMap));
			int ticketOfferCount = parcel.readInt();
			ArrayList<LegendOffer> ticketOffers;
			if (ticketOfferCount < 0) {
				ticketOffers = null;
			} else {
				ticketOffers = new ArrayList<LegendOffer>(ticketOfferCount);
				for (int i = 0; i < ticketOfferCount; i++) {
					ticketOffers.add(LegendOffer$$Parcelable.read(parcel, identityMap));
				}
			}
			E_2.g(LegendScheduleItem.class, item, "offersForTicket", ticketOffers);
			E_2.g(LegendScheduleItem.class, item, "reservationId", parcel.readString());
			int facilityCount = parcel.readInt();
			ArrayList<LegendFacility> facilities;
			if (facilityCount < 0) {
				facilities = null;
			} else {
				facilities = new ArrayList<LegendFacility>(facilityCount);
				for (int i = 0; i < facilityCount; i++) {
					facilities.add(LegendFacility$$Parcelable.read(parcel, identityMap));
				}
			}
			E_2.g(LegendScheduleItem.class, item, "availableFacilities", facilities);
			String bookingStatusName = parcel.readString();
			// Enum.valueOf throws IllegalArgumentException for a name that is not a BookingStatus
			// constant, so an unknown name stops the read.
			item.bookingStatus = (bookingStatusName == null ? null : (Enum.valueOf(BookingStatus.class, bookingStatusName)));
			String bookableItemTypeName = parcel.readString();
			E_2.g(LegendScheduleItem.class, item, "bookableItemType", (bookableItemTypeName == null ? null : (Enum.valueOf(LegendActivityScheduleDetails.DetailType.class, bookableItemTypeName))));
			item.id = parcel.readString();
			int offerCount = parcel.readInt();
			ArrayList<LegendOffer> offers;
			if (offerCount < 0) {
				offers = null;
			} else {
				offers = new ArrayList<LegendOffer>(offerCount);
				for (int i = 0; i < offerCount; i++) {
					offers.add(LegendOffer$$Parcelable.read(parcel, identityMap));
				}
			}
			E_2.g(LegendScheduleItem.class, item, "offers", offers);
			item.showRemoveFromWaitList = parcel.readInt() == 1;
			int guestOfferCount = parcel.readInt();
			ArrayList<LegendOffer> guestOffers;
			if (guestOfferCount < 0) {
				guestOffers = null;
			} else {
				guestOffers = new ArrayList<LegendOffer>(guestOfferCount);
				for (int i = 0; i < guestOfferCount; i++) {
					guestOffers.add(LegendOffer$$Parcelable.read(parcel, identityMap));
				}
			}
			E_2.g(LegendScheduleItem.class, item, "offersForGuest", guestOffers);
			item.waitListCount = parcel.readInt();
			item.showBookTicketed = parcel.readInt() == 1;
			// The serialized object is cast back to TimeZone, so write must have stored a TimeZone
			// or null in this position.
			item.timeZone = (TimeZone) parcel.readSerializable();
			E_2.g(LegendScheduleItem.class, item, "searchIndex", parcel.readString());
			item.resourceName = parcel.readString();
			String waitListMethodName = parcel.readString();
			item.waitListProcessMethod = (waitListMethodName == null ? null : (Enum.valueOf(WaitListMethod.class, waitListMethodName)));
			item.isContactMember = parcel.readInt() == 1;
			E_2.g(LegendScheduleItem.class, item, "priceDescription", parcel.readString());
			item.showAddToWaitingList = parcel.readInt() == 1;
			item.showCheckout = parcel.readInt() == 1;
			int ageMinFlag = parcel.readInt();
			item.ageMin = (ageMinFlag < 0 ? null : parcel.readDouble());
			int ticketIdFlag = parcel.readInt();
			E_2.g(LegendScheduleItem.class, item, "ticketId", (ticketIdFlag < 0 ? null : parcel.readInt()));
			E_2.g(LegendScheduleItem.class, item, "ticketName", parcel.readString());
			item.showBook = parcel.readInt() == 1;
			E_2.g(LegendScheduleItem.class, item, "activity", LegendActivity$$Parcelable.read(parcel, identityMap));
			E_2.g(LegendScheduleItem.class, item, "selectedFacility", LegendFacility$$Parcelable.read(parcel, identityMap));
			item.description = parcel.readString();
			E_2.g(LegendScheduleItem.class, item, "myBookingId", parcel.readInt());
			E_2.g(LegendScheduleItem.class, item, "slot", ActivitySlot$$Parcelable.read(parcel, identityMap));
			item.title = parcel.readString();
			item.showBookForMe = parcel.readInt() == 1;
			item.ticketed = parcel.readInt() == 1;
			item.showPay = parcel.readInt() == 1;
			int remainingWaitingListFlag = parcel.readInt();
			item.remainingWaitingListCapacity = (remainingWaitingListFlag < 0 ? null : parcel.readInt());
			item.showBookGuest = parcel.readInt() == 1;
			item.imageURL = parcel.readString();
			item.maximumAttendeeCapacity = parcel.readInt();
			E_2.g(LegendScheduleItem.class, item, "startTime", (Date) parcel.readSerializable());
			int maximumWaitingListFlag = parcel.readInt();
			item.maximumWaitingListCapacity = (maximumWaitingListFlag < 0 ? null : parcel.readInt());
			item.siteAllowsSelfRegistration = parcel.readInt() == 1;
			item.allowGuestBooking = parcel.readInt() == 1;
			E_2.g(LegendScheduleItem.class, item, "statusDesc", parcel.readString());
			E_2.g(LegendScheduleItem.class, item, "cancelMessage", parcel.readString());
			item.reqPay = parcel.readInt() == 1;
			E_2.g(LegendScheduleItem.class, item, "bookingRef", parcel.readInt());
			item.waitListPos = parcel.readInt();
			E_2.g(LegendScheduleItem.class, item, "userId", parcel.readString());
			item.activeOrderIdentifier = parcel.readString();
			item.showAddMore = parcel.readInt() == 1;
			int classRemainingFlag = parcel.readInt();
			item.classRemainingAttendeeCapacity = (classRemainingFlag < 0 ? null : parcel.readInt());
			E_2.g(LegendScheduleItem.class, item, "site", Site$$Parcelable.read(parcel, identityMap));
			E_2.g(LegendScheduleItem.class, item, "statusText", parcel.readString());
			E_2.g(LegendScheduleItem.class, item, "endTime", (Date) parcel.readSerializable());
			E_2.g(LegendScheduleItem.class, item, "category", LegendCategory$$Parcelable.read(parcel, identityMap));
			E_2.g(LegendScheduleItem.class, item, "facility", LegendFacility$$Parcelable.read(parcel, identityMap));
			// The item is also stored under the id read at the start, so later occurrences of that
			// id in this parcel return this same instance.
			identityMap.put(id, item);
			return item;
		}
	}

}
