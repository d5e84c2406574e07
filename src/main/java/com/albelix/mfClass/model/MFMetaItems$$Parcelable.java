/*
 * Converts MFMetaItems to and from a Parcel using the same handle scheme as the other wrappers:
 * full fields on the first sight of an instance, only the handle after that. The fields go out as
 * a nullable Boolean, then endDate, timeZone, a nested MFReservation written through its own
 * wrapper with the same identity map, and startDate. read consumes them in that order. Four of the
 * fields are handled through E_2 calls that take the class, the instance and a name string.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;

import app.parcel.ParcelIdentityMap;

import exceptions.ParcelLoopException;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import java.io.Serializable;
import java.util.TimeZone;

public class MFMetaItems$$Parcelable
    implements Parcelable, ParcelWrapper<MFMetaItems>
{

  private MFMetaItems mFMetaItems$$0;

  public static final Parcelable.Creator<MFMetaItems$$Parcelable> CREATOR = new ParcelCreatorFactory(25);

  public MFMetaItems$$Parcelable(MFMetaItems mFMetaItems$$2) {
    mFMetaItems$$0 = mFMetaItems$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // The map is created per top-level write, so handles are scoped to this parcel.
    write(mFMetaItems$$0, parcel$$2, flags, new ParcelIdentityMap());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MFMetaItems getParcel() {
    return mFMetaItems$$0;
  }

  public static MFMetaItems read(Parcel parcel$$3, ParcelIdentityMap identity$$2) {
    int handle$$1 = parcel$$3.readInt();
    // A known handle means the fields were sent earlier, so the stored instance is returned
    // without reading more.
    if (identity$$2.containsKey(handle$$1)) {
      if (identity$$2.isReserved(handle$$1)) {
          throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MFMetaItems) identity$$2.values.get(handle$$1);
    }
    // Reserve a slot first so nested references can detect a loop
    int mFMetaItems$$1intrinsicKey = identity$$2.add(ParcelIdentityMap.RESERVED);
    MFMetaItems mFMetaItems = new MFMetaItems();
    identity$$2.put(mFMetaItems$$1intrinsicKey, mFMetaItems);
    // If the first int is below zero, the value is null and no second int is read; otherwise the
    // second int is 1 for true. This keeps the stream aligned with write's one-int null case.
    mFMetaItems.eventDetailsAvailable = (parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1);
    E_2.g(MFMetaItems.class, mFMetaItems, "endDate", parcel$$3.readString());
    // The cast assumes a TimeZone was serialized at this position, as write does.
    E_2.g(MFMetaItems.class, mFMetaItems, "timeZone", (TimeZone) parcel$$3.readSerializable());
    // Sharing the identity map lets a reservation already read from this parcel come back as the
    // same instance.
    E_2.g(MFMetaItems.class, mFMetaItems, "reservation", MFReservation$$Parcelable.read(parcel$$3, identity$$2));
    E_2.g(MFMetaItems.class, mFMetaItems, "startDate", parcel$$3.readString());
    identity$$2.put(handle$$1, mFMetaItems);
    return mFMetaItems;
  }

  public static void write(MFMetaItems mFMetaItems$$3, Parcel parcel$$4, int flags, ParcelIdentityMap identity$$3) {
    int handle$$2 = identity$$3.keyOf(mFMetaItems$$3);
    if (handle$$2 != -1) {
      parcel$$4.writeInt(handle$$2);
      return;
    }
    parcel$$4.writeInt(identity$$3.add(mFMetaItems$$3));
    // Null is a single -1; otherwise a 1 marker precedes 0 or 1. For example, FALSE is written as
    // 1, 0.
    if (mFMetaItems$$3.eventDetailsAvailable == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(mFMetaItems$$3.eventDetailsAvailable ? 1 : 0);
    }
    parcel$$4.writeString((String) E_2.e(mFMetaItems$$3, MFMetaItems.class, "endDate"));
    parcel$$4.writeSerializable((Serializable) E_2.e(mFMetaItems$$3, MFMetaItems.class, "timeZone"));
    // The nested write uses the same map, so a reservation already written in this pass costs only
    // its handle.
    MFReservation$$Parcelable.write((MFReservation) E_2.e(mFMetaItems$$3, MFMetaItems.class, "reservation"), parcel$$4, flags, identity$$3);
    parcel$$4.writeString((String) E_2.e(mFMetaItems$$3, MFMetaItems.class, "startDate"));
  }
}
