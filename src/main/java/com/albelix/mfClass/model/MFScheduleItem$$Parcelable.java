/*
 * Flattens an MFScheduleItem into an android.os.Parcel and rebuilds it. One ParcelIdentityMap is
 * shared across the whole object graph, so an instance met a second time is written only as its
 * id. writeToParcel starts a fresh map and passes the wrapped item to the static write, and read
 * is its mirror for the receiving side. Nested model objects go through their own $$Parcelable
 * classes with the same map and flags. The parcel holds no field names, so write and read must
 * visit the fields in the same order with the same null and size markers.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import errors.ParcelLoopException;

/**
 * Wraps one MFScheduleItem so it can travel wherever a Parcelable is expected, and getParcel hands
 * the wrapped instance back.
 */
public class MFScheduleItem$$Parcelable implements Parcelable, ParcelWrapper {

/**
 * Android looks this field up by its exact name when unparcelling, so it has to stay public,
 * static, final and called CREATOR.
 */
public static final android.os.Parcelable.Creator<com.albelix.mfClass.model.MFScheduleItem$$Parcelable> CREATOR = new ParcelableCreator(1);

/**
 * The item carried by this wrapper, exactly as the constructor received it.
 */
private com.albelix.mfClass.model.MFScheduleItem mFScheduleItem$$0;

@SuppressWarnings("UnusedDeclaration")
public MFScheduleItem$$Parcelable(com.albelix.mfClass.model.MFScheduleItem mFScheduleItem$$2) {
  this.mFScheduleItem$$0 = mFScheduleItem$$2;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
  // Each top-level write gets a new identity map, so ids are shared only within this one parcelled
  // graph and never across separate writes.
  write(mFScheduleItem$$0, parcel$$0, flags, new ParcelIdentityMap());
}

/**
 * Writes either a back-reference or the full record. An item already in the map gets only its id.
 * Otherwise a newly reserved id is written first and every field follows in a fixed order. The id
 * is reserved before any nested object is written, so a nested reference back to this same item
 * can be matched in the map instead of being written again.
 */
public static void write(com.albelix.mfClass.model.MFScheduleItem mFScheduleItem$$1, android.os.Parcel parcel$$0, int flags, ParcelIdentityMap identityMap$$0) {
  // getId gives -1 for an item this map has not seen, and any other value means the item was
  // already written earlier in this parcel.
  int identity$$0 = identityMap$$0.getId(mFScheduleItem$$1);
  if (identity$$0 != -1) {
    parcel$$0.writeInt(identity$$0);
  } else {
    // reserveId receives the item itself. The int written here is what read takes first from this
    // record and looks up with containsId.
    parcel$$0.writeInt(identityMap$$0.reserveId(mFScheduleItem$$1));
    // Nested objects go through their own static write with the same flags and identity map, so an
    // instance shared inside the graph is written once.
    com.albelix.mfClass.model.MFScheduleItemLeader$$Parcelable.write(mFScheduleItem$$1.leader, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeString(mFScheduleItem$$1.formattedPriceText);
    // Primitive booleans are written as 1 or 0 with no null marker, and read turns them back with
    // == 1.
    parcel$$0.writeInt(mFScheduleItem$$1.showCancel? 1: 0);
    parcel$$0.writeInt(mFScheduleItem$$1.waitingListEnabled? 1: 0);
    // This call and the other E_2.e calls take the item, the MFScheduleItem class and a field name
    // string, for fields declared private there. Each string must match the name given to the
    // matching E_2.g call in read, and the result is cast to that field's type.
    com.albelix.mfClass.model.MFScheduleItemType$$Parcelable.write(((com.albelix.mfClass.model.MFScheduleItemType) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "type")), parcel$$0, flags, identityMap$$0);
    com.albelix.mfClass.model.MFCellTheme$$Parcelable.write(mFScheduleItem$$1.cellTheme, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeString(mFScheduleItem$$1.userStatusMsg);
    com.albelix.mfClass.model.VideoContent$$Parcelable.write(mFScheduleItem$$1.videoContent, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "activityId")));
    // Nullable Booleans use a marker. Null writes -1 alone, and otherwise 1 comes first and then
    // the value as 1 or 0, so true becomes the pair 1, 1. read only tests the marker with < 0.
    if (mFScheduleItem$$1.showWaitDetail == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.showWaitDetail
          ? 1 : 0);
    }
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "reservationId")));
    parcel$$0.writeString(mFScheduleItem$$1.bookedBadgeInList);
    // The Double price uses the same marker: -1 alone for null, or 1 followed by the double.
    if (mFScheduleItem$$1.price == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeDouble(mFScheduleItem$$1.price);
    }
    if (mFScheduleItem$$1.isShowAddToCal == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.isShowAddToCal
          ? 1 : 0);
    }
    com.albelix.mfClass.model.MFSpotItem$$Parcelable.write(mFScheduleItem$$1.spotItemCellData, parcel$$0, flags, identityMap$$0);
    // isFilteredItem is a primitive boolean on the item, so it has no null marker. The value comes
    // back as a Boolean that is unboxed before being written as 1 or 0.
    parcel$$0.writeInt(((java.lang.Boolean) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "isFilteredItem")).booleanValue() ? 1 : 0);
    if (mFScheduleItem$$1.isWaitListEnabled == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.isWaitListEnabled
          ? 1 : 0);
    }
    // Enums are written as their name() string, or a null string for a null field. read restores
    // them with Enum.valueOf, so writer and reader must agree on the BookingStatus constant names.
    parcel$$0.writeString(mFScheduleItem$$1.bookingStatus == null ? null : mFScheduleItem$$1.bookingStatus.name());
    com.albelix.mfClass.model.MFReservation$$Parcelable.write(mFScheduleItem$$1.reservation, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeString(mFScheduleItem$$1.id);
    // Lists write their size, or -1 for a null list, and then each element in order. An empty list
    // writes 0 and no elements, so read gives back an empty list, not null.
    if (mFScheduleItem$$1.offers == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(mFScheduleItem$$1.offers.size());
      for (com.albelix.mfClass.model.MFScheduleItemOffer mFScheduleItemOffer$$1 : mFScheduleItem$$1.offers) {
        com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable.write(mFScheduleItemOffer$$1, parcel$$0, flags, identityMap$$0);
      }
    }
    parcel$$0.writeString(mFScheduleItem$$1.eventId);
    parcel$$0.writeString(mFScheduleItem$$1.bookedResourceName);
    parcel$$0.writeInt(mFScheduleItem$$1.waitListCount);
    parcel$$0.writeString(mFScheduleItem$$1.searchIndex);
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "resourceName")));
    parcel$$0.writeString(mFScheduleItem$$1.shortDescription);
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "priceDescription")));
    parcel$$0.writeString(mFScheduleItem$$1.availBadgeInList);
    com.albelix.mfClass.model.MFPrice$$Parcelable.write(mFScheduleItem$$1.paidPrice, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "timeSlotId")));
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "secondaryName")));
    if (mFScheduleItem$$1.scheduleButtons == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(mFScheduleItem$$1.scheduleButtons.size());
      for (com.albelix.mfClass.model.MFEventScheduleButtons mFEventScheduleButtons$$1 : mFScheduleItem$$1.scheduleButtons) {
        com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable.write(mFEventScheduleButtons$$1, parcel$$0, flags, identityMap$$0);
      }
    }
    com.albelix.locationFinder.Location$$Parcelable.write(mFScheduleItem$$1.subSite, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeString(mFScheduleItem$$1.availBadgeColor);
    parcel$$0.writeInt(mFScheduleItem$$1.showBook ? 1 : 0);
    if (mFScheduleItem$$1.isShowShare == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.isShowShare
          ? 1 : 0);
    }
    parcel$$0.writeString(mFScheduleItem$$1.description);
    parcel$$0.writeInt(mFScheduleItem$$1.remainingAttendeeCount);
    parcel$$0.writeString(mFScheduleItem$$1.title);
    if (mFScheduleItem$$1.refreshDetail == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.refreshDetail
          ? 1 : 0);
    }
    parcel$$0.writeString(mFScheduleItem$$1.providerType);
    if (mFScheduleItem$$1.duration == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.duration);
    }
    com.albelix.mfClass.model.MFBookingStyle$$Parcelable.write(mFScheduleItem$$1.userStatusStyleInfo, parcel$$0, flags, identityMap$$0);
    parcel$$0.writeInt(mFScheduleItem$$1.showPay ? 1 : 0);
    if (mFScheduleItem$$1.isDetailsAvailable == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.isDetailsAvailable
          ? 1 : 0);
    }
    if (mFScheduleItem$$1.providerId == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.providerId);
    }
    parcel$$0.writeString(mFScheduleItem$$1.imageURL);
    parcel$$0.writeInt(mFScheduleItem$$1.maximumAttendeeCapacity);
    parcel$$0.writeString(mFScheduleItem$$1.statusName);
    parcel$$0.writeInt(mFScheduleItem$$1.attendeeCount);
    parcel$$0.writeString(mFScheduleItem$$1.userStatusTitle);
    // Date and Currency values go through Java serialization, and read undoes this with
    // readSerializable and a cast to the same type.
    parcel$$0.writeSerializable(((java.util.Date) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "startTime")));
    parcel$$0.writeSerializable(((java.util.Currency) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "currency")));
    if (mFScheduleItem$$1.categories == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(mFScheduleItem$$1.categories.size());
      for (com.albelix.mfClass.model.MFScheduleItemCategory mFScheduleItemCategory$$1 : mFScheduleItem$$1.categories) {
        com.albelix.mfClass.model.MFScheduleItemCategory$$Parcelable.write(mFScheduleItemCategory$$1, parcel$$0, flags, identityMap$$0);
      }
    }
    parcel$$0.writeString(mFScheduleItem$$1.sectionKey);
    if (mFScheduleItem$$1.originals == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(mFScheduleItem$$1.originals.size());
      for (com.albelix.mfClass.model.MFEventStatusOriginals mFEventStatusOriginals$$1 : mFScheduleItem$$1.originals) {
        com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable.write(mFEventStatusOriginals$$1, parcel$$0, flags, identityMap$$0);
      }
    }
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "summary")));
    if (mFScheduleItem$$1.attended == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.attended
          ? 1 : 0);
    }
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "statusDesc")));
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "priceToDisplay")));
    parcel$$0.writeInt(mFScheduleItem$$1.reqPay ? 1 : 0);
    if (mFScheduleItem$$1.isShowFavourite == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.isShowFavourite
          ? 1 : 0);
    }
    if (mFScheduleItem$$1.detailNavigationAvailable == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      parcel$$0.writeInt(mFScheduleItem$$1.detailNavigationAvailable
          ? 1 : 0);
    }
    // bookingRef is a private int on the item. The Integer cast unboxes it for writeInt, so it
    // always takes exactly one int.
    parcel$$0.writeInt(((java.lang.Integer) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "bookingRef")));
    parcel$$0.writeInt(mFScheduleItem$$1.waitListPos);
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "bookingId")));
    parcel$$0.writeString(mFScheduleItem$$1.bookedBadgeColor);
    com.albelix.locationFinder.Location$$Parcelable.write(mFScheduleItem$$1.site, parcel$$0, flags, identityMap$$0);
    // eventStatus uses the same name() scheme as bookingStatus and is read back as a
    // ReservationState.
    parcel$$0.writeString(mFScheduleItem$$1.eventStatus == null ? null : mFScheduleItem$$1.eventStatus.name());
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "statusText")));
    parcel$$0.writeSerializable(((java.util.Date) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "endTime")));
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "facility")));
    parcel$$0.writeString(((java.lang.String) E_2.e(mFScheduleItem$$1, com.albelix.mfClass.model.MFScheduleItem.class, "priceRange")));
    com.albelix.mfClass.model.MFLevels$$Parcelable.write(mFScheduleItem$$1.levels, parcel$$0, flags, identityMap$$0);
    // programId is the last field. read has to stop on the same field so that whatever the parcel
    // holds after this item lines up.
    parcel$$0.writeString(mFScheduleItem$$1.programId);
  }
}

@Override
public int describeContents() {
  // No file descriptors are written, so the content flags stay 0.
  return 0;
}

@Override
public com.albelix.mfClass.model.MFScheduleItem getParcel() {
  // Returns the field itself, so the caller gets the same instance that was wrapped, not a copy.
  return mFScheduleItem$$0;
}

/**
 * Rebuilds an item, or returns the one already built for this id. The first int is the id that
 * write put first. A known id that is finished returns the stored object. A known id that is still
 * pending throws. Otherwise a new empty item is registered under a freshly reserved id before any
 * field is read, and at the end it is also stored under the id read from the parcel.
 */
public static com.albelix.mfClass.model.MFScheduleItem read(android.os.Parcel parcel$$3, ParcelIdentityMap identityMap$$1) {
  int identity$$2 = parcel$$3.readInt();
  if (identityMap$$1.containsId(identity$$2)) {
    if (identityMap$$1.isPending(identity$$2)) {
      // Reached when the id is already in the map but isPending reports that its object is not
      // complete yet, so there is no finished instance to hand back.
      throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
    }
    // The stored object is returned as is, so two references to one item in the written graph come
    // back as one shared instance.
    return (com.albelix.mfClass.model.MFScheduleItem) identityMap$$1.objectMap.get(identity$$2);
  }
  // A fresh id is reserved and bound to the new empty item through put before any nested read
  // runs. Nested objects can then refer to this item while its fields are still being filled.
  int identity$$3 = identityMap$$1.reserveId(ParcelIdentityMap.RESERVED);
  // Uses the no-argument constructor, so neither JSON parsing nor updateSearchIndex runs here.
  // searchIndex and sectionKey come back exactly as they were written.
  com.albelix.mfClass.model.MFScheduleItem mFScheduleItem$$4 = new com.albelix.mfClass.model.MFScheduleItem();
  identityMap$$1.put(identity$$3, mFScheduleItem$$4);
  mFScheduleItem$$4.leader = com.albelix.mfClass.model.MFScheduleItemLeader$$Parcelable.read(parcel$$3, identityMap$$1);
  mFScheduleItem$$4.formattedPriceText = parcel$$3.readString();
  mFScheduleItem$$4.showCancel = parcel$$3.readInt() == 1;
  mFScheduleItem$$4.waitingListEnabled = parcel$$3.readInt() == 1;
  // Private fields are set through E_2.g with the class, the new item, the field name and the
  // value. The sequence of these calls has to match the sequence of E_2.e calls in write.
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "type", com.albelix.mfClass.model.MFScheduleItemType$$Parcelable.read(parcel$$3, identityMap$$1));
  mFScheduleItem$$4.cellTheme = com.albelix.mfClass.model.MFCellTheme$$Parcelable.read(parcel$$3, identityMap$$1);
  mFScheduleItem$$4.userStatusMsg = parcel$$3.readString();
  mFScheduleItem$$4.videoContent = com.albelix.mfClass.model.VideoContent$$Parcelable.read(parcel$$3, identityMap$$1);
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "activityId", parcel$$3.readString());
  {
    int is_null$$1 = parcel$$3.readInt();
    // A negative marker means null and no value follows. Otherwise the next int holds the value,
    // and only 1 counts as true.
    mFScheduleItem$$4.showWaitDetail = is_null$$1 < 0 ? null : parcel$$3.readInt() == 1;
  }
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "reservationId", parcel$$3.readString());
  mFScheduleItem$$4.bookedBadgeInList = parcel$$3.readString();
  {
    int is_null$$2 = parcel$$3.readInt();
    mFScheduleItem$$4.price = is_null$$2 < 0 ? null : parcel$$3.readDouble();
  }
  {
    int is_null$$3 = parcel$$3.readInt();
    mFScheduleItem$$4.isShowAddToCal = is_null$$3 < 0 ? null : parcel$$3.readInt() == 1;
  }
  mFScheduleItem$$4.spotItemCellData = com.albelix.mfClass.model.MFSpotItem$$Parcelable.read(parcel$$3, identityMap$$1);
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "isFilteredItem", parcel$$3.readInt() == 1);
  {
    int is_null$$4 = parcel$$3.readInt();
    mFScheduleItem$$4.isWaitListEnabled = is_null$$4 < 0 ? null : parcel$$3.readInt() == 1;
  }
  {
    java.lang.String name$$0 = parcel$$3.readString();
    // Enum.valueOf throws IllegalArgumentException for a name that BookingStatus does not declare,
    // and that aborts the whole read.
    mFScheduleItem$$4.bookingStatus = name$$0 == null ? null : (com.albelix.mfClass.model.BookingStatus) Enum.valueOf(com.albelix.mfClass.model.BookingStatus.class, name$$0);
  }
  mFScheduleItem$$4.reservation = com.albelix.mfClass.model.MFReservation$$Parcelable.read(parcel$$3, identityMap$$1);
  mFScheduleItem$$4.id = parcel$$3.readString();
  {
    // A negative size gives a null list and 0 gives an empty list. A size of n reads n elements in
    // the order write wrote them, so a list written with three offers comes back with those three
    // in the same order.
    int size$$2 = parcel$$3.readInt();
    java.util.ArrayList<com.albelix.mfClass.model.MFScheduleItemOffer> list$$2;
    if (size$$2 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new java.util.ArrayList<com.albelix.mfClass.model.MFScheduleItemOffer>(size$$2);
      for (int i$$6 = 0; i$$6 < size$$2; i$$6++) {
        list$$2.add(com.albelix.mfClass.model.MFScheduleItemOffer$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    mFScheduleItem$$4.offers = list$$2;
  }
  mFScheduleItem$$4.eventId = parcel$$3.readString();
  mFScheduleItem$$4.bookedResourceName = parcel$$3.readString();
  mFScheduleItem$$4.waitListCount = parcel$$3.readInt();
  mFScheduleItem$$4.searchIndex = parcel$$3.readString();
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "resourceName", parcel$$3.readString());
  mFScheduleItem$$4.shortDescription = parcel$$3.readString();
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "priceDescription", parcel$$3.readString());
  mFScheduleItem$$4.availBadgeInList = parcel$$3.readString();
  mFScheduleItem$$4.paidPrice = com.albelix.mfClass.model.MFPrice$$Parcelable.read(parcel$$3, identityMap$$1);
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "timeSlotId", parcel$$3.readString());
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "secondaryName", parcel$$3.readString());
  {
    int size$$3 = parcel$$3.readInt();
    java.util.ArrayList<com.albelix.mfClass.model.MFEventScheduleButtons> list$$3;
    if (size$$3 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new java.util.ArrayList<com.albelix.mfClass.model.MFEventScheduleButtons>(size$$3);
      for (int i$$7 = 0; i$$7 < size$$3; i$$7++) {
        list$$3.add(com.albelix.mfClass.model.MFEventScheduleButtons$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    mFScheduleItem$$4.scheduleButtons = list$$3;
  }
  mFScheduleItem$$4.subSite = com.albelix.locationFinder.Location$$Parcelable.read(parcel$$3, identityMap$$1);
  mFScheduleItem$$4.availBadgeColor = parcel$$3.readString();
  mFScheduleItem$$4.showBook = parcel$$3.readInt() == 1;
  {
    int is_null$$5 = parcel$$3.readInt();
    mFScheduleItem$$4.isShowShare = is_null$$5 < 0 ? null : parcel$$3.readInt() == 1;
  }
  mFScheduleItem$$4.description = parcel$$3.readString();
  mFScheduleItem$$4.remainingAttendeeCount = parcel$$3.readInt();
  mFScheduleItem$$4.title = parcel$$3.readString();
  {
    int is_null$$6 = parcel$$3.readInt();
    mFScheduleItem$$4.refreshDetail = is_null$$6 < 0 ? null : parcel$$3.readInt() == 1;
  }
  mFScheduleItem$$4.providerType = parcel$$3.readString();
  {
    int is_null$$7 = parcel$$3.readInt();
    mFScheduleItem$$4.duration = is_null$$7 < 0 ? null : parcel$$3.readInt();
  }
  mFScheduleItem$$4.userStatusStyleInfo = com.albelix.mfClass.model.MFBookingStyle$$Parcelable.read(parcel$$3, identityMap$$1);
  mFScheduleItem$$4.showPay = parcel$$3.readInt() == 1;
  {
    int is_null$$8 = parcel$$3.readInt();
    mFScheduleItem$$4.isDetailsAvailable = is_null$$8 < 0 ? null : parcel$$3.readInt() == 1;
  }
  {
    int is_null$$9 = parcel$$3.readInt();
    mFScheduleItem$$4.providerId = is_null$$9 < 0 ? null : parcel$$3.readInt();
  }
  mFScheduleItem$$4.imageURL = parcel$$3.readString();
  mFScheduleItem$$4.maximumAttendeeCapacity = parcel$$3.readInt();
  mFScheduleItem$$4.statusName = parcel$$3.readString();
  mFScheduleItem$$4.attendeeCount = parcel$$3.readInt();
  mFScheduleItem$$4.userStatusTitle = parcel$$3.readString();
  // readSerializable returns an Object, so the cast has to match the type that write passed to
  // writeSerializable at the same position.
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "startTime", (java.util.Date)parcel$$3.readSerializable());
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "currency", (java.util.Currency)parcel$$3.readSerializable());
  {
    int size$$4 = parcel$$3.readInt();
    java.util.ArrayList<com.albelix.mfClass.model.MFScheduleItemCategory> list$$4;
    if (size$$4 < 0) {
      list$$4 = null;
    } else {
      list$$4 = new java.util.ArrayList<com.albelix.mfClass.model.MFScheduleItemCategory>(size$$4);
      for (int i$$8 = 0; i$$8 < size$$4; i$$8++) {
        list$$4.add(com.albelix.mfClass.model.MFScheduleItemCategory$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    mFScheduleItem$$4.categories = list$$4;
  }
  mFScheduleItem$$4.sectionKey = parcel$$3.readString();
  {
    int size$$5 = parcel$$3.readInt();
    java.util.ArrayList<com.albelix.mfClass.model.MFEventStatusOriginals> list$$5;
    if (size$$5 < 0) {
      list$$5 = null;
    } else {
      list$$5 = new java.util.ArrayList<com.albelix.mfClass.model.MFEventStatusOriginals>(size$$5);
      for (int i$$9 = 0; i$$9 < size$$5; i$$9++) {
        list$$5.add(com.albelix.mfClass.model.MFEventStatusOriginals$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    mFScheduleItem$$4.originals = list$$5;
  }
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "summary", parcel$$3.readString());
  {
    int is_null$$10 = parcel$$3.readInt();
    mFScheduleItem$$4.attended = is_null$$10 < 0 ? null : parcel$$3.readInt() == 1;
  }
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "statusDesc", parcel$$3.readString());
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "priceToDisplay", parcel$$3.readString());
  mFScheduleItem$$4.reqPay = parcel$$3.readInt() == 1;
  {
    int is_null$$11 = parcel$$3.readInt();
    mFScheduleItem$$4.isShowFavourite = is_null$$11 < 0 ? null : parcel$$3.readInt() == 1;
  }
  {
    int is_null$$12 = parcel$$3.readInt();
    mFScheduleItem$$4.detailNavigationAvailable = is_null$$12 < 0 ? null : parcel$$3.readInt() == 1;
  }
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "bookingRef", parcel$$3.readInt());
  mFScheduleItem$$4.waitListPos = parcel$$3.readInt();
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "bookingId", parcel$$3.readString());
  mFScheduleItem$$4.bookedBadgeColor = parcel$$3.readString();
  mFScheduleItem$$4.site = com.albelix.locationFinder.Location$$Parcelable.read(parcel$$3, identityMap$$1);
  {
    java.lang.String name$$1 = parcel$$3.readString();
    mFScheduleItem$$4.eventStatus = name$$1 == null ? null : (com.albelix.mfClass.model.ReservationState) Enum.valueOf(com.albelix.mfClass.model.ReservationState.class, name$$1);
  }
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "statusText", parcel$$3.readString());
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "endTime", (java.util.Date)parcel$$3.readSerializable());
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "facility", parcel$$3.readString());
  E_2.g(com.albelix.mfClass.model.MFScheduleItem.class, mFScheduleItem$$4, "priceRange", parcel$$3.readString());
  mFScheduleItem$$4.levels = com.albelix.mfClass.model.MFLevels$$Parcelable.read(parcel$$3, identityMap$$1);
  mFScheduleItem$$4.programId = parcel$$3.readString();
  // The item is also stored under the id read from the parcel, so later back-references that carry
  // that id resolve to this same object.
  identityMap$$1.put(identity$$2, mFScheduleItem$$4);
  return mFScheduleItem$$4;
}
}
