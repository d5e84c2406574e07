/*
 * Writes a Reward into an Android Parcel and rebuilds it, moving eleven values through E_2.e and
 * E_2.g by field name: ten scalars, then the nested Outcome, which in turn carries its
 * ProvisioningFrequency. A single ParcelIdentityMap threads through the whole tree, so each object
 * gets one identity and a repeated instance is written as that identity alone. The read side
 * mirrors the write side field by field, so any field that is added, removed or reordered must be
 * changed in both methods.
 */
package com.albelix.rewards.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import creators.ParcelCreatorFactory;
import errors.ParcelRuntimeException;

public class Reward$$Parcelable
    implements Parcelable, ParcelWrapper
{

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<Reward$$Parcelable> CREATOR = new ParcelCreatorFactory(23);

  private Reward reward$$0;

  public Reward$$Parcelable(Reward reward$$2)
  {
    this.reward$$0 = reward$$2;
  }

  public static Reward read(Parcel parcel$$1, ParcelIdentityMap identityMap$$0)
  {
    // An identity seen before returns the existing Reward; a reserved one means the read
    // re-entered an object not yet finished, so it stops with an exception.
    int identity$$0 = parcel$$1.readInt();
    if (identityMap$$0.containsKey(identity$$0)) {
      if (identityMap$$0.isReserved(identity$$0)) {
        throw new ParcelRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Reward) identityMap$$0.values.get(identity$$0);
    }
    // reserve an identity so that cyclic references can be detected
    int reservation$$0 = identityMap$$0.add(ParcelIdentityMap.RESERVATION);
    Reward reward$$4 = new Reward();
    // The instance is stored under its reservation before the nested reads, and the parcel's
    // identity is bound to it only after every field is set.
    identityMap$$0.put(reservation$$0, reward$$4);
    E_2.g(Reward.class, reward$$4, "accountId", parcel$$1.readString());
    // Booleans travel as ints: write sends 1 for true and 0 for false, and read treats only 1 as
    // true.
    boolean isDeleted$$0 = parcel$$1.readInt() == 1;
    E_2.g(Reward.class, reward$$4, "isDeleted", isDeleted$$0);
    E_2.g(Reward.class, reward$$4, "walletBalance", parcel$$1.readInt());
    E_2.g(Reward.class, reward$$4, "imageUrl", parcel$$1.readString());
    E_2.g(Reward.class, reward$$4, "name", parcel$$1.readString());
    E_2.g(Reward.class, reward$$4, "description", parcel$$1.readString());
    E_2.g(Reward.class, reward$$4, "id", parcel$$1.readString());
    boolean isActive$$0 = parcel$$1.readInt() == 1;
    E_2.g(Reward.class, reward$$4, "isActive", isActive$$0);
    E_2.g(Reward.class, reward$$4, "programId", parcel$$1.readString());
    E_2.g(Reward.class, reward$$4, "longDesc", parcel$$1.readString());
    // The Outcome is read with the same map, so an Outcome shared with another object in this
    // parcel comes back as the same instance.
    E_2.g(Reward.class, reward$$4, "outcome", Outcome$$Parcelable.read(parcel$$1, identityMap$$0));
    identityMap$$0.put(identity$$0, reward$$4);
    return reward$$4;
  }

  public static void write(Reward reward$$1, Parcel parcel$$2, int flags, ParcelIdentityMap identityMap$$1)
  {
    int identity$$1 = identityMap$$1.getKey(reward$$1);
    if (identity$$1 != -1) {
      parcel$$2.writeInt(identity$$1);
      return;
    }
    parcel$$2.writeInt(identityMap$$1.add(reward$$1));
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "accountId"));
    parcel$$2.writeInt(((Boolean) E_2.e(reward$$1, Reward.class, "isDeleted")).booleanValue() ? 1 : 0);
    parcel$$2.writeInt((Integer) E_2.e(reward$$1, Reward.class, "walletBalance"));
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "imageUrl"));
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "name"));
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "description"));
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "id"));
    parcel$$2.writeInt(((Boolean) E_2.e(reward$$1, Reward.class, "isActive")).booleanValue() ? 1 : 0);
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "programId"));
    parcel$$2.writeString((String) E_2.e(reward$$1, Reward.class, "longDesc"));
    Outcome$$Parcelable.write((Outcome) E_2.e(reward$$1, Reward.class, "outcome"), parcel$$2, flags, identityMap$$1);
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(reward$$0, parcel$$0, flags, new ParcelIdentityMap());
  }

  @Override
  public Reward getParcel()
  {
    return reward$$0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

}
