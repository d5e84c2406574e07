/*
 * Parcels a LoginViewButton. write emits an identity id followed by the label, the type's enum
 * name and the url, each as a string. read consumes the same sequence in the same order, so the
 * two methods must change together. A ParcelIdentityMap ties ids to instances, so an instance met
 * again is written only as its id and read back as the same object. An id that is still being
 * built when it is seen again raises ParcelLoopException.
 */
package com.albelix.login;

import app.errors.ParcelLoopException;

import app.locationfinder.ParcelCreator;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;

import app.login.LoginType;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;

@SuppressWarnings({ "unchecked", "deprecation" })
public class LoginViewButton$$Parcelable implements Parcelable, ParcelWrapper {

  private com.albelix.login.LoginViewButton loginViewButton;

  public LoginViewButton$$Parcelable(com.albelix.login.LoginViewButton loginViewButton$$2) {
    this.loginViewButton = loginViewButton$$2;
  }

  @Override
  public com.albelix.login.LoginViewButton getParcel() {
    return loginViewButton;
  }

  public static final Parcelable.Creator<com.albelix.login.LoginViewButton$$Parcelable> CREATOR = new ParcelCreator(2);

  public static com.albelix.login.LoginViewButton read(android.os.Parcel source, ParcelIdentityMap identityMap) {
    // The leading id decides the path: an id already in the map returns the stored object and
    // reads no fields, so the parcel holds nothing more for it.
    int id =  source.readInt();
    if (identityMap.containsId(id)) {
      if (identityMap.isInProgress(id)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.albelix.login.LoginViewButton) identityMap.objects.get(id);
    }
    // A slot marked PENDING is reserved and given the new instance before any field is read.
    int reservation = identityMap.assignId(ParcelIdentityMap.PENDING);
    com.albelix.login.LoginViewButton instance$$2 = new LoginViewButton();
    identityMap.putObject(reservation, instance$$2);
    E_2.g(com.albelix.login.LoginViewButton.class, instance$$2,"label", source.readString());
    String type = source.readString();
    // A null string stands for a null type. Any other string must equal a LoginType constant name
    // exactly, otherwise Enum.valueOf throws IllegalArgumentException.
    LoginType type$$1 = type == null ? null : (LoginType)Enum.valueOf(LoginType.class, type);
    E_2.g(com.albelix.login.LoginViewButton.class, instance$$2,"type", type$$1);
    E_2.g(com.albelix.login.LoginViewButton.class, instance$$2,"url", source.readString());
    // The finished instance is registered under the id read from the parcel, so later occurrences
    // of that id return this same object.
    identityMap.putObject(id, instance$$2);
    return instance$$2;
  }

  public static void write(com.albelix.login.LoginViewButton instance, android.os.Parcel dest, int flags, ParcelIdentityMap identityMap) {
    int id = identityMap.getId(instance);
    // -1 means this map has not seen the instance yet. A repeat is written as its id alone, which
    // read resolves through its own map.
    if (id != -1) {
      dest.writeInt(id);
      return;
    }
    id = identityMap.assignId(instance);
    dest.writeInt(id);
    dest.writeString((String) E_2.e(instance,com.albelix.login.LoginViewButton.class, "label"));
    LoginType type$$2 = (LoginType) E_2.e(instance,com.albelix.login.LoginViewButton.class, "type");
    // The enum goes out by name(), which matches Enum.valueOf in read; a null type goes out as a
    // null string.
    dest.writeString(type$$2 == null ? null : (type$$2.name()));
    dest.writeString((String) E_2.e(instance,com.albelix.login.LoginViewButton.class, "url"));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    // Every top-level write starts a fresh identity map, so ids are shared only within a single
    // writeToParcel call.
    write(loginViewButton, dest, flags, new ParcelIdentityMap());
  }
}
