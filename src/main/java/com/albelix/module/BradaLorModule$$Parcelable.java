/*
 * Turns a BradaLorModule into a flat sequence of Parcel values and back, so that it can travel
 * inside an Android Parcel. writeToParcel creates one identity map per top-level write and passes
 * it to the static write. write records each instance once and writes only the id when the same
 * instance comes up again. The static read walks the same sequence and either builds a new object
 * or returns the one already built for a repeated id. Nested Template and LoginSettings values go
 * through their own wrappers with the same map, nullable numbers and Booleans carry a -1 or 1
 * marker, and enums travel as their constant names.
 */
package com.albelix.module;

import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;

/**
 * Wraps a BradaLorModule for Android parcelling. The BradaLorModule fields go first, then the
 * shared Module fields. read and write must use the same order and encoding.
 */
public class BradaLorModule$$Parcelable implements Parcelable, ParcelWrapper {

  /**
   * Android's Parcelable contract requires this public static CREATOR field to rebuild the wrapper
   * from a Parcel.
   */
  public static final Parcelable.Creator<BradaLorModule$$Parcelable> CREATOR = new ParcelableCreator(28);
  /**
   * The wrapped object; writeToParcel serializes it and getParcel hands it back.
   */
  private BradaLorModule bradaLorModule$$0;

  public BradaLorModule$$Parcelable(BradaLorModule bradaLorModule$$2) {
    bradaLorModule$$0 = bradaLorModule$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh map per call means ids count only within this one write, and every nested wrapper
    // called from write shares it.
    write(bradaLorModule$$0, parcel, flags, new ParcelIdentityMap());
  }

  /**
   * Reads one BradaLorModule. The leading int is the writer's id for this instance.
   */
  public static BradaLorModule read(Parcel parcel, ParcelIdentityMap identityMap) {
    int handle = parcel.readInt();
    if (identityMap.contains(handle)) {
      // A known handle whose instance isInProgress still reports as being built is not returned;
      // reading stops with ParcelLoopException instead.
      if (identityMap.isInProgress(handle)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // For an instance already in the parcel, the writer emitted only this id, so the object
      // built earlier is returned and shared references stay shared.
      return (BradaLorModule) identityMap.instances.get(handle);
    }
    BradaLorModule bradaLorModule;
    // The new instance goes into the map under a freshly reserved id before any field is read, and
    // it is stored under the parcel's handle only at the end.
    int reservedHandle = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
    bradaLorModule = new BradaLorModule();
    identityMap.put(reservedHandle, bradaLorModule);
    bradaLorModule.bradaLorId = parcel.readString();
    // A primitive boolean is a single int: 1 gives true, and any other value gives false.
    bradaLorModule.completedWorkoutsEnabled = parcel.readInt() == 1;
    bradaLorModule.discoveryEnabled = parcel.readInt() == 1;
    bradaLorModule.recentlyViewedEnabled = parcel.readInt() == 1;
    bradaLorModule.favouritesEnabled = parcel.readInt() == 1;
    String bradaLorTabName;
    // A null string restores a null tab; any other string must be a BradaLorTab constant name, or
    // valueOf throws IllegalArgumentException.
    if ((bradaLorTabName = parcel.readString()) == null) {
      bradaLorModule.tabDefault = null;
    } else {
      bradaLorModule.tabDefault = BradaLorModule.BradaLorTab.valueOf(bradaLorTabName);
    }
    bradaLorModule.url = parcel.readString();
    // The shared Module fields start here; each E_2.g call takes the declaring class, the
    // instance, a field name and the value just read.
    E_2.g(Module.class, bradaLorModule, "untilMidnightDays", parcel.readInt());
    // Java evaluates left to right, so the marker int is read first and the value int only when
    // the marker is not negative: -1 gives null, and 1 followed by 0 gives FALSE.
    E_2.g(Module.class, bradaLorModule, "showActivityDensity", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
    E_2.g(Module.class, bradaLorModule, "licenceCheckEnabled", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
    E_2.g(Module.class, bradaLorModule, "linkedMember", parcel.readString());
    bradaLorModule.clubId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
    E_2.g(Module.class, bradaLorModule, "helpUrl", parcel.readString());
    // The nested template reads its own values from the same parcel and map, so its place in the
    // sequence must match write.
    bradaLorModule.facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
    bradaLorModule.modulePartOfApp = parcel.readInt() == 1;
    E_2.g(Module.class, bradaLorModule, "filters", parcel.readString());
    String modTypeName;
    if ((modTypeName = parcel.readString()) == null) {
      bradaLorModule.type = null;
    } else {
      bradaLorModule.type = Module.ModuleType.valueOf(modTypeName);
    }
    E_2.g(Module.class, bradaLorModule, "hidePriceIfZero", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
    bradaLorModule.param1 = parcel.readString();
    E_2.g(Module.class, bradaLorModule, "srcType", parcel.readInt());
    E_2.g(Module.class, bradaLorModule, "identityProviderId", parcel.readInt());
    E_2.g(Module.class, bradaLorModule, "showWaitListDetail", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
    bradaLorModule.name = parcel.readString();
    E_2.g(Module.class, bradaLorModule, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityMap));
    bradaLorModule.layoutType = parcel.readString();
    // The id is a marker int followed by a long, not by a second int.
    bradaLorModule.id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
    bradaLorModule.additionalSettingsId = parcel.readString();
    identityMap.put(handle, bradaLorModule);
    return bradaLorModule;
  }

  public static void write(BradaLorModule bradaLorModule, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // -1 from getId means this instance is not yet in the map; any other id is written alone, and
    // read returns the earlier object for it.
    int handle = identityMap.getId(bradaLorModule);
    if (handle != -1) {
      parcel.writeInt(handle);
      return;
    }
    // The reserved id is the leading int that read checks, and it is registered before any field
    // is written.
    parcel.writeInt(identityMap.reserveId(bradaLorModule));
    parcel.writeString(bradaLorModule.bradaLorId);
    parcel.writeInt(bradaLorModule.completedWorkoutsEnabled ? 1 : 0);
    parcel.writeInt(bradaLorModule.discoveryEnabled ? 1 : 0);
    parcel.writeInt(bradaLorModule.recentlyViewedEnabled ? 1 : 0);
    parcel.writeInt(bradaLorModule.favouritesEnabled ? 1 : 0);
    parcel.writeString(bradaLorModule.tabDefault == null ? null : bradaLorModule.tabDefault.name());
    parcel.writeString(bradaLorModule.url);
    parcel.writeInt((Integer) E_2.e(bradaLorModule, Module.class, "untilMidnightDays"));
    // Example: showActivityDensity TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes
    // only -1; read handles the same three cases.
    if (E_2.e(bradaLorModule, Module.class, "showActivityDensity") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean) E_2.e(bradaLorModule, Module.class, "showActivityDensity")) ? 1 : 0);
    }
    if (E_2.e(bradaLorModule, Module.class, "licenceCheckEnabled") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean) E_2.e(bradaLorModule, Module.class, "licenceCheckEnabled")) ? 1 : 0);
    }
    parcel.writeString((String) E_2.e(bradaLorModule, Module.class, "linkedMember"));
    if (bradaLorModule.clubId == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(bradaLorModule.clubId);
    }
    parcel.writeString((String) E_2.e(bradaLorModule, Module.class, "helpUrl"));
    // Written with this same identity map, at the position where read calls
    // Template$$Parcelable.read.
    Template$$Parcelable.write(bradaLorModule.facebookTemplate, parcel, flags, identityMap);
    parcel.writeInt(bradaLorModule.modulePartOfApp ? 1 : 0);
    parcel.writeString((String) E_2.e(bradaLorModule, Module.class, "filters"));
    parcel.writeString(bradaLorModule.type == null ? null : bradaLorModule.type.name());
    if (E_2.e(bradaLorModule, Module.class, "hidePriceIfZero") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean) E_2.e(bradaLorModule, Module.class, "hidePriceIfZero")) ? 1 : 0);
    }
    parcel.writeString(bradaLorModule.param1);
    parcel.writeInt((Integer) E_2.e(bradaLorModule, Module.class, "srcType"));
    parcel.writeInt((Integer) E_2.e(bradaLorModule, Module.class, "identityProviderId"));
    if (E_2.e(bradaLorModule, Module.class, "showWaitListDetail") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean) E_2.e(bradaLorModule, Module.class, "showWaitListDetail")) ? 1 : 0);
    }
    parcel.writeString(bradaLorModule.name);
    LoginSettings$$Parcelable.write((LoginSettings) E_2.e(bradaLorModule, Module.class, "loginSettings"), parcel, flags, identityMap);
    parcel.writeString(bradaLorModule.layoutType);
    // A null id writes just -1; otherwise write emits 1 and the long, which read turns back into a
    // Long.
    if (bradaLorModule.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(bradaLorModule.id);
    }
    parcel.writeString(bradaLorModule.additionalSettingsId);
  }

  @Override
  public BradaLorModule getParcel() {
    // Returns the instance that was passed to the constructor.
    return bradaLorModule$$0;
  }
}
