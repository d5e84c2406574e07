/*
 * Writes a LegendActivityType into an Android Parcel and reads it back, using a ParcelIdentityMap
 * so an object reached twice is stored once and later referenced by its id. The fields go in a
 * fixed order: isExpanded, hasActivities, the activities list, name, canShow and id. read must
 * take them in that same order. Each schedule item in the list goes to
 * LegendScheduleItem$$Parcelable with the same map, so items shared with other parts of the parcel
 * stay shared.
 */
package com.albelix.legend.modal;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

import java.util.ArrayList;
import java.util.List;

public class LegendActivityType$$Parcelable
    implements Parcelable, ParcelWrapper
{

  private com.albelix.legend.modal.LegendActivityType legendActivityType$$0;

  public LegendActivityType$$Parcelable(com.albelix.legend.modal.LegendActivityType legendActivityType$$2) {
    legendActivityType$$0 = legendActivityType$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(legendActivityType$$0, parcel$$0, flags, new ParcelIdentityMap());
  }

  public static void write(com.albelix.legend.modal.LegendActivityType legendActivityType$$1, Parcel parcel$$1, int flags, ParcelIdentityMap identityMap$$0) {
    int identity$$0 = identityMap$$0.findId(legendActivityType$$1);
    // An object already written in this pass is written as its id alone.
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(identityMap$$0.register(legendActivityType$$1));
    // Booleans are written as 1 or 0, and read treats only 1 as true.
    parcel$$1.writeInt(legendActivityType$$1.isExpanded ? 1 : 0);
    // hasActivities and id are named against LegendActivitySection, not LegendActivityType. write
    // and read use the same class and field strings, so they must change together.
    parcel$$1.writeInt(((Boolean) E_2.e((Object) legendActivityType$$1, com.albelix.legend.modal.LegendActivitySection.class, "hasActivities")) ? 1 : 0);
    List<com.albelix.legend.modal.LegendScheduleItem> list$$0 = legendActivityType$$1.activities;
    // A null list is written as -1, and a list of two items as 2 followed by both items, so null
    // and empty stay distinct.
    if (list$$0 == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(list$$0.size());
      for (com.albelix.legend.modal.LegendScheduleItem item$$0 : list$$0) {
        LegendScheduleItem$$Parcelable.write(item$$0, parcel$$1, flags, identityMap$$0);
      }
    }
    parcel$$1.writeString(legendActivityType$$1.name);
    parcel$$1.writeInt(legendActivityType$$1.canShow ? 1 : 0);
    parcel$$1.writeString((String) E_2.e((Object) legendActivityType$$1, com.albelix.legend.modal.LegendActivitySection.class, "id"));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.albelix.legend.modal.LegendActivityType getParcel() {
    return legendActivityType$$0;
  }

  public static final Parcelable.Creator<LegendActivityType$$Parcelable> CREATOR = new ParcelCreatorFactory(6);

  @SuppressWarnings("unused")
  public static com.albelix.legend.modal.LegendActivityType read(Parcel parcel$$3, ParcelIdentityMap identityMap$$2) {
    int identity$$2 = parcel$$3.readInt();
    if (identityMap$$2.containsId(identity$$2)) {
      if (identityMap$$2.isInProgress(identity$$2)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.albelix.legend.modal.LegendActivityType) identityMap$$2.instances.get(identity$$2);
    }
    // The empty object is placed under a reserved entry before any field is read, and under the
    // parcel's id only at the end.
    int reservation$$3 = identityMap$$2.register(ParcelIdentityMap.PLACEHOLDER);
    com.albelix.legend.modal.LegendActivityType legendActivityType$$3 = new com.albelix.legend.modal.LegendActivityType();
    identityMap$$2.put(reservation$$3, legendActivityType$$3);
    legendActivityType$$3.isExpanded = parcel$$3.readInt() == 1;
    boolean hasActivities$$2 = parcel$$3.readInt() == 1;
    E_2.g(com.albelix.legend.modal.LegendActivitySection.class, legendActivityType$$3, "hasActivities", hasActivities$$2);
    ArrayList<com.albelix.legend.modal.LegendScheduleItem> activities$$2;
    int int$$6 = parcel$$3.readInt();
    // Any negative count restores a null list, and zero gives an empty list.
    if (int$$6 < 0) {
      activities$$2 = null;
    } else {
      activities$$2 = new ArrayList<com.albelix.legend.modal.LegendScheduleItem>(int$$6);
      for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
        activities$$2.add(LegendScheduleItem$$Parcelable.read(parcel$$3, identityMap$$2));
      }
    }
    legendActivityType$$3.activities = activities$$2;
    legendActivityType$$3.name = parcel$$3.readString();
    legendActivityType$$3.canShow = parcel$$3.readInt() == 1;
    String generated_id$$2 = parcel$$3.readString();
    E_2.g(com.albelix.legend.modal.LegendActivitySection.class, legendActivityType$$3, "id", generated_id$$2);
    identityMap$$2.put(identity$$2, legendActivityType$$3);
    return legendActivityType$$3;
  }
}
