/*
 * Flattens an MFEventStatusOriginals into an Android Parcel and rebuilds it with the same
 * identity-map scheme used for MFEventScheduleButtons. An object already written in this parcel is
 * emitted as its id alone, and a new one as an id followed by its fields. Its five String fields
 * all pass through E_2.e and E_2.g by field name.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

// $$Parcelable: Parcelable Pattern Implementation for com.albelix.mfClass.model.MFEventStatusOriginals
public class MFEventStatusOriginals$$Parcelable implements Parcelable, ParcelWrapper {

  public static final Parcelable.Creator<MFEventStatusOriginals$$Parcelable> CREATOR = new ParcelCreatorFactory(22);

  private com.albelix.mfClass.model.MFEventStatusOriginals wrappedOriginals;

  public MFEventStatusOriginals$$Parcelable(com.albelix.mfClass.model.MFEventStatusOriginals originals) {
    wrappedOriginals = originals;
  }

  @Override
  public com.albelix.mfClass.model.MFEventStatusOriginals getParcel() {
    return wrappedOriginals;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map per top-level write keeps ids local to this one parcel.
    write(wrappedOriginals, parcel, flags, new ParcelIdentityMap());
  }

  public static void write(com.albelix.mfClass.model.MFEventStatusOriginals originals, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // -1 from getId marks an instance not yet written; any other id is written alone, so read
    // returns the earlier object.
    int identity = identityMap.getId(originals);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The field sequence msg, previousMsg, id, type, value must match read exactly; a null
      // string is written and read back as null.
      parcel.writeInt(identityMap.reserveId(originals));
      parcel.writeString((String) E_2.e(originals, com.albelix.mfClass.model.MFEventStatusOriginals.class, "msg"));
      parcel.writeString((String) E_2.e(originals, com.albelix.mfClass.model.MFEventStatusOriginals.class, "previousMsg"));
      parcel.writeString((String) E_2.e(originals, com.albelix.mfClass.model.MFEventStatusOriginals.class, "id"));
      parcel.writeString((String) E_2.e(originals, com.albelix.mfClass.model.MFEventStatusOriginals.class, "type"));
      parcel.writeString((String) E_2.e(originals, com.albelix.mfClass.model.MFEventStatusOriginals.class, "value"));
    }
  }

  public static com.albelix.mfClass.model.MFEventStatusOriginals read(Parcel parcel, ParcelIdentityMap identityMap) {
    int identity = parcel.readInt();
    // A known id returns the instance already rebuilt, and an id still in progress raises
    // ParcelLoopException instead of returning a partial object.
    if (identityMap.containsId(identity)) {
      if (identityMap.isInProgress(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.albelix.mfClass.model.MFEventStatusOriginals) identityMap.instances.get(identity);
    } else {
      // The object is registered before its fields are read, then stored under the parcel's id
      // once complete.
      int reserved = identityMap.reserveId(ParcelIdentityMap.PENDING);
      com.albelix.mfClass.model.MFEventStatusOriginals originals = new com.albelix.mfClass.model.MFEventStatusOriginals();
      identityMap.put(reserved, originals);
      E_2.g(com.albelix.mfClass.model.MFEventStatusOriginals.class, originals, "msg", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventStatusOriginals.class, originals, "previousMsg", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventStatusOriginals.class, originals, "id", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventStatusOriginals.class, originals, "type", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventStatusOriginals.class, originals, "value", parcel.readString());
      identityMap.put(identity, originals);
      return originals;
    }
  }

  @Override
  public int describeContents() {
    // Zero means no file descriptors are flagged in this parcel content.
    return 0;
  }
}
