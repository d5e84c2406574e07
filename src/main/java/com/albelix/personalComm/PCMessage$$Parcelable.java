/*
 * Parcels a PCMessage for Android by writing each persisted field to a Parcel and building a fresh
 * PCMessage from it. Both directions share an IdentityCollection, so one instance that appears
 * twice in the same parcel is written once and later referenced by its integer key. read must
 * consume values in exactly the order write produces them. A field added, removed or moved in one
 * method must be changed the same way in the other.
 */
package com.albelix.personalComm;

import V8.MessageParcelWrapper;

import com.albelix.module.TypedParcelableCreator;

import android.os.Parcelable;

public class PCMessage$$Parcelable
        implements android.os.Parcelable, MessageParcelWrapper
{

  /**
   * The wrapped message; getParcel hands back this same instance.
   */
  private com.albelix.personalComm.PCMessage message;

  /**
   * Android looks up this static field by name when unparcelling.
   */
  public static final Parcelable.Creator<PCMessage$$Parcelable> CREATOR = new TypedParcelableCreator(2);

  public PCMessage$$Parcelable(com.albelix.personalComm.PCMessage message) {
    this.message = message;
  }

  @Override
  public com.albelix.personalComm.PCMessage getParcel() {
    return message;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A new IdentityCollection per call means instance keys are shared only within this one
    // top-level write.
    write(message, parcel, flags, new V8.IdentityCollection());
  }

  public static void write(com.albelix.personalComm.PCMessage message, android.os.Parcel parcel, int identity, V8.IdentityCollection identityMap) {
    // -1 means this message has not been written yet in this parcel. Any other value is its
    // earlier key, and writing that key alone lets read return the object it already built.
    int identityHashCode = identityMap.getKey(message);
    if (identityHashCode != -1) {
      parcel.writeInt(identityHashCode);
      return;
    }
    // The key returned by put goes first, so read can check it before any field data.
    parcel.writeInt(identityMap.put(message));
    parcel.writeString(message.realmGet$readTimeString());
    parcel.writeString(message.realmGet$campaignIdString());
    parcel.writeString(message.realmGet$createdTimeString());
    parcel.writeString(message.realmGet$conversationId_userId());
    parcel.writeString(message.realmGet$messageParts());
    parcel.writeString(message.realmGet$conversationId());
    parcel.writeString(message.realmGet$receivedTimeString());
    parcel.writeString(message.realmGet$extCampaignIdString());
    parcel.writeSerializable(message.realmGet$readTime());
    // Nullable Booleans use a marker int: -1 for null, otherwise 1 followed by 1 or 0. For
    // example, TRUE writes 1 then 1, FALSE writes 1 then 0, and null writes only -1.
    if (message.realmGet$sendNotification() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(message.realmGet$sendNotification() ? 1 : 0);
    }
    if (message.realmGet$syncReadTime() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(message.realmGet$syncReadTime() ? 1 : 0);
    }
    parcel.writeString(message.realmGet$extMessageIdString());
    if (message.realmGet$syncReceivedTime() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(message.realmGet$syncReceivedTime() ? 1 : 0);
    }
    parcel.writeString(message.realmGet$notification());
    parcel.writeSerializable(message.realmGet$receivedTime());
    parcel.writeSerializable(message.realmGet$createdTime());
    parcel.writeString(message.realmGet$from());
    parcel.writeString(message.realmGet$id());
    parcel.writeString(message.realmGet$to());
    parcel.writeString(message.realmGet$typename());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * If identityMap.containsKey accepts the leading int, read either returns the earlier instance or,
   * when isReserved holds, stops with the instance-loop error.
   */
  public static com.albelix.personalComm.PCMessage read(android.os.Parcel parcel, V8.IdentityCollection identityMap) {
    int identityHashCode = parcel.readInt();
    if (identityMap.containsKey(identityHashCode)) {
      if (identityMap.isReserved(identityHashCode)) {
        throw new C1.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.albelix.personalComm.PCMessage) identityMap.objects.get(identityHashCode);
      }
    }
    // A reserved placeholder is stored before the object exists, so a nested read of the same key
    // during construction is caught by isReserved instead of recursing.
    int messageIndex = identityMap.put(V8.IdentityCollection.RESERVED);
    com.albelix.personalComm.PCMessage message;
    // The no-argument constructor sets both sync flags to FALSE, but the parcel values read below
    // overwrite them, null included.
    message = new com.albelix.personalComm.PCMessage();
    // Replaces the placeholder with the real object as soon as it exists.
    identityMap.put(messageIndex, message);
    message.realmSet$readTimeString(parcel.readString());
    message.realmSet$campaignIdString(parcel.readString());
    message.realmSet$createdTimeString(parcel.readString());
    message.realmSet$conversationId_userId(parcel.readString());
    message.realmSet$messageParts(parcel.readString());
    message.realmSet$conversationId(parcel.readString());
    message.realmSet$receivedTimeString(parcel.readString());
    message.realmSet$extCampaignIdString(parcel.readString());
    message.realmSet$readTime((java.util.Date) parcel.readSerializable());
    int sendNotification;
    sendNotification = parcel.readInt();
    Boolean sendNotificationBoolean;
    // Any negative marker reads back as null. Otherwise the next int decides the value, and only 1
    // means true.
    if (sendNotification < 0) {
      sendNotificationBoolean = null;
    } else {
      sendNotificationBoolean = parcel.readInt() == 1;
    }
    message.realmSet$sendNotification(sendNotificationBoolean);
    int syncReadTime;
    syncReadTime = parcel.readInt();
    Boolean syncReadTimeBoolean;
    if (syncReadTime < 0) {
      syncReadTimeBoolean = null;
    } else {
      syncReadTimeBoolean = parcel.readInt() == 1;
    }
    message.realmSet$syncReadTime(syncReadTimeBoolean);
    message.realmSet$extMessageIdString(parcel.readString());
    int syncReceivedTime;
    syncReceivedTime = parcel.readInt();
    Boolean syncReceivedTimeBoolean;
    if (syncReceivedTime < 0) {
      syncReceivedTimeBoolean = null;
    } else {
      syncReceivedTimeBoolean = parcel.readInt() == 1;
    }
    message.realmSet$syncReceivedTime(syncReceivedTimeBoolean);
    message.realmSet$notification(parcel.readString());
    message.realmSet$receivedTime((java.util.Date) parcel.readSerializable());
    message.realmSet$createdTime((java.util.Date) parcel.readSerializable());
    message.realmSet$from(parcel.readString());
    message.realmSet$id(parcel.readString());
    message.realmSet$to(parcel.readString());
    message.realmSet$typename(parcel.readString());
    // Also stores the message under the key read from the parcel, so later references to that key
    // in this parcel resolve to this instance.
    identityMap.put(identityHashCode, message);
    return message;
  }

}
