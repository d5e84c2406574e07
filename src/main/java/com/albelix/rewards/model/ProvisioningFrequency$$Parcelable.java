/*
 * Writes a ProvisioningFrequency into an Android Parcel and reads it back, passing each value
 * through E_2.e or E_2.g under its field name. write emits an identity integer, then hours, name
 * and occurance, and read consumes the same sequence. The two orders must stay identical, or every
 * later value in the parcel is misread. Identities come from a ParcelIdentityMap that callers such
 * as the Outcome wrapper share, so one instance reached twice is written once and read back as one
 * object.
 */
package com.albelix.rewards.model;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

import creators.ParcelCreatorFactory;
import errors.ParcelRuntimeException;

public class ProvisioningFrequency$$Parcelable
    implements Parcelable, ParcelWrapper
{

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<ProvisioningFrequency$$Parcelable> CREATOR = new ParcelCreatorFactory(22);

  private ProvisioningFrequency provisioningFrequency$$0;

  public ProvisioningFrequency$$Parcelable(ProvisioningFrequency provisioningFrequency$$2)
  {
    this.provisioningFrequency$$0 = provisioningFrequency$$2;
  }

  public static ProvisioningFrequency read(Parcel parcel$$1, ParcelIdentityMap identityMap$$0)
  {
    // The identity comes first: a known one returns the stored instance, and one still reserved
    // signals a loop that the read has no way to finish.
    int identity$$0 = parcel$$1.readInt();
    if (identityMap$$0.containsKey(identity$$0)) {
      if (identityMap$$0.isReserved(identity$$0)) {
        throw new ParcelRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ProvisioningFrequency) identityMap$$0.values.get(identity$$0);
    }
    // reserve an identity so that cyclic references can be detected
    int reservation$$0 = identityMap$$0.add(ParcelIdentityMap.RESERVATION);
    ProvisioningFrequency provisioningFrequency$$4 = new ProvisioningFrequency();
    identityMap$$0.put(reservation$$0, provisioningFrequency$$4);
    E_2.g(ProvisioningFrequency.class, provisioningFrequency$$4, "hours", parcel$$1.readInt());
    E_2.g(ProvisioningFrequency.class, provisioningFrequency$$4, "name", parcel$$1.readString());
    E_2.g(ProvisioningFrequency.class, provisioningFrequency$$4, "occurance", parcel$$1.readInt());
    identityMap$$0.put(identity$$0, provisioningFrequency$$4);
    return provisioningFrequency$$4;
  }

  public static void write(ProvisioningFrequency provisioningFrequency$$1, Parcel parcel$$2, int flags, ParcelIdentityMap identityMap$$1)
  {
    int identity$$1 = identityMap$$1.getKey(provisioningFrequency$$1);
    // -1 means the map has not seen this instance, so a new identity and all fields follow;
    // otherwise only the identity is written.
    if (identity$$1 != -1) {
      parcel$$2.writeInt(identity$$1);
      return;
    }
    parcel$$2.writeInt(identityMap$$1.add(provisioningFrequency$$1));
    parcel$$2.writeInt((Integer) E_2.e(provisioningFrequency$$1, ProvisioningFrequency.class, "hours"));
    parcel$$2.writeString((String) E_2.e(provisioningFrequency$$1, ProvisioningFrequency.class, "name"));
    parcel$$2.writeInt((Integer) E_2.e(provisioningFrequency$$1, ProvisioningFrequency.class, "occurance"));
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags)
  {
    // A fresh map is made for each top-level write, so identities are shared only within one
    // parcel.
    write(provisioningFrequency$$0, parcel$$0, flags, new ParcelIdentityMap());
  }

  @Override
  public ProvisioningFrequency getParcel()
  {
    return provisioningFrequency$$0;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

}
