/*
 * Parcels a QRCodeScanner and rebuilds it, reading and writing only through its getters and
 * setters rather than direct field access. A ParcelIdentityMap lets an object already written be
 * replaced by its id and resolves ids back to built instances on read. The field order is specific
 * to this class (licenceCheckEnabled comes before showActivityDensity, unlike the other module
 * writers) and read must consume values in precisely the order write emits them.
 */
package com.albelix.module;

import exceptions.ParcelLoopException;
import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.mfClass.model.ParcelableCreator;

/**
 * Holds one QRCodeScanner for Parcelable use and returns it from getParcel.
 */
public class QRCodeScanner$$Parcelable implements Parcelable, ParcelWrapper {
  private QRCodeScanner qRCodeScanner;

  public QRCodeScanner$$Parcelable(QRCodeScanner qRCodeScanner) {
    this.qRCodeScanner = qRCodeScanner;
  }

  /**
   * Encodes the scanner; only the LoginSettings writer is nested, and it shares the same identity
   * map.
   */
  @SuppressWarnings("unchecked")
  public static void write(QRCodeScanner qRCodeScanner, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // Already-written instances are emitted as their id alone.
    int identity = identityMap.getId(qRCodeScanner);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // Reserved first, so a LoginSettings graph pointing back at this scanner closes on the id.
    parcel.writeInt(identityMap.reserveId(qRCodeScanner));
    parcel.writeString(qRCodeScanner.getScanInstructions());
    // getNfcEnabled may be null: -1 marks absence, otherwise 1 then 1 or 0.
    if (qRCodeScanner.getNfcEnabled() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(qRCodeScanner.getNfcEnabled() ? 1 : 0);
    }
    parcel.writeString(qRCodeScanner.getMoreInfoUrl());
    // getUntilMidnightDays is written as a plain int with no presence flag, so read restores it
    // directly with setUntilMidnightDays.
    parcel.writeInt(qRCodeScanner.getUntilMidnightDays());
    if (qRCodeScanner.isLicenceCheckEnabled() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(qRCodeScanner.isLicenceCheckEnabled() ? 1 : 0);
    }
    if (qRCodeScanner.getShowActivityDensity() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(qRCodeScanner.getShowActivityDensity() ? 1 : 0);
    }
    parcel.writeString(qRCodeScanner.getLinkedMember());
    if (qRCodeScanner.getClubId() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(qRCodeScanner.getClubId());
    }
    parcel.writeString(qRCodeScanner.getHelpUrl());
    parcel.writeInt(qRCodeScanner.isModulePartOfApp() ? 1 : 0);
    parcel.writeString(qRCodeScanner.getFilters());
    // The type enum is stored by name, null when absent.
    parcel.writeString(qRCodeScanner.getType() == null ? null : qRCodeScanner.getType().name());
    if (qRCodeScanner.getHidePriceIfZero() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(qRCodeScanner.getHidePriceIfZero() ? 1 : 0);
    }
    parcel.writeString(qRCodeScanner.getParam1());
    parcel.writeInt(qRCodeScanner.getSrcType());
    parcel.writeInt(qRCodeScanner.getIdentityProviderId());
    if (qRCodeScanner.getShowWaitListDetail() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(qRCodeScanner.getShowWaitListDetail() ? 1 : 0);
    }
    parcel.writeString(qRCodeScanner.getName());
    LoginSettings$$Parcelable.write(qRCodeScanner.getLoginSettings(), parcel, flags, identityMap);
    parcel.writeString(qRCodeScanner.getLayoutType());
    // Nullable id is a presence flag followed by a long.
    if (qRCodeScanner.getId() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(qRCodeScanner.getId());
    }
  }

  /**
   * Rebuilds a scanner, calling each setter in the same sequence write used for the getters.
   */
  public static QRCodeScanner read(Parcel parcel, ParcelIdentityMap identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsId(identity)) {
      // An id still under construction signals a loop that cannot be resolved, ending the read
      // with ParcelLoopException.
      if (identityMap.isInProgress(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (QRCodeScanner) identityMap.instances.get(identity);
    } else {
      // The empty scanner is put in the map before any setter runs so a nested back-reference
      // resolves to it.
      int reservation = identityMap.reserveId(ParcelIdentityMap.PLACEHOLDER);
      QRCodeScanner qRCodeScanner = new com.albelix.module.QRCodeScanner();
      identityMap.put(reservation, qRCodeScanner);
      qRCodeScanner.setScanInstructions(parcel.readString());
      // The flag is read first, and a second int is read only when it is not negative; 1 means
      // true.
      qRCodeScanner.setNfcEnabled(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      qRCodeScanner.setMoreInfoUrl(parcel.readString());
      qRCodeScanner.setUntilMidnightDays(parcel.readInt());
      qRCodeScanner.setLicenceCheckEnabled(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      qRCodeScanner.setShowActivityDensity(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      qRCodeScanner.setLinkedMember(parcel.readString());
      qRCodeScanner.setClubId(parcel.readInt() < 0 ? null : parcel.readInt());
      qRCodeScanner.setHelpUrl(parcel.readString());
      qRCodeScanner.setModulePartOfApp(parcel.readInt() == 1);
      qRCodeScanner.setFilters(parcel.readString());
      String enumName$type = parcel.readString();
      // Enum.valueOf rejects a name that is not a Module.ModuleType constant with
      // IllegalArgumentException.
      qRCodeScanner.setType(enumName$type == null ? null : (Module.ModuleType) Enum.valueOf(Module.ModuleType.class, enumName$type));
      qRCodeScanner.setHidePriceIfZero(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      qRCodeScanner.setParam1(parcel.readString());
      qRCodeScanner.setSrcType(parcel.readInt());
      qRCodeScanner.setIdentityProviderId(parcel.readInt());
      qRCodeScanner.setShowWaitListDetail(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      qRCodeScanner.setName(parcel.readString());
      qRCodeScanner.setLoginSettings(LoginSettings$$Parcelable.read(parcel, identityMap));
      qRCodeScanner.setLayoutType(parcel.readString());
      // Reads readLong after a non-negative flag, mirroring writeLong in write.
      qRCodeScanner.setId(parcel.readInt() < 0 ? null : parcel.readLong());
      // The finished scanner is stored under the id from the start of the parcel for later
      // references.
      identityMap.put(identity, qRCodeScanner);
      return qRCodeScanner;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Top-level writes use a fresh identity map, so ids are local to one parcel.
    QRCodeScanner$$Parcelable.write(qRCodeScanner, parcel, flags, new ParcelIdentityMap());
  }

  @Override
  public QRCodeScanner getParcel() {
    return qRCodeScanner;
  }

  /**
   * Android finds this CREATOR by name when unparcelling; ParcelableCreator provides the
   * implementation.
   */
  public static final Parcelable.Creator<QRCodeScanner$$Parcelable> CREATOR = new ParcelableCreator(25);
}
