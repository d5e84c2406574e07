/*
 * Parcels a PCMessageSyncHistory as four strings behind an identity key, using the same scheme as
 * the message parcel. A repeated instance in one parcel is written as its key only, and read
 * builds a fresh object with the strings in the order written.
 */
package com.albelix.personalComm;

import V8.MessageParcelWrapper;

import com.albelix.module.TypedParcelableCreator;

import android.os.Parcelable;

public class PCMessageSyncHistory$$Parcelable
        implements android.os.Parcelable, MessageParcelWrapper
{

  private com.albelix.personalComm.PCMessageSyncHistory history;

  /**
   * Android finds this static field by name when unparcelling.
   */
  public static final Parcelable.Creator<PCMessageSyncHistory$$Parcelable> CREATOR = new TypedParcelableCreator(3);

  public PCMessageSyncHistory$$Parcelable(com.albelix.personalComm.PCMessageSyncHistory history) {
    this.history = history;
  }

  @Override
  public com.albelix.personalComm.PCMessageSyncHistory getParcel() {
    return history;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(history, parcel, flags, new V8.IdentityCollection());
  }

  public static void write(com.albelix.personalComm.PCMessageSyncHistory history, android.os.Parcel parcel, int identity, V8.IdentityCollection identityMap) {
    // A key other than -1 means this history was already written to the parcel, so only the key is
    // sent.
    int identityHashCode = identityMap.getKey(history);
    if (identityHashCode != -1) {
      parcel.writeInt(identityHashCode);
      return;
    }
    parcel.writeInt(identityMap.put(history));
    // This order must match the setters in read: userConversationId, lastMessageFetchTime,
    // conversationId, userId.
    parcel.writeString(history.realmGet$userConversationId());
    parcel.writeString(history.realmGet$lastMessageFetchTime());
    parcel.writeString(history.realmGet$conversationId());
    parcel.writeString(history.realmGet$userId());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.albelix.personalComm.PCMessageSyncHistory read(android.os.Parcel parcel, V8.IdentityCollection identityMap) {
    int identityHashCode = parcel.readInt();
    if (identityMap.containsKey(identityHashCode)) {
      if (identityMap.isReserved(identityHashCode)) {
        throw new C1.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.albelix.personalComm.PCMessageSyncHistory) identityMap.objects.get(identityHashCode);
      }
    }
    // Reserving the slot first lets a self-reference met during construction raise the
    // instance-loop error rather than recurse.
    int historyIndex = identityMap.put(V8.IdentityCollection.RESERVED);
    com.albelix.personalComm.PCMessageSyncHistory history;
    history = new com.albelix.personalComm.PCMessageSyncHistory();
    identityMap.put(historyIndex, history);
    history.realmSet$userConversationId(parcel.readString());
    history.realmSet$lastMessageFetchTime(parcel.readString());
    history.realmSet$conversationId(parcel.readString());
    history.realmSet$userId(parcel.readString());
    // Registered again under the parcel's own key, so later references in the same parcel return
    // this object.
    identityMap.put(identityHashCode, history);
    return history;
  }

}
