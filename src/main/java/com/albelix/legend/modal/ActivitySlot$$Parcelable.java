/*
 * Writes an ActivitySlot into an Android Parcel and reads it back, using a ParcelIdentityMap to
 * keep shared object references intact. write starts with an int id; for an object not yet in the
 * map it then writes the offer, the site and five plain fields in a fixed order, and read takes
 * them back in the same order. The nested offer and site go through LegendOffer$$Parcelable and
 * Site$$Parcelable with the same map, so an object met twice is written once and afterwards only
 * by its id.
 */
package com.albelix.legend.modal;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

import java.io.Serializable;
import java.util.Date;

public class ActivitySlot$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private com.albelix.legend.modal.ActivitySlot activitySlot$$0;

  public ActivitySlot$$Parcelable(com.albelix.legend.modal.ActivitySlot activitySlot$$2) {
    activitySlot$$0 = activitySlot$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts a fresh identity map, so sharing is tracked only within one
    // parcel write.
    write(activitySlot$$0, parcel$$0, flags, new ParcelIdentityMap());
  }

  public static void write(com.albelix.legend.modal.ActivitySlot activitySlot$$1, Parcel parcel$$1, int flags, ParcelIdentityMap identityMap$$0) {
    int identity$$0 = identityMap$$0.findId(activitySlot$$1);
    // An object already registered in this write is written as its id alone, and read resolves
    // that id to the instance it built earlier.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.register(activitySlot$$1));
    LegendOffer$$Parcelable.write((com.albelix.legend.modal.LegendOffer) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "offer"), parcel$$1, flags, identityMap$$0);
    Site$$Parcelable.write((com.albelix.legend.modal.Site) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "site"), parcel$$1, flags, identityMap$$0);
    // maximumUses and remainingUses are written as plain ints. The field order here must match
    // read exactly, or every later value is read into the wrong field.
    parcel$$1.writeInt((Integer) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "maximumUses"));
    // Dates go through writeSerializable and are cast back to Date on read.
    parcel$$1.writeSerializable((Serializable) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "startTime"));
    parcel$$1.writeString((String) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "id"));
    parcel$$1.writeSerializable((Serializable) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "endTime"));
    parcel$$1.writeInt((Integer) E_2.e((Object) activitySlot$$1, com.albelix.legend.modal.ActivitySlot.class, "remainingUses"));
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public com.albelix.legend.modal.ActivitySlot getParcel() {
    return activitySlot$$0;
  }

  public static final Parcelable.Creator<ActivitySlot$$Parcelable> CREATOR = new ParcelCreatorFactory(3);

  @SuppressWarnings("unused")
  public static com.albelix.legend.modal.ActivitySlot read(Parcel parcel$$3, ParcelIdentityMap identityMap$$2) {
    int identity$$2 = parcel$$3.readInt();
    // An id seen before returns the stored instance, but if the map reports that id still in
    // progress, a ParcelLoopException stops the read.
    if (identityMap$$2.containsId(identity$$2)) {
      if (identityMap$$2.isInProgress(identity$$2)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.albelix.legend.modal.ActivitySlot) identityMap$$2.instances.get(identity$$2);
    }
    // The slot is created empty and placed under a reserved entry before its fields are read. It
    // is stored under the id from the parcel once all seven fields are set.
    int reservation$$3 = identityMap$$2.register(ParcelIdentityMap.PLACEHOLDER);
    com.albelix.legend.modal.ActivitySlot activitySlot$$3 = new com.albelix.legend.modal.ActivitySlot();
    identityMap$$2.put(reservation$$3, activitySlot$$3);
    com.albelix.legend.modal.LegendOffer offer$$1 = LegendOffer$$Parcelable.read(parcel$$3, identityMap$$2);
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "offer", offer$$1);
    com.albelix.legend.modal.Site site$$1 = Site$$Parcelable.read(parcel$$3, identityMap$$2);
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "site", site$$1);
    int maximumUses$$1 = parcel$$3.readInt();
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "maximumUses", maximumUses$$1);
    Date startTime$$1 = (Date) parcel$$3.readSerializable();
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "startTime", startTime$$1);
    String id$$1 = parcel$$3.readString();
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "id", id$$1);
    Date endTime$$1 = (Date) parcel$$3.readSerializable();
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "endTime", endTime$$1);
    int remainingUses$$1 = parcel$$3.readInt();
    E_2.g(com.albelix.legend.modal.ActivitySlot.class, activitySlot$$3, "remainingUses", remainingUses$$1);
    identityMap$$2.put(identity$$2, activitySlot$$3);
    return activitySlot$$3;
  }
}
