/*
 * Writes a LegendFacility into an Android Parcel and reads it back. After a leading int id taken
 * from a ParcelIdentityMap, write and read share one fixed order: identifier, isAvailable, name,
 * facilityIds. A facility already written in the same pass is stored as that id alone. read
 * rebuilds a facility with its no-argument constructor and resolves a repeated id to the instance
 * it built earlier.
 */
package com.albelix.legend.modal;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

public class LegendFacility$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private com.albelix.legend.modal.LegendFacility legendFacility$$0;

  public LegendFacility$$Parcelable(com.albelix.legend.modal.LegendFacility legendFacility$$2) {
    legendFacility$$0 = legendFacility$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new map for each top-level write means references are shared only inside that one write.
    write(legendFacility$$0, parcel$$0, flags, new ParcelIdentityMap());
  }

  public static void write(com.albelix.legend.modal.LegendFacility legendFacility$$1, Parcel parcel$$1, int flags, ParcelIdentityMap identityMap$$0) {
    int identity$$0 = identityMap$$0.findId(legendFacility$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.register(legendFacility$$1));
    parcel$$1.writeString((String) E_2.e((Object) legendFacility$$1, com.albelix.legend.modal.LegendFacility.class, "identifier"));
    // isAvailable is written as 1 or 0, and read turns only 1 back into true.
    parcel$$1.writeInt(legendFacility$$1.isAvailable ? 1 : 0);
    parcel$$1.writeString((String) E_2.e((Object) legendFacility$$1, com.albelix.legend.modal.LegendFacility.class, "name"));
    // facilityIds is written as a single string like the other text fields, and a null string goes
    // through writeString and readString as null.
    parcel$$1.writeString((String) E_2.e((Object) legendFacility$$1, com.albelix.legend.modal.LegendFacility.class, "facilityIds"));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.albelix.legend.modal.LegendFacility getParcel() {
    return legendFacility$$0;
  }

  public static final Parcelable.Creator<LegendFacility$$Parcelable> CREATOR = new ParcelCreatorFactory(8);

  @SuppressWarnings("unused")
  public static com.albelix.legend.modal.LegendFacility read(Parcel parcel$$3, ParcelIdentityMap identityMap$$2) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$2.containsId(identity$$2)) {
      // A repeated id whose build the map still reports as in progress throws ParcelLoopException
      // instead of returning a half-built facility.
      if (identityMap$$2.isInProgress(identity$$2)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.albelix.legend.modal.LegendFacility) identityMap$$2.instances.get(identity$$2);
    }
    // The empty facility is stored under a reserved entry first, and under the parcel's id after
    // its four fields are set.
    int reservation$$3 = identityMap$$2.register(ParcelIdentityMap.PLACEHOLDER);
    com.albelix.legend.modal.LegendFacility legendFacility$$3 = new com.albelix.legend.modal.LegendFacility();
    identityMap$$2.put(reservation$$3, legendFacility$$3);
    String identifier$$2 = parcel$$3.readString();
    E_2.g(com.albelix.legend.modal.LegendFacility.class, legendFacility$$3, "identifier", identifier$$2);
    legendFacility$$3.isAvailable = parcel$$3.readInt() == 1;
    String name$$2 = parcel$$3.readString();
    E_2.g(com.albelix.legend.modal.LegendFacility.class, legendFacility$$3, "name", name$$2);
    String facilityIds$$2 = parcel$$3.readString();
    E_2.g(com.albelix.legend.modal.LegendFacility.class, legendFacility$$3, "facilityIds", facilityIds$$2);
    identityMap$$2.put(identity$$2, legendFacility$$3);
    return legendFacility$$3;
  }
}
