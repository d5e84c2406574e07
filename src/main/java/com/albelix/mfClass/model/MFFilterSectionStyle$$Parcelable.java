/*
 * Converts an MFFilterSectionStyle to and from an Android Parcel using integer handles kept in a
 * ParcelIdentityMap. The first time an instance is written in a pass, its handle and all its
 * fields go out; later writes of the same instance send only the handle. writeToParcel starts a
 * fresh map and calls write. read must get a parcel positioned at the same spot and consume fields
 * in the exact order write emitted them: padding, spacing, colorMode, type, ratio.
 */
package com.albelix.mfClass.model;

import styles.TagStyle;

import app.parcel.ParcelWrapper;

import app.parcel.ParcelIdentityMap;

import exceptions.ParcelLoopException;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public class MFFilterSectionStyle$$Parcelable
    implements Parcelable, ParcelWrapper<MFFilterSectionStyle>
{

  private MFFilterSectionStyle mFFilterSectionStyle$$0;

  public static final Parcelable.Creator<MFFilterSectionStyle$$Parcelable> CREATOR = new ParcelCreatorFactory(23);

  public MFFilterSectionStyle$$Parcelable(MFFilterSectionStyle mFFilterSectionStyle$$2) {
    mFFilterSectionStyle$$0 = mFFilterSectionStyle$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new map per top-level call means handles only have meaning inside this one parcel.
    write(mFFilterSectionStyle$$0, parcel$$2, flags, new ParcelIdentityMap());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MFFilterSectionStyle getParcel() {
    return mFFilterSectionStyle$$0;
  }

  public static MFFilterSectionStyle read(Parcel parcel$$3, ParcelIdentityMap identity$$2) {
    int handle$$1 = parcel$$3.readInt();
    // A handle already in the map is a back-reference, and the stream holds no fields for it, so
    // the instance built earlier is returned instead.
    if (identity$$2.containsKey(handle$$1)) {
      if (identity$$2.isReserved(handle$$1)) {
          throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MFFilterSectionStyle) identity$$2.values.get(handle$$1);
    }
    // Reserve a slot first so nested references can detect a loop
    int mFFilterSectionStyle$$1intrinsicKey = identity$$2.add(ParcelIdentityMap.RESERVED);
    MFFilterSectionStyle mFFilterSectionStyle = new MFFilterSectionStyle();
    // The empty instance is registered under its local key before any field is read.
    identity$$2.put(mFFilterSectionStyle$$1intrinsicKey, mFFilterSectionStyle);
    mFFilterSectionStyle.padding = parcel$$3.readInt();
    mFFilterSectionStyle.spacing = parcel$$3.readInt();
    String value$$0 = parcel$$3.readString();
    // Enums travel as their constant name and null stays null; a name with no matching constant
    // makes Enum.valueOf throw IllegalArgumentException.
    mFFilterSectionStyle.colorMode = (value$$0 == null ? null : (com.albelix.mfClass.model.FilterColorMode) Enum.valueOf(FilterColorMode.class, value$$0));
    String value$$1 = parcel$$3.readString();
    mFFilterSectionStyle.type = (value$$1 == null ? null : (TagStyle) Enum.valueOf(TagStyle.class, value$$1));
    mFFilterSectionStyle.ratio = parcel$$3.readInt();
    // The instance is also stored under the handle read from the stream, so later back-references
    // carrying that handle resolve to it.
    identity$$2.put(handle$$1, mFFilterSectionStyle);
    return mFFilterSectionStyle;
  }

  public static void write(MFFilterSectionStyle mFFilterSectionStyle$$3, Parcel parcel$$4, int flags, ParcelIdentityMap identity$$3) {
    int handle$$2 = identity$$3.keyOf(mFFilterSectionStyle$$3);
    // Any result other than -1 marks an instance already written in this pass, so only its handle
    // is emitted.
    if (handle$$2 != -1) {
      parcel$$4.writeInt(handle$$2);
      return;
    }
    // The key returned by add is the handle the reader sees first for this instance.
    parcel$$4.writeInt(identity$$3.add(mFFilterSectionStyle$$3));
    parcel$$4.writeInt(mFFilterSectionStyle$$3.padding);
    parcel$$4.writeInt(mFFilterSectionStyle$$3.spacing);
    // A null enum goes out as a null string, which the matching read turns back into null.
    parcel$$4.writeString(mFFilterSectionStyle$$3.colorMode == null ? null : mFFilterSectionStyle$$3.colorMode.name());
    parcel$$4.writeString(mFFilterSectionStyle$$3.type == null ? null : mFFilterSectionStyle$$3.type.name());
    parcel$$4.writeInt(mFFilterSectionStyle$$3.ratio);
  }
}
