/*
 * Flattens an MFEventScheduleButtons into an Android Parcel and rebuilds it. Each object is
 * tracked in a ParcelIdentityMap, so an instance seen twice is written once and later referenced
 * by its id. write emits an id followed by every field in a fixed sequence, recursing into
 * EventScheduleButtonEligibility$$Parcelable with the same map. read consumes that same sequence
 * and must stay in step with write field for field. Public fields are accessed directly, while the
 * class's private fields go through E_2.e and E_2.g keyed by field name.
 */
package com.albelix.mfClass.model;

import app.parcel.ParcelWrapper;
import app.parcel.ParcelIdentityMap;
import errors.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.gsClass.modal.ParcelCreatorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

// $$Parcelable: Parcelable Pattern Implementation for com.albelix.mfClass.model.MFEventScheduleButtons
@SuppressWarnings("unchecked")
public class MFEventScheduleButtons$$Parcelable implements Parcelable, ParcelWrapper {

  /**
   * Android looks up this static CREATOR field to recreate the wrapper when a parcel is
   * unmarshalled.
   */
  public static final Parcelable.Creator<MFEventScheduleButtons$$Parcelable> CREATOR = new ParcelCreatorFactory(21);

  private com.albelix.mfClass.model.MFEventScheduleButtons wrappedButtons;

  public MFEventScheduleButtons$$Parcelable(com.albelix.mfClass.model.MFEventScheduleButtons buttons) {
    wrappedButtons = buttons;
  }

  @Override
  public com.albelix.mfClass.model.MFEventScheduleButtons getParcel() {
    return wrappedButtons;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh identity map per top-level call means ids are only meaningful within this one
    // parcel.
    write(wrappedButtons, parcel, flags, new ParcelIdentityMap());
  }

  public static void write(com.albelix.mfClass.model.MFEventScheduleButtons buttons, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
    // getId returns -1 for an instance not yet written. Any other value means this object was
    // already written earlier in this parcel, so only its id is emitted and read returns the
    // earlier instance.
    int identity = identityMap.getId(buttons);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // On first sighting a new id is reserved and written, then the fields follow in the exact
      // sequence read expects; reordering, adding or dropping a line here needs the matching
      // change in read.
      parcel.writeInt(identityMap.reserveId(buttons));
      parcel.writeString(buttons.buttonName);
      parcel.writeString(buttons.buttonBorderColor);
      // Passing the same identityMap lets an eligibility object shared with another button be
      // written only once.
      com.albelix.mfClass.model.EventScheduleButtonEligibility$$Parcelable.write((com.albelix.mfClass.model.EventScheduleButtonEligibility) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "eligibility"), parcel, flags, identityMap);
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "title"));
      com.albelix.mfClass.model.MFEventScheduleButtons.ButtonType type = ((com.albelix.mfClass.model.MFEventScheduleButtons.ButtonType) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "type"));
      // Enums travel as their constant name, with a null string for null, so renaming a constant
      // breaks reading any parcel that holds the old name.
      parcel.writeString(type == null ? null : type.name());
      // Nullable Booleans use a presence marker: null writes only -1, otherwise 1 followed by 1 or
      // 0, so false becomes the pair 1, 0.
      if (buttons.showSuccessAnimation == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(buttons.showSuccessAnimation  ? 1 : 0);
      }
      parcel.writeString(buttons.alertTitle);
      // postParams goes through Java serialization, so every value stored in it must be
      // Serializable for this call to succeed.
      parcel.writeSerializable(buttons.postParams);
      parcel.writeString(buttons.appLink);
      com.albelix.mfClass.model.MFEventScheduleButtons.ClientSuccessAction clientSuccessAction = ((com.albelix.mfClass.model.MFEventScheduleButtons.ClientSuccessAction) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "clientSuccessAction"));
      parcel.writeString(clientSuccessAction == null ? null : clientSuccessAction.name());
      if (buttons.showOkButton == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(buttons.showOkButton  ? 1 : 0);
      }
      parcel.writeString(buttons.bodyString);
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "linkUrl"));
      parcel.writeString(buttons.eventName);
      parcel.writeString(buttons.buttonTextColor);
      parcel.writeString(buttons.alertMessage);
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "method"));
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "userId"));
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "url"));
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "typeStr"));
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "successActionType"));
      parcel.writeString((String) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "clientActionType"));
      // actions is likewise Java-serialized; read casts the result back to ArrayList.
      parcel.writeSerializable((Serializable) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "actions"));
      parcel.writeString(buttons.buttonBgColor);
      com.albelix.mfClass.model.MFEventScheduleButtons.OnSuccessAction onSuccess = ((com.albelix.mfClass.model.MFEventScheduleButtons.OnSuccessAction) E_2.e(buttons, com.albelix.mfClass.model.MFEventScheduleButtons.class, "onSuccess"));
      parcel.writeString(onSuccess == null ? null : onSuccess.name());
    }
  }

  /**
   * Reads the leading id first; a known id returns the instance already rebuilt in this pass
   * instead of consuming any field data.
   */
  public static com.albelix.mfClass.model.MFEventScheduleButtons read(Parcel parcel, ParcelIdentityMap identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsId(identity)) {
      // An id still marked in progress means the object is referenced while it is being built, and
      // this reader refuses that case with ParcelLoopException.
      if (identityMap.isInProgress(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.albelix.mfClass.model.MFEventScheduleButtons) identityMap.instances.get(identity);
    } else {
      // The new object is registered before any field is read, so the map holds it while nested
      // reads such as eligibility run.
      int reserved = identityMap.reserveId(ParcelIdentityMap.PENDING);
      com.albelix.mfClass.model.MFEventScheduleButtons buttons = new com.albelix.mfClass.model.MFEventScheduleButtons();
      identityMap.put(reserved, buttons);
      buttons.buttonName = parcel.readString();
      buttons.buttonBorderColor = parcel.readString();
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "eligibility", com.albelix.mfClass.model.EventScheduleButtonEligibility$$Parcelable.read(parcel, identityMap));
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "title", parcel.readString());
      String typeName = parcel.readString();
      // Enum.valueOf throws IllegalArgumentException if the stored name matches no constant; a
      // null name leaves the field null.
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "type", typeName == null ? null : Enum.valueOf(com.albelix.mfClass.model.MFEventScheduleButtons.ButtonType.class, typeName));
      int animationPresent = parcel.readInt();
      // Mirrors the write marker: -1 yields null without reading further, while a non-negative
      // marker reads one more int in which only 1 means true.
      buttons.showSuccessAnimation = animationPresent < 0 ? null : parcel.readInt() == 1;
      buttons.alertTitle = parcel.readString();
      // Unchecked cast of the deserialized object; if the value at this point is not a HashMap, a
      // ClassCastException is thrown.
      buttons.postParams = (HashMap) parcel.readSerializable();
      buttons.appLink = parcel.readString();
      String clientSuccessActionName = parcel.readString();
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "clientSuccessAction", clientSuccessActionName == null ? null : Enum.valueOf(com.albelix.mfClass.model.MFEventScheduleButtons.ClientSuccessAction.class, clientSuccessActionName));
      int okButtonPresent = parcel.readInt();
      buttons.showOkButton = okButtonPresent < 0 ? null : parcel.readInt() == 1;
      buttons.bodyString = parcel.readString();
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "linkUrl", parcel.readString());
      buttons.eventName = parcel.readString();
      buttons.buttonTextColor = parcel.readString();
      buttons.alertMessage = parcel.readString();
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "method", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "userId", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "url", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "typeStr", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "successActionType", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "clientActionType", parcel.readString());
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "actions", (ArrayList) parcel.readSerializable());
      buttons.buttonBgColor = parcel.readString();
      String onSuccessName = parcel.readString();
      E_2.g(com.albelix.mfClass.model.MFEventScheduleButtons.class, buttons, "onSuccess", onSuccessName == null ? null : Enum.valueOf(com.albelix.mfClass.model.MFEventScheduleButtons.OnSuccessAction.class, onSuccessName));
      // Once every field is set, the finished object is stored under the id read from the parcel,
      // which is the key later references to it look up.
      identityMap.put(identity, buttons);
      return buttons;
    }
  }

  @Override
  public int describeContents() {
    // Zero means no file descriptors are flagged in the parcel content.
    return 0;
  }
}
