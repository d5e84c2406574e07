/*
 * Flattens a NativeAppModule into an Android Parcel and rebuilds it, using a ParcelIdentityMap so
 * each object is written once and later references to it become just its id. The static write and
 * read must handle exactly the same fields in exactly the same order, because the parcel holds
 * bare values with no field names. Most fields go through E_2.e on write and E_2.g on read, naming
 * the field and its declaring class (NativeAppModule or Module); the rest are plain field access.
 * The instance wrapper methods bind one module to the Parcelable contract, starting each top-level
 * write with a fresh identity map.
 */
package com.albelix.module;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.mfClass.model.ParcelableCreator;
import com.albelix.myfitapplib.model.Template$$Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper that carries a single NativeAppModule through Android's Parcelable machinery; getParcel
 * hands the same object back.
 */
public class NativeAppModule$$Parcelable implements Parcelable, ParcelWrapper {
  private NativeAppModule nativeAppModule;

  public NativeAppModule$$Parcelable(NativeAppModule nativeAppModule) {
    this.nativeAppModule = nativeAppModule;
  }

  /**
   * Appends the module to the parcel. The nested Template and LoginSettings writers receive the
   * same identityMap, so an object reachable twice in one graph is written in full only once.
   */
  @SuppressWarnings("unchecked")
  public static void write(NativeAppModule nativeAppModule, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // An object already seen in this write produces only its id, which read resolves to the
    // instance it has already built.
    int identity = identityMap.getId(nativeAppModule);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // The id is reserved before any field is written, so a nested object pointing back at this
    // module is encoded as this id instead of recursing without end.
    parcel.writeInt(identityMap.reserveId(nativeAppModule));
    parcel.writeString((String)E_2.e(nativeAppModule, NativeAppModule.class, "ssoSettingsId"));
    parcel.writeString((String)E_2.e(nativeAppModule, NativeAppModule.class, "androidPackageName"));
    parcel.writeString((String)E_2.e(nativeAppModule, NativeAppModule.class, "playStoreUrl"));
    // Map encoding: -1 means null; otherwise the entry count, then key and value strings in turn
    // for each entry. An empty map writes 0 and reads back as an empty map, not null.
    if (nativeAppModule.ssoExtraParams == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(nativeAppModule.ssoExtraParams.size());
      for (Map.Entry<String, String> entry$ssoExtraParams : nativeAppModule.ssoExtraParams.entrySet()) {
            parcel.writeString(entry$ssoExtraParams.getKey());
            parcel.writeString(entry$ssoExtraParams.getValue());
        }
    }
    parcel.writeString((String)E_2.e(nativeAppModule, NativeAppModule.class, "friendlyName"));
    parcel.writeString(nativeAppModule.androidTargetUrl);
    parcel.writeInt((Integer)E_2.e(nativeAppModule, Module.class, "untilMidnightDays"));
    // Nullable Boolean encoding used throughout: -1 for null, else 1 followed by 1 or 0, so a
    // present value takes two ints and a null takes one.
    if (((Boolean)E_2.e(nativeAppModule, Module.class, "showActivityDensity")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(nativeAppModule, Module.class, "showActivityDensity")) ? 1 : 0);
    }
    if (((Boolean)E_2.e(nativeAppModule, Module.class, "licenceCheckEnabled")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(nativeAppModule, Module.class, "licenceCheckEnabled")) ? 1 : 0);
    }
    parcel.writeString((String)E_2.e(nativeAppModule, Module.class, "linkedMember"));
    // Same presence-flag scheme for the nullable Integer clubId: -1, or 1 and then the value.
    if (nativeAppModule.clubId == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(nativeAppModule.clubId);
    }
    parcel.writeString((String)E_2.e(nativeAppModule, Module.class, "helpUrl"));
    Template$$Parcelable.write(nativeAppModule.facebookTemplate, parcel, flags, identityMap);
    parcel.writeInt(nativeAppModule.modulePartOfApp ? 1 : 0);
    parcel.writeString((String)E_2.e(nativeAppModule, Module.class, "filters"));
    // Enums travel as their name() string, with null written as a null string.
    parcel.writeString(nativeAppModule.type == null ? null : nativeAppModule.type.name());
    if (((Boolean)E_2.e(nativeAppModule, Module.class, "hidePriceIfZero")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(nativeAppModule, Module.class, "hidePriceIfZero")) ? 1 : 0);
    }
    parcel.writeString(nativeAppModule.param1);
    parcel.writeInt((Integer)E_2.e(nativeAppModule, Module.class, "srcType"));
    parcel.writeInt((Integer)E_2.e(nativeAppModule, Module.class, "identityProviderId"));
    if (((Boolean)E_2.e(nativeAppModule, Module.class, "showWaitListDetail")) == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(((Boolean)E_2.e(nativeAppModule, Module.class, "showWaitListDetail")) ? 1 : 0);
    }
    parcel.writeString(nativeAppModule.name);
    LoginSettings$$Parcelable.write((LoginSettings)E_2.e(nativeAppModule, Module.class, "loginSettings"), parcel, flags, identityMap);
    parcel.writeString(nativeAppModule.layoutType);
    // The nullable id is flagged with an int but its value is written as a long, and read must
    // match with readLong.
    if (nativeAppModule.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(nativeAppModule.id);
    }
    parcel.writeString(nativeAppModule.additionalSettingsId);
  }

  /**
   * Rebuilds a module from the parcel, consuming values in the order write produced them. The
   * first int is either an id already resolved in this read or the id of a new object whose fields
   * follow.
   */
  public static NativeAppModule read(Parcel parcel, ParcelIdentityMap identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsId(identity)) {
      // A known id whose object is still being built means the parcel refers to an instance that
      // cannot be completed yet, so reading stops with ParcelLoopException.
      if (identityMap.isInProgress(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (NativeAppModule) identityMap.instances.get(identity);
    } else {
      // The new instance is registered under a fresh reservation before its fields are read, so
      // nested readers that meet a reference back to it get this partly filled object.
      int reservation = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
      NativeAppModule nativeAppModule = new com.albelix.module.NativeAppModule();
      identityMap.put(reservation, nativeAppModule);
      E_2.g(NativeAppModule.class, nativeAppModule, "ssoSettingsId", parcel.readString());
      E_2.g(NativeAppModule.class, nativeAppModule, "androidPackageName", parcel.readString());
      E_2.g(NativeAppModule.class, nativeAppModule, "playStoreUrl", parcel.readString());
      HashMap<String, String> ssoExtraParams = null;
      int size$ssoExtraParams = parcel.readInt();
      if (size$ssoExtraParams >= 0) {
        if (size$ssoExtraParams < 0) {
          throw new ParcelLoopException("Expected size must be non-negative");
        } else {
          float c$ssoExtraParams;
          // Capacity sized so the map need not grow at the default 0.75 load factor: a size of 2
          // gives 3; a size of 6 gives 6 / 0.75 + 1 = 9; very large sizes fall to Float.MAX_VALUE,
          // which the int cast clamps to Integer.MAX_VALUE.
          if (size$ssoExtraParams < 3) {
            c$ssoExtraParams = (float) (size$ssoExtraParams+1);
          } else if (size$ssoExtraParams < 1073741824) {
            c$ssoExtraParams = (float) (size$ssoExtraParams / 0.75F + 1.0F);
          } else {
            c$ssoExtraParams = Float.MAX_VALUE;
          }

          int capacity$ssoExtraParams = (int) c$ssoExtraParams;
          ssoExtraParams = new HashMap<String, String>(capacity$ssoExtraParams);
          for (int i$ssoExtraParams = 0; i$ssoExtraParams < size$ssoExtraParams; i$ssoExtraParams++) {
            String key$ssoExtraParams;
            String dataEntry$ssoExtraParams;
            key$ssoExtraParams = parcel.readString();
            dataEntry$ssoExtraParams = parcel.readString();
            ssoExtraParams.put(key$ssoExtraParams, dataEntry$ssoExtraParams);
          }
        }
      }
      nativeAppModule.ssoExtraParams = ssoExtraParams;
      E_2.g(NativeAppModule.class, nativeAppModule, "friendlyName", parcel.readString());
      nativeAppModule.androidTargetUrl = parcel.readString();
      E_2.g(Module.class, nativeAppModule, "untilMidnightDays", parcel.readInt());
      // The ternary reads the flag int first and reads a second int only when the flag is not
      // negative, matching write's one-or-two-int layout; 1 becomes true, anything else false.
      E_2.g(Module.class, nativeAppModule, "showActivityDensity", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      E_2.g(Module.class, nativeAppModule, "licenceCheckEnabled", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      E_2.g(Module.class, nativeAppModule, "linkedMember", parcel.readString());
      nativeAppModule.clubId = parcel.readInt() < 0 ? null : parcel.readInt();
      E_2.g(Module.class, nativeAppModule, "helpUrl", parcel.readString());
      // Nested objects are read with the shared identityMap so references resolved here stay the
      // same instance across the graph.
      nativeAppModule.facebookTemplate = Template$$Parcelable.read(parcel, identityMap);
      nativeAppModule.modulePartOfApp = parcel.readInt() == 1;
      E_2.g(Module.class, nativeAppModule, "filters", parcel.readString());
      String enumName$type = parcel.readString();
      // Enum.valueOf throws IllegalArgumentException if the name does not match a constant of
      // Module.ModuleType.
      nativeAppModule.type = enumName$type == null ? null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, enumName$type);
      E_2.g(Module.class, nativeAppModule, "hidePriceIfZero", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      nativeAppModule.param1 = parcel.readString();
      E_2.g(Module.class, nativeAppModule, "srcType", parcel.readInt());
      E_2.g(Module.class, nativeAppModule, "identityProviderId", parcel.readInt());
      E_2.g(Module.class, nativeAppModule, "showWaitListDetail", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      nativeAppModule.name = parcel.readString();
      E_2.g(Module.class, nativeAppModule, "loginSettings", LoginSettings$$Parcelable.read(parcel, identityMap));
      nativeAppModule.layoutType = parcel.readString();
      nativeAppModule.id = parcel.readInt() < 0 ? null : parcel.readLong();
      nativeAppModule.additionalSettingsId = parcel.readString();
      // Records the finished module under the id read from the parcel, so later references to that
      // id in this read return it.
      identityMap.put(identity, nativeAppModule);
      return nativeAppModule;
    }
  }

  /**
   * 0 declares no special objects such as file descriptors in the flattened form.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new identity map per call keeps ids scoped to this one top-level write.
    NativeAppModule$$Parcelable.write(nativeAppModule, parcel, flags, new ParcelIdentityMap());
  }

  @Override
  public NativeAppModule getParcel() {
    return nativeAppModule;
  }

  /**
   * Android looks up this static CREATOR field to rebuild the Parcelable; its behaviour lives in
   * ParcelableCreator.
   */
  public static final Parcelable.Creator<NativeAppModule$$Parcelable> CREATOR = new ParcelableCreator(23);
}
