package com.albelix.personalComm;

import V8.i0_2;

import com.albelix.module.TypedParcelableCreator;

import android.os.Parcelable;

/**
 * Parcelable wrapper for a PCMessageSyncHistory. The four strings are written as
 * userConversationId, lastMessageFetchTime, conversationId, userId and read back in that order. A
 * new field must go in at the same position on both sides.
 */
public class PCMessageSyncHistory$$Parcelable
        implements android.os.Parcelable, i0_2
{

  private com.albelix.personalComm.PCMessageSyncHistory history;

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
    write(history, parcel, flags, new V8.a_2());
  }

  /**
   * When the lookup gives anything but -1, only that int is written and the strings are skipped.
   * read relies on the same leading int.
   */
  public static void write(com.albelix.personalComm.PCMessageSyncHistory history, android.os.Parcel parcel, int identity, V8.a_2 identityMap) {
    int identityHashCode = identityMap.b(history);
    if (identityHashCode != -1) {
      parcel.writeInt(identityHashCode);
      return;
    }
    parcel.writeInt(identityMap.d(history));
    parcel.writeString(history.realmGet$userConversationId());
    parcel.writeString(history.realmGet$lastMessageFetchTime());
    parcel.writeString(history.realmGet$conversationId());
    parcel.writeString(history.realmGet$userId());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.albelix.personalComm.PCMessageSyncHistory read(android.os.Parcel parcel, V8.a_2 identityMap) {
    int identityHashCode = parcel.readInt();
    if (identityMap.a(identityHashCode)) {
      if (identityMap.c(identityHashCode)) {
        throw new C1.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.albelix.personalComm.PCMessageSyncHistory) identityMap.a.get(identityHashCode);
      }
    }
    // The instance is registered before its strings are read and again under the leading int
    // afterwards, as in PCMessage$$Parcelable.
    int historyIndex = identityMap.d(V8.a_2.b);
    com.albelix.personalComm.PCMessageSyncHistory history;
    history = new com.albelix.personalComm.PCMessageSyncHistory();
    identityMap.e(historyIndex, history);
    history.realmSet$userConversationId(parcel.readString());
    history.realmSet$lastMessageFetchTime(parcel.readString());
    history.realmSet$conversationId(parcel.readString());
    history.realmSet$userId(parcel.readString());
    identityMap.e(identityHashCode, history);
    return history;
  }

}
