/*
 * Realm model recording the last message fetch time for a conversation and user, kept as a string
 * alongside conversationId, userId and userConversationId. add hands one record to the default
 * Realm, opening and closing that Realm within the call.
 */
package com.albelix.personalComm;

import com.albelix.myfitapplib.App;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PCMessageSyncHistory extends RealmObject {

    public String conversationId;
    /**
     * Stored as text; no parsing happens in this class.
     */
    public String lastMessageFetchTime;
    public String userConversationId;
    public String userId;

    public PCMessageSyncHistory() {
        // The proxy call runs only for RealmObjectProxy instances; plain objects skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    /**
     * Realm writes must run inside a transaction, so the object is passed to the default Realm
     * inside one.
     */
    public static void add(final PCMessageSyncHistory pcMessageSyncHistory){
        App app = App.instance;
        // Opened per call and closed in finally, so the instance is released even when the write
        // throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            // executeTransaction cancels the transaction when the write fails.
            realm.w(r -> r.u(pcMessageSyncHistory));
        } finally {
            realm.close();
        }
    }

    /**
     * Plain accessors over the public fields, which the parcel code uses to write and read the
     * four values.
     */
    public String realmGet$conversationId() {
        return conversationId;
    }

    public String realmGet$lastMessageFetchTime() {
        return lastMessageFetchTime;
    }

    public String realmGet$userConversationId() {
        return userConversationId;
    }

    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void realmSet$lastMessageFetchTime(String lastMessageFetchTime) {
        this.lastMessageFetchTime = lastMessageFetchTime;
    }

    public void realmSet$userConversationId(String userConversationId) {
        this.userConversationId = userConversationId;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
