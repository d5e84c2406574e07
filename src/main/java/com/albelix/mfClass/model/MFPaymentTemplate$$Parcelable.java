/*
 * Converts MFPaymentTemplate to and from a Parcel using the shared handle scheme. Besides plain
 * strings and a nullable Boolean, it carries two string lists (success and failure), a list of
 * MFPaymentTemplateResult (paymentExpressions) and a nested WebModule. Nested objects go through
 * their own wrappers with the same identity map, so an object shared within one parcel is sent
 * once and then referenced by handle. read consumes fields in write's order:
 * shouldCallUpdateTransactionAPI, cancelButton, success, failure, ssoTemplateString, webModule,
 * paymentMetaString, proceedButton, paymentTemplateString, paymentExpressions.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;

import app.parcel.ParcelIdentityMap;

import exceptions.ParcelLoopException;

import com.albelix.gsClass.modal.ParcelCreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.WebModule$$Parcelable;

import java.util.ArrayList;

public class MFPaymentTemplate$$Parcelable
    implements Parcelable, ParcelWrapper<MFPaymentTemplate>
{

  private MFPaymentTemplate mFPaymentTemplate$$0;

  public static final Parcelable.Creator<MFPaymentTemplate$$Parcelable> CREATOR = new ParcelCreatorFactory(27);

  public MFPaymentTemplate$$Parcelable(MFPaymentTemplate mFPaymentTemplate$$2) {
    mFPaymentTemplate$$0 = mFPaymentTemplate$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each top-level write gets its own identity map, so handles never carry over between parcels.
    write(mFPaymentTemplate$$0, parcel$$2, flags, new ParcelIdentityMap());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MFPaymentTemplate getParcel() {
    return mFPaymentTemplate$$0;
  }

  public static MFPaymentTemplate read(Parcel parcel$$3, ParcelIdentityMap identity$$2) {
    int handle$$1 = parcel$$3.readInt();
    // A known handle is a back-reference; its fields were consumed when it first appeared.
    if (identity$$2.containsKey(handle$$1)) {
      if (identity$$2.isReserved(handle$$1)) {
          throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MFPaymentTemplate) identity$$2.values.get(handle$$1);
    }
    // Reserve a slot first so nested references can detect a loop
    int mFPaymentTemplate$$1intrinsicKey = identity$$2.add(ParcelIdentityMap.RESERVED);
    MFPaymentTemplate mFPaymentTemplate = new MFPaymentTemplate();
    identity$$2.put(mFPaymentTemplate$$1intrinsicKey, mFPaymentTemplate);
    // A negative first int means null and skips the second read; otherwise the second int is 1 for
    // true.
    mFPaymentTemplate.shouldCallUpdateTransactionAPI = (parcel$$3.readInt() < 0 ? null : parcel$$3.readInt() == 1);
    mFPaymentTemplate.cancelButton = parcel$$3.readString();
    // Lists are a length followed by that many elements. -1 gives a null list and 0 gives an empty
    // ArrayList; for example, ["a","b"] arrives as 2, "a", "b".
    int length$$0 = parcel$$3.readInt();
    ArrayList list$$0 = null;
    if (length$$0 >= 0) {
      // The capacity is preset from the length that was read.
      list$$0 = new ArrayList(length$$0);
      for (int i$$2 = 0; i$$2 < length$$0; i$$2 += 1) {
        java.lang.String str = parcel$$3.readString();
        list$$0.add(str);
      }
    }
    mFPaymentTemplate.success = list$$0;
    int length$$1 = parcel$$3.readInt();
    ArrayList list$$1 = null;
    if (length$$1 >= 0) {
      list$$1 = new ArrayList(length$$1);
      for (int i$$3 = 0; i$$3 < length$$1; i$$3 += 1) {
        java.lang.String str$$0 = parcel$$3.readString();
        list$$1.add(str$$0);
      }
    }
    mFPaymentTemplate.failure = list$$1;
    mFPaymentTemplate.ssoTemplateString = parcel$$3.readString();
    // WebModule is read with the shared map, so it may be an instance already built earlier in
    // this parcel.
    mFPaymentTemplate.webModule = (com.albelix.module.WebModule) WebModule$$Parcelable.read(parcel$$3, identity$$2);
    mFPaymentTemplate.paymentMetaString = parcel$$3.readString();
    mFPaymentTemplate.proceedButton = parcel$$3.readString();
    mFPaymentTemplate.paymentTemplateString = parcel$$3.readString();
    int length$$2 = parcel$$3.readInt();
    ArrayList list$$2 = null;
    if (length$$2 >= 0) {
      list$$2 = new ArrayList(length$$2);
      for (int i$$4 = 0; i$$4 < length$$2; i$$4 += 1) {
        // An element that was written as a repeat arrives as a handle only and comes back as the
        // same instance, so the list can hold one object twice.
        com.albelix.mfClass.model.MFPaymentTemplateResult paymentTemplate = (com.albelix.mfClass.model.MFPaymentTemplateResult) MFPaymentTemplateResult$$Parcelable.read(parcel$$3, identity$$2);
        list$$2.add(paymentTemplate);
      }
    }
    mFPaymentTemplate.paymentExpressions = list$$2;
    // Registering under the stream handle lets later back-references to this template resolve to
    // it.
    identity$$2.put(handle$$1, mFPaymentTemplate);
    return mFPaymentTemplate;
  }

  public static void write(MFPaymentTemplate mFPaymentTemplate$$3, Parcel parcel$$4, int flags, ParcelIdentityMap identity$$3) {
    int handle$$2 = identity$$3.keyOf(mFPaymentTemplate$$3);
    // An instance already written in this pass is emitted as its handle and nothing else.
    if (handle$$2 != -1) {
      parcel$$4.writeInt(handle$$2);
      return;
    }
    parcel$$4.writeInt(identity$$3.add(mFPaymentTemplate$$3));
    // Null takes one int (-1); a value takes two: a 1 marker, then 0 or 1.
    if (mFPaymentTemplate$$3.shouldCallUpdateTransactionAPI == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(mFPaymentTemplate$$3.shouldCallUpdateTransactionAPI ? 1 : 0);
    }
    parcel$$4.writeString(mFPaymentTemplate$$3.cancelButton);
    // Null and empty lists differ on the wire: -1 versus 0, and read restores the difference.
    if (mFPaymentTemplate$$3.success == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(mFPaymentTemplate$$3.success.size());
      for (java.lang.String str$$0 :mFPaymentTemplate$$3.success) {
        parcel$$4.writeString(str$$0);
      }
    }
    if (mFPaymentTemplate$$3.failure == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(mFPaymentTemplate$$3.failure.size());
      for (java.lang.String str : mFPaymentTemplate$$3.failure) {
        parcel$$4.writeString(str);
      }
    }
    parcel$$4.writeString(mFPaymentTemplate$$3.ssoTemplateString);
    // The nested write uses the same map, so a WebModule already written here becomes just its
    // handle.
    WebModule$$Parcelable.write(mFPaymentTemplate$$3.webModule, parcel$$4, flags, identity$$3);
    parcel$$4.writeString(mFPaymentTemplate$$3.paymentMetaString);
    parcel$$4.writeString(mFPaymentTemplate$$3.proceedButton);
    parcel$$4.writeString(mFPaymentTemplate$$3.paymentTemplateString);
    // The count is written before the elements so read knows how many results to consume.
    if (mFPaymentTemplate$$3.paymentExpressions == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(mFPaymentTemplate$$3.paymentExpressions.size());
      for (com.albelix.mfClass.model.MFPaymentTemplateResult paymentTemplateResult :mFPaymentTemplate$$3.paymentExpressions) {
        // Each result goes through its wrapper with the shared map, so a repeated element is
        // written as its handle only.
        MFPaymentTemplateResult$$Parcelable.write(paymentTemplateResult, parcel$$4, flags, identity$$3);
      }
    }
  }
}
