/*
 * Parcels a PCUserConversation with the same identity-map scheme as PCConversation$$Parcelable:
 * the first write of an instance emits a new identity and its fields, and later writes emit only
 * the identity. Its own fields are written in a fixed order, then the nested conversation is
 * handed to PCConversation$$Parcelable with the same map. read must consume them in that same
 * order.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;
import com.albelix.module.TypedParcelableCreator;

public class PCUserConversation$$Parcelable implements Parcelable, ParcelWrapper {

    public static final Creator<PCUserConversation$$Parcelable> CREATOR= new TypedParcelableCreator(6);
    private PCUserConversation conversation;

    public PCUserConversation$$Parcelable(PCUserConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new identity map, which the nested conversation write then shares.
        write(conversation, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(PCUserConversation conversation, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        int identity = identityMap.getKey(conversation);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        int newIdentity = identityMap.add(conversation);
        parcel.writeInt(newIdentity);
        // Field order fixes the parcel layout: lastMessageAtString, notificationStatus,
        // lastMessageAt, conversationId, unreadCount, lastMessageText, then the nested
        // conversation.
        parcel.writeString(conversation.lastMessageAtString);
        if (conversation.notificationStatus == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(conversation.notificationStatus ? 1 : 0);
        }
        parcel.writeSerializable(conversation.lastMessageAt);
        parcel.writeString(conversation.conversationId);
        // An unreadCount of 3 is written as 1, 3, and null as -1 alone.
        if (conversation.unreadCount == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(conversation.unreadCount);
        }
        parcel.writeString(conversation.lastMessageText);
        // Sharing identityMap means a PCConversation met twice in one write is written in full
        // once and afterwards only by identity.
        PCConversation$$Parcelable.write(conversation.conversation, parcel, flags, identityMap);
    }

    @Override
    public  PCUserConversation getParcel() {
        return conversation;
    }

    public static  PCUserConversation read(Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PCUserConversation) identityMap.entries.get(identity);
        } else {
            int reservedIdentity = identityMap.add(ParcelIdentityMap.RESERVED);
            PCUserConversation conversation = new PCUserConversation();
            identityMap.put(reservedIdentity, conversation);
            conversation.lastMessageAtString = parcel.readString();
            Boolean notificationStatus = parcel.readInt() < 0
                ? null
                : parcel.readInt() == 1;
            conversation.notificationStatus = notificationStatus;
            conversation.lastMessageAt = (Date)parcel.readSerializable();
            conversation.conversationId = parcel.readString();
            Integer unreadCount = parcel.readInt() < 0
                ? null
                : parcel.readInt();
            conversation.unreadCount = unreadCount;
            conversation.lastMessageText = parcel.readString();
            // The nested conversation is read last, matching write, and gets the same map so
            // shared instances come back as one object.
            conversation.conversation = PCConversation$$Parcelable.read(parcel, identityMap);
            // Maps the identity from the parcel to the finished object for later references.
            identityMap.put(identity, conversation);
            return conversation;
        }
    }

}
