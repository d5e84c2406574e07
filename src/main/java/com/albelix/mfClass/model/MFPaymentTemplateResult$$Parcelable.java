/*
 * Converts MFPaymentTemplateResult to and from a Parcel using the shared handle scheme. A first
 * write of an instance emits a fresh handle and six strings, and a repeat emits just the handle.
 * The strings are regex, failureTitle, successTitle, type, successMessage and failureMessage, and
 * read takes them in exactly that order. With no nested objects, the identity map here only tracks
 * this instance's own handle, which matters when a list of results holds the same object more than
 * once.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;

import app.parcel.ParcelIdentityMap;

import exceptions.ParcelLoopException;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

public class MFPaymentTemplateResult$$Parcelable
    implements Parcelable, ParcelWrapper<MFPaymentTemplateResult>
{

  private MFPaymentTemplateResult mFPaymentTemplateResult$$0;

  public static final Parcelable.Creator<MFPaymentTemplateResult$$Parcelable> CREATOR = new ParcelCreatorFactory(28);

  public MFPaymentTemplateResult$$Parcelable(MFPaymentTemplateResult mFPaymentTemplateResult$$2) {
    mFPaymentTemplateResult$$0 = mFPaymentTemplateResult$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new map per top-level write means handles only refer to objects inside this parcel.
    write(mFPaymentTemplateResult$$0, parcel$$2, flags, new ParcelIdentityMap());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MFPaymentTemplateResult getParcel() {
    return mFPaymentTemplateResult$$0;
  }

  public static MFPaymentTemplateResult read(Parcel parcel$$3, ParcelIdentityMap identity$$2) {
    int handle$$1 = parcel$$3.readInt();
    // A handle already in the map means the fields were sent earlier, so the stored instance is
    // returned directly.
    if (identity$$2.containsKey(handle$$1)) {
      if (identity$$2.isReserved(handle$$1)) {
          throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MFPaymentTemplateResult) identity$$2.values.get(handle$$1);
    }
    // Reserve a slot first so nested references can detect a loop
    int mFPaymentTemplateResult$$1intrinsicKey = identity$$2.add(ParcelIdentityMap.RESERVED);
    MFPaymentTemplateResult mFPaymentTemplateResult = new MFPaymentTemplateResult();
    // The instance is registered before its fields are read.
    identity$$2.put(mFPaymentTemplateResult$$1intrinsicKey, mFPaymentTemplateResult);
    // Each field is a nullable string; a null written by write reads back as null.
    mFPaymentTemplateResult.regex = parcel$$3.readString();
    mFPaymentTemplateResult.failureTitle = parcel$$3.readString();
    mFPaymentTemplateResult.successTitle = parcel$$3.readString();
    mFPaymentTemplateResult.type = parcel$$3.readString();
    mFPaymentTemplateResult.successMessage = parcel$$3.readString();
    mFPaymentTemplateResult.failureMessage = parcel$$3.readString();
    // Also storing the instance under the stream handle lets later references to that handle
    // return this object.
    identity$$2.put(handle$$1, mFPaymentTemplateResult);
    return mFPaymentTemplateResult;
  }

  public static void write(MFPaymentTemplateResult mFPaymentTemplateResult$$3, Parcel parcel$$4, int flags, ParcelIdentityMap identity$$3) {
    int handle$$2 = identity$$3.keyOf(mFPaymentTemplateResult$$3);
    // Any key other than -1 means the instance was already written in this pass, so only its
    // handle goes out.
    if (handle$$2 != -1) {
      parcel$$4.writeInt(handle$$2);
      return;
    }
    // The handle from add is written first, matching the readInt at the start of read.
    parcel$$4.writeInt(identity$$3.add(mFPaymentTemplateResult$$3));
    parcel$$4.writeString(mFPaymentTemplateResult$$3.regex);
    parcel$$4.writeString(mFPaymentTemplateResult$$3.failureTitle);
    parcel$$4.writeString(mFPaymentTemplateResult$$3.successTitle);
    parcel$$4.writeString(mFPaymentTemplateResult$$3.type);
    parcel$$4.writeString(mFPaymentTemplateResult$$3.successMessage);
    parcel$$4.writeString(mFPaymentTemplateResult$$3.failureMessage);
  }
}
