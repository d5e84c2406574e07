/*
 * Converts MFPaymentStatus to and from a Parcel using the shared handle scheme: the first write of
 * an instance emits a fresh handle and its fields, and repeats emit just the handle. The fields
 * are applink, reload, id, title and message, in that order, and read must take them in the same
 * order. Every field goes through E_2 calls given the class, the instance and a name string. There
 * are no nested objects, so the identity map only tracks this instance's own handle.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;

import app.parcel.ParcelIdentityMap;

import exceptions.ParcelLoopException;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

public class MFPaymentStatus$$Parcelable
    implements Parcelable, ParcelWrapper<MFPaymentStatus>
{

  private MFPaymentStatus mFPaymentStatus$$0;

  public static final Parcelable.Creator<MFPaymentStatus$$Parcelable> CREATOR = new ParcelCreatorFactory(26);

  public MFPaymentStatus$$Parcelable(MFPaymentStatus mFPaymentStatus$$2) {
    mFPaymentStatus$$0 = mFPaymentStatus$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A fresh identity map per top-level write keeps handles local to this parcel.
    write(mFPaymentStatus$$0, parcel$$2, flags, new ParcelIdentityMap());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MFPaymentStatus getParcel() {
    return mFPaymentStatus$$0;
  }

  public static MFPaymentStatus read(Parcel parcel$$3, ParcelIdentityMap identity$$2) {
    int handle$$1 = parcel$$3.readInt();
    // A handle already present means this instance was built earlier from this parcel and has no
    // fields in the stream at this point.
    if (identity$$2.containsKey(handle$$1)) {
      if (identity$$2.isReserved(handle$$1)) {
          throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MFPaymentStatus) identity$$2.values.get(handle$$1);
    }
    // Reserve a slot first so nested references can detect a loop
    int mFPaymentStatus$$1intrinsicKey = identity$$2.add(ParcelIdentityMap.RESERVED);
    MFPaymentStatus mFPaymentStatus = new MFPaymentStatus();
    identity$$2.put(mFPaymentStatus$$1intrinsicKey, mFPaymentStatus);
    E_2.g(MFPaymentStatus.class, mFPaymentStatus, "applink", parcel$$3.readString());
    // reload uses the nullable Boolean encoding. A negative first int yields null without reading
    // further; otherwise the next int decides, with 1 meaning true.
    E_2.g(MFPaymentStatus.class, mFPaymentStatus, "reload", (parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1));
    E_2.g(MFPaymentStatus.class, mFPaymentStatus, "id", parcel$$3.readString());
    E_2.g(MFPaymentStatus.class, mFPaymentStatus, "title", parcel$$3.readString());
    E_2.g(MFPaymentStatus.class, mFPaymentStatus, "message", parcel$$3.readString());
    // The instance is registered under the stream handle as well, so later references to that
    // handle return this same object.
    identity$$2.put(handle$$1, mFPaymentStatus);
    return mFPaymentStatus;
  }

  public static void write(MFPaymentStatus mFPaymentStatus$$3, Parcel parcel$$4, int flags, ParcelIdentityMap identity$$3) {
    int handle$$2 = identity$$3.keyOf(mFPaymentStatus$$3);
    // An instance already seen in this pass is written as its handle only.
    if (handle$$2 != -1) {
      parcel$$4.writeInt(handle$$2);
      return;
    }
    parcel$$4.writeInt(identity$$3.add(mFPaymentStatus$$3));
    parcel$$4.writeString((String) E_2.e(mFPaymentStatus$$3, MFPaymentStatus.class, "applink"));
    // The null test and the value are fetched by separate calls. Null writes only -1; TRUE writes
    // 1 then 1.
    if (E_2.e(mFPaymentStatus$$3, MFPaymentStatus.class, "reload") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(((Boolean) E_2.e(mFPaymentStatus$$3, MFPaymentStatus.class, "reload")) ? 1 : 0);
    }
    // id, title and message are plain strings, and a null one is written and read back as null.
    parcel$$4.writeString((String) E_2.e(mFPaymentStatus$$3, MFPaymentStatus.class, "id"));
    parcel$$4.writeString((String) E_2.e(mFPaymentStatus$$3, MFPaymentStatus.class, "title"));
    parcel$$4.writeString((String) E_2.e(mFPaymentStatus$$3, MFPaymentStatus.class, "message"));
  }
}
