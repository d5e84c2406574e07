/*
 * Converts MFPrice to and from a Parcel using the shared handle scheme: the first sight of an
 * instance writes a new handle and its fields, and later sights write only the handle. The fields
 * are identifier, formattedCost, a nullable float price, a Currency sent through Java
 * serialization, currencyId and priceLabel, and read restores them in that order.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;

import app.parcel.ParcelIdentityMap;

import exceptions.ParcelLoopException;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Currency;

public class MFPrice$$Parcelable
    implements Parcelable, ParcelWrapper<MFPrice>
{

  private MFPrice mFPrice$$0;

  public static final Parcelable.Creator<MFPrice$$Parcelable> CREATOR = new ParcelCreatorFactory(29);

  public MFPrice$$Parcelable(MFPrice mFPrice$$2) {
    mFPrice$$0 = mFPrice$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A fresh identity map per top-level write keeps handles local to this parcel.
    write(mFPrice$$0, parcel$$2, flags, new ParcelIdentityMap());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MFPrice getParcel() {
    return mFPrice$$0;
  }

  public static MFPrice read(Parcel parcel$$3, ParcelIdentityMap identity$$2) {
    int handle$$1 = parcel$$3.readInt();
    // A known handle is a back-reference whose fields were already read, so the earlier instance
    // is returned.
    if (identity$$2.containsKey(handle$$1)) {
      if (identity$$2.isReserved(handle$$1)) {
          throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MFPrice) identity$$2.values.get(handle$$1);
    }
    // Reserve a slot first so nested references can detect a loop
    int mFPrice$$1intrinsicKey = identity$$2.add(ParcelIdentityMap.RESERVED);
    MFPrice mFPrice = new MFPrice();
    identity$$2.put(mFPrice$$1intrinsicKey, mFPrice);
    mFPrice.identifier = parcel$$3.readString();
    mFPrice.formattedCost = parcel$$3.readString();
    // A negative marker means no float follows and price stays null; otherwise the float is read.
    // For example, 9.5 travels as 1, 9.5f.
    mFPrice.price = (parcel$$3.readInt() < 0 ? null : parcel$$3.readFloat());
    // The cast assumes the serialized object at this position is a Currency, as write puts it
    // there.
    mFPrice.currency = (Currency) parcel$$3.readSerializable();
    mFPrice.currencyId = parcel$$3.readString();
    mFPrice.priceLabel = parcel$$3.readString();
    // Storing under the stream handle lets later references to it resolve to this instance.
    identity$$2.put(handle$$1, mFPrice);
    return mFPrice;
  }

  public static void write(MFPrice mFPrice$$3, Parcel parcel$$4, int flags, ParcelIdentityMap identity$$3) {
    int handle$$2 = identity$$3.keyOf(mFPrice$$3);
    if (handle$$2 != -1) {
      parcel$$4.writeInt(handle$$2);
      return;
    }
    parcel$$4.writeInt(identity$$3.add(mFPrice$$3));
    parcel$$4.writeString(mFPrice$$3.identifier);
    parcel$$4.writeString(mFPrice$$3.formattedCost);
    // Null is a lone -1; a value is a 1 marker followed by the float, so read stays aligned either
    // way.
    if (mFPrice$$3.price == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeFloat(mFPrice$$3.price);
    }
    // Currency is written through Java serialization; a null currency reads back as null.
    parcel$$4.writeSerializable(mFPrice$$3.currency);
    parcel$$4.writeString(mFPrice$$3.currencyId);
    parcel$$4.writeString(mFPrice$$3.priceLabel);
  }
}
