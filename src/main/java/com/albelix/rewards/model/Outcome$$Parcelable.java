/*
 * Writes an Outcome into an Android Parcel and rebuilds it, passing each value through E_2.e or
 * E_2.g under its field name. Each object gets an integer identity in a ParcelIdentityMap that is
 * shared across nested calls. An instance already written is therefore sent as its identity alone
 * and read back as the same instance. The nested ProvisioningFrequency goes through its own
 * wrapper using the same map.
 */
package com.albelix.rewards.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import creators.ParcelCreatorFactory;
import errors.ParcelRuntimeException;

public class Outcome$$Parcelable
    implements Parcelable, ParcelWrapper
{

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<Outcome$$Parcelable> CREATOR = new ParcelCreatorFactory(21);

  private Outcome outcome$$0;

  public Outcome$$Parcelable(Outcome outcome$$2)
  {
    this.outcome$$0 = outcome$$2;
  }

  public static Outcome read(Parcel parcel$$1, ParcelIdentityMap identityMap$$0)
  {
    // A known identity returns the instance already built; one that is still reserved means this
    // object is being read inside its own construction, which cannot be finished.
    int identity$$0 = parcel$$1.readInt();
    if (identityMap$$0.containsKey(identity$$0)) {
      if (identityMap$$0.isReserved(identity$$0)) {
        throw new ParcelRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Outcome) identityMap$$0.values.get(identity$$0);
    }
    // reserve an identity so that cyclic references can be detected
    int reservation$$0 = identityMap$$0.add(ParcelIdentityMap.RESERVATION);
    Outcome outcome$$4 = new Outcome();
    // The new instance is stored under the reservation before its nested fields are read, and
    // under the parcel's identity only once it is complete.
    identityMap$$0.put(reservation$$0, outcome$$4);
    // Field order here must match write: provisioningFrequency, then action, then value.
    E_2.g(Outcome.class, outcome$$4, "provisioningFrequency", ProvisioningFrequency$$Parcelable.read(parcel$$1, identityMap$$0));
    E_2.g(Outcome.class, outcome$$4, "action", parcel$$1.readString());
    E_2.g(Outcome.class, outcome$$4, "value", parcel$$1.readInt());
    identityMap$$0.put(identity$$0, outcome$$4);
    return outcome$$4;
  }

  public static void write(Outcome outcome$$1, Parcel parcel$$2, int flags, ParcelIdentityMap identityMap$$1)
  {
    int identity$$1 = identityMap$$1.getKey(outcome$$1);
    if (identity$$1 != -1) {
      parcel$$2.writeInt(identity$$1);
      return;
    }
    parcel$$2.writeInt(identityMap$$1.add(outcome$$1));
    ProvisioningFrequency$$Parcelable.write((ProvisioningFrequency) E_2.e(outcome$$1, Outcome.class,
        "provisioningFrequency"), parcel$$2, flags, identityMap$$1);
    parcel$$2.writeString((String) E_2.e(outcome$$1, Outcome.class, "action"));
    parcel$$2.writeInt((Integer) E_2.e(outcome$$1, Outcome.class, "value"));
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    write(outcome$$0, parcel$$0, flags, new ParcelIdentityMap());
  }

  @Override
  public Outcome getParcel()
  {
    return outcome$$0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

}
