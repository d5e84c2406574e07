package com.albelix.legend.modal;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;

import android.os.Parcel;

import com.google.android.gms.internal.play_billing.E_2;

/**
 * Writes a LegendActivity into a parcel and reads it back, as part of the schedule item that holds it. It
 * writes an identity id first, then identifier and name in that order.
 */
public class LegendActivity$$Parcelable {

  public static void write(LegendActivity item, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    int identity = identityMap.findId(item);
    // One already written in this parcel writes only its id, and read returns the same instance.
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.register(item));
    parcel.writeString((String) E_2.e((Object) item, LegendActivity.class, "identifier"));
    parcel.writeString((String) E_2.e((Object) item, LegendActivity.class, "name"));
  }

  public static LegendActivity read(Parcel parcel, ParcelIdentityMap identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsId(identity)) {
      if (identityMap.isInProgress(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LegendActivity) identityMap.instances.get(identity);
    }
    int reservation = identityMap.register(ParcelIdentityMap.PLACEHOLDER);
    LegendActivity item = new LegendActivity();
    identityMap.put(reservation, item);
    E_2.g(LegendActivity.class, item, "identifier", parcel.readString());
    E_2.g(LegendActivity.class, item, "name", parcel.readString());
    identityMap.put(identity, item);
    return item;
  }
}
