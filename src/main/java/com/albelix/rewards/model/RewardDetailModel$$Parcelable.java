/*
 * Flattens a RewardDetailModel into an Android Parcel and rebuilds it, wrapping one instance so it
 * can be passed wherever a Parcelable is expected. writeToParcel starts a fresh ParcelIdentityMap
 * and hands off to the static write. That method emits an identity int, then the model's fields in
 * a fixed order, ending with its Outcome through Outcome$$Parcelable. The static read consumes the
 * same sequence and uses the identity map so an instance met twice in one parcel comes back as one
 * shared object. Any change to the field order in write must be made identically in read, or every
 * later value is read into the wrong field.
 */
package com.albelix.rewards.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import exceptions.ParcelLoopException;

import creators.ParcelCreatorFactory;

public class RewardDetailModel$$Parcelable implements Parcelable, ParcelWrapper {

  /**
   * The wrapped model, returned unchanged by getParcel.
   */
  private com.albelix.rewards.model.RewardDetailModel rewardDetailModel;

  public RewardDetailModel$$Parcelable(com.albelix.rewards.model.RewardDetailModel model) {
    rewardDetailModel = model;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new map for each top-level write scopes identity numbers to this one parcel, so ids from
    // earlier writes never carry over.
    write(rewardDetailModel, parcel, flags, new ParcelIdentityMap());
  }

  public static void write(com.albelix.rewards.model.RewardDetailModel model, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // getId gives -1 for a model not yet recorded in this map; any other value means it was
    // already written earlier in the same parcel.
    int identity = identityMap.getId(model);
    if (identity != -1) {
      // Instance already written: store only its id
      parcel.writeInt(identity);
    } else {
      // The reserved id goes first so read can look up or register the instance before touching
      // any of its fields.
      parcel.writeInt(identityMap.reserveId(model));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "defaultCssUrl"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "description"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "cssBaseUrl"));
      // Booleans are written as 1 for true and 0 for false; read maps only 1 back to true.
      parcel.writeInt(((Boolean) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "isActive")) ? 1 : 0);
      parcel.writeInt(((Boolean) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "redeemable")) ? 1 : 0);
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "accountId"));
      parcel.writeInt(((Boolean) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "isDeleted")) ? 1 : 0);
      parcel.writeInt((Integer) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "walletBalance"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "imageUrl"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "name"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "id"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "eligibilePoints"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "programId"));
      parcel.writeString((String) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "longDesc"));
      // The nested Outcome shares the same identity map, so an Outcome reachable twice is written
      // in full once and as an id afterwards.
      Outcome$$Parcelable.write((com.albelix.rewards.model.Outcome) E_2.e(model, com.albelix.rewards.model.RewardDetailModel.class, "outcome"), parcel, flags, identityMap);
    }
  }

  @Override
  public int describeContents() {
    // None of the written values are file descriptors, so no content flags are reported.
    return 0;
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild the wrapper from a parcel.
   */
  public static final Parcelable.Creator<RewardDetailModel$$Parcelable> CREATOR = new ParcelCreatorFactory(24);

  public static com.albelix.rewards.model.RewardDetailModel read(Parcel parcel, ParcelIdentityMap identityMap) {
    com.albelix.rewards.model.RewardDetailModel result;
    // This is the int that write put first: either a back-reference to an instance already read or
    // the id of a newly written one.
    int identity = parcel.readInt();
    if (identityMap.containsId(identity)) {
      // Seen before: reuse the instance, unless it is still being built
      if (identityMap.isInProgress(identity)) throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      result = (com.albelix.rewards.model.RewardDetailModel) identityMap.entries.get(identity);
    } else {
      // Registering the empty instance before its fields are read means the nested Outcome read
      // below runs with this object already recorded in the map.
      int reservation = identityMap.reserveId(ParcelIdentityMap.DEFAULT_TYPE);
      com.albelix.rewards.model.RewardDetailModel model = new com.albelix.rewards.model.RewardDetailModel();
      identityMap.put(reservation, model);
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "defaultCssUrl", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "description", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "cssBaseUrl", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "isActive", parcel.readInt() == 1);
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "redeemable", parcel.readInt() == 1);
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "accountId", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "isDeleted", parcel.readInt() == 1);
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "walletBalance", parcel.readInt());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "imageUrl", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "name", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "id", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "eligibilePoints", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "programId", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "longDesc", parcel.readString());
      E_2.g(com.albelix.rewards.model.RewardDetailModel.class, model, "outcome", Outcome$$Parcelable.read(parcel, identityMap));
      // Once all fields are set, the instance is also stored under the id read from the parcel, so
      // later back-references to that id return this same object.
      identityMap.put(identity, model);
      result = model;
    }
    return result;
  }

  @Override
  public com.albelix.rewards.model.RewardDetailModel getParcel() {
    return rewardDetailModel;
  }

}
