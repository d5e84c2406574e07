/*
 * Flattens a PCConversation into an Android Parcel and rebuilds it. A ParcelIdentityMap gives each
 * instance an integer identity, so an object already written is emitted as that identity alone and
 * read back as the same instance. write and read must walk the fields in exactly the same order,
 * since the parcel holds no field names. The static methods take the caller's map so that nesting
 * serializers can share one map.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.parcel.ParcelIdentityMap;
import app.parcel.ParcelWrapper;
import errors.ParcelLoopException;
import com.albelix.module.TypedParcelableCreator;

public class PCConversation$$Parcelable implements Parcelable, ParcelWrapper {

    public static final Creator<PCConversation$$Parcelable> CREATOR= new TypedParcelableCreator(5);
    private PCConversation conversation;

    public PCConversation$$Parcelable(PCConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per top-level call means identities are shared only within this one write.
        write(conversation, parcel, flags, new ParcelIdentityMap());
    }

    public static void write(PCConversation conversation, Parcel parcel, int flags, ParcelIdentityMap identityMap) {
        // A result other than -1 means the object was already written, so it costs a single int.
        int identity = identityMap.getKey(conversation);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        int newIdentity = identityMap.add(conversation);
        parcel.writeInt(newIdentity);
        // A nullable value is written as -1 for null, or as 1 followed by the value, e.g. true
        // becomes the ints 1, 1 and null becomes just -1.
        if (conversation.realmGet$notificationStatus() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(conversation.realmGet$notificationStatus() ? 1 : 0);
        }
        parcel.writeString(conversation.realmGet$conversationId());
        parcel.writeString(conversation.realmGet$lastMessage());
        parcel.writeString(conversation.realmGet$description());
        if (conversation.realmGet$unreadCount() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(conversation.realmGet$unreadCount());
        }
        parcel.writeString(conversation.realmGet$displayPictureUrl());
        parcel.writeString(conversation.realmGet$userId());
        // The Date goes through Java serialization and is cast back to Date on read.
        parcel.writeSerializable(conversation.realmGet$lastMessageAtDate());
        parcel.writeString(conversation.realmGet$lastMessageAt());
        if (conversation.realmGet$isDeleted() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(conversation.realmGet$isDeleted() ? 1 : 0);
        }
        parcel.writeString(conversation.realmGet$userConversationId());
        parcel.writeString(conversation.realmGet$name());
        parcel.writeString(conversation.realmGet$id());
    }

    @Override
    public  PCConversation getParcel() {
        return conversation;
    }

    public static  PCConversation read(Parcel parcel, ParcelIdentityMap identityMap) {
        int identity = parcel.readInt();
        // A known identity whose entry is still the RESERVED placeholder triggers
        // ParcelLoopException; any other known identity returns the instance already built.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PCConversation) identityMap.entries.get(identity);
        } else {
            // A slot is reserved and at once filled with the new empty instance before any field
            // is read.
            int reservedIdentity = identityMap.add(ParcelIdentityMap.RESERVED);
            PCConversation conversation = new PCConversation();
            identityMap.put(reservedIdentity, conversation);
            // The ternary reads the second int only when the marker is non-negative, mirroring
            // write: -1 yields null, while 1 then 0 yields false.
            Boolean notificationStatus = parcel.readInt() < 0
                ? null
                : parcel.readInt() == 1;
            conversation.realmSet$notificationStatus(notificationStatus);
            conversation.realmSet$conversationId(parcel.readString());
            conversation.realmSet$lastMessage(parcel.readString());
            conversation.realmSet$description(parcel.readString());
            Integer unreadCount = parcel.readInt() < 0
                ? null
                : parcel.readInt();
            conversation.realmSet$unreadCount(unreadCount);
            conversation.realmSet$displayPictureUrl(parcel.readString());
            conversation.realmSet$userId(parcel.readString());
            conversation.realmSet$lastMessageAtDate((Date)parcel.readSerializable());
            conversation.realmSet$lastMessageAt(parcel.readString());
            Boolean isDeleted = parcel.readInt() < 0
                ? null
                : parcel.readInt() == 1;
            conversation.realmSet$isDeleted(isDeleted);
            conversation.realmSet$userConversationId(parcel.readString());
            conversation.realmSet$name(parcel.readString());
            conversation.realmSet$id(parcel.readString());
            // Recording the instance under the identity read from the parcel lets later references
            // to that identity resolve to it.
            identityMap.put(identity, conversation);
            return conversation;
        }
    }

}
