package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery$Conversation;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.albelix.myfitapplib.App;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_albelix_utils_PCConversationRealmProxyInterface;

import java.util.Date;

import apidata.ConversationInfo;
import apidata.UserConversationData;

/**
 * Conversation row stored in Realm for one user. The update methods locate rows by conversationId
 * plus userId.
 */
public class PCConversation extends RealmObject implements com_albelix_utils_PCConversationRealmProxyInterface {
    public static final String PARCEL_KEY = "PCConversation_PARCEL_KEY";
    public static final String PAGINATED_CONV_PARCEL_KEY = "PCConversation_paginated_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "PCUserConversation_PARCEL_RESULT_KEY";

    public String id;

    public String name;
    public String description;

    public String conversationId;
    public String userId;

    public String userConversationId;

    public String lastMessage;
    public String lastMessageAt;
    public Date lastMessageAtDate;
    public Integer unreadCount;
    public Boolean notificationStatus;
    public String displayPictureUrl;
    public Boolean isDeleted;

    public String getLastMessageTimeToDisplay() {

        // Returns null while no parsed date exists.
        if (realmGet$lastMessageAtDate() != null) {
            return AppUtils.formatRelativeTime(realmGet$lastMessageAtDate());
        }
        return null;
    }

    public void setLastMessageTime(String time) {
        // A null time leaves the previous date in place, so lastMessageAtDate can lag behind
        // lastMessageAt.
        if (time != null) {
            realmSet$lastMessageAtDate(DateFormatter.parse(time));
        }
    }


    public PCConversation() {
        // Realm proxy setup
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        // Defaults go in after proxy setup: unread 0, notifications on, not deleted.
        realmSet$unreadCount(0);
        realmSet$notificationStatus(Boolean.TRUE);
        realmSet$isDeleted(Boolean.FALSE);
    }



    /**
     * The row is found by the subscription's userId. The time comes from response, while unread
     * count and text come from pcUserConversationObj. Nothing is written if conversationId or
     * userId is null, or if no row matches.
     */
    public static void update(PCUserConversation pcUserConversationObj, OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation response) {
        if (pcUserConversationObj.conversationId != null) {
            String userId = response.c;
            String lastMessageAt = response.d;
            if (userId != null) {
                App app = App.instance;
                Realm realm = Realm.x();

                RealmQuery<PCConversation> query = realm.A(PCConversation.class).d("conversationId", pcUserConversationObj.conversationId).d("userId", response.c);

                PCConversation pCConversation = query.f();

                if (pCConversation != null) {
                    // A transaction is opened only once a matching row exists.
                    realm.beginTransaction();
                    pCConversation.realmSet$unreadCount(pcUserConversationObj.unreadCount);
                    pCConversation.realmSet$lastMessageAt(lastMessageAt);
                    // Sets both the raw string and the parsed date. A null lastMessageAt clears
                    // the string but keeps the old date.
                    pCConversation.setLastMessageTime(lastMessageAt);
                    pCConversation.realmSet$lastMessage(pcUserConversationObj.lastMessageText);
                    realm.u(pCConversation);
                    realm.k();
                }
                realm.close();
            }

        }

    }

    /**
     * Changes only notificationStatus. A null conversationId or no matching row writes nothing.
     */
    public static void update(String conversationId, String userId,Boolean notificationStatus) {
        if (conversationId != null) {
            App app = App.instance;
            Realm realm = Realm.x();

            RealmQuery<PCConversation> query = realm.A(PCConversation.class).d("conversationId", conversationId).d("userId", userId);

            PCConversation pCConversation = query.f();

            if (pCConversation != null) {
                realm.beginTransaction();
                pCConversation.realmSet$notificationStatus(notificationStatus);
                realm.u(pCConversation);
                realm.k();
            }
            realm.close();

        }

    }


    /**
     * Defaults are set first so that a null unread or deleted flag from the source keeps 0 or
     * FALSE. notificationStatus is overwritten with no null check, so a null notification from the
     * source gives null, not TRUE.
     */
    public PCConversation(UserConversationData pcUserConversationObj) {
        // Realm proxy setup
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        realmSet$unreadCount(0);
        realmSet$notificationStatus(Boolean.TRUE);
        realmSet$isDeleted(Boolean.FALSE);
        this.realmSet$userConversationId(pcUserConversationObj.getId());
        this.realmSet$conversationId(pcUserConversationObj.getConversationId());
        this.realmSet$lastMessage(pcUserConversationObj.getLastMessageText());
        this.realmSet$lastMessageAt(pcUserConversationObj.getLastMessageAt());
        // Ignores a null time, so the date stays null on a new object.
        this.setLastMessageTime(pcUserConversationObj.getLastMessageAt());
        this.realmSet$userId(pcUserConversationObj.getUserId());
        this.realmSet$notificationStatus(pcUserConversationObj.getNotification());

        if (pcUserConversationObj.getUnread() != null) {
            this.realmSet$unreadCount(pcUserConversationObj.getUnread());
        }
        ConversationInfo conversationInfo = pcUserConversationObj.getConversation();
        // Without conversation info, name, description and picture stay null and isDeleted stays
        // FALSE.
        if (conversationInfo != null) {
            this.realmSet$name(conversationInfo.getName());
            this.realmSet$description(conversationInfo.getDescription());
            this.realmSet$displayPictureUrl(conversationInfo.getDisplayPictureUrl());
            if (conversationInfo.getDeleted() != null) {
                this.realmSet$isDeleted(conversationInfo.getDeleted());
            }
        }
    }


    public PCConversation(GetUserConversationsQuery$Conversation conversation) {
        // Realm proxy setup
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
        realmSet$unreadCount(0);
        realmSet$notificationStatus(Boolean.TRUE);
        realmSet$isDeleted(Boolean.FALSE);
    }

    /**
     * Unmanaged instances hold values in these fields. Realm's generated proxy overrides the
     * accessors for managed rows, so read and write through them.
     */
    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public String realmGet$conversationId() {
        return this.conversationId;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String realmGet$userId() {
        return this.userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public String realmGet$userConversationId() {
        return this.userConversationId;
    }

    @Override
    public void realmSet$userConversationId(String userConversationId) {
        this.userConversationId = userConversationId;
    }

    @Override
    public String realmGet$lastMessage() {
        return this.lastMessage;
    }

    @Override
    public void realmSet$lastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String realmGet$lastMessageAt() {
        return this.lastMessageAt;
    }

    /**
     * Derived from lastMessageAt by setLastMessageTime. Setting either one alone can leave the two
     * out of step.
     */
    @Override
    public Date realmGet$lastMessageAtDate() {
        return this.lastMessageAtDate;
    }

    @Override
    public void realmSet$lastMessageAt(String lastMessageAt) {
        this.lastMessageAt = lastMessageAt;
    }

    @Override
    public void realmSet$lastMessageAtDate(Date lastMessageAtDate) {
        this.lastMessageAtDate = lastMessageAtDate;
    }

    @Override
    public Integer realmGet$unreadCount() {
        return this.unreadCount;
    }

    @Override
    public void realmSet$unreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String realmGet$displayPictureUrl() {
        return this.displayPictureUrl;
    }

    @Override
    public void realmSet$displayPictureUrl(String displayPictureUrl) {
        this.displayPictureUrl = displayPictureUrl;
    }

    @Override
    public Boolean realmGet$notificationStatus() {
        return this.notificationStatus;
    }

    @Override
    public void realmSet$notificationStatus(Boolean notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @Override
    public Boolean realmGet$isDeleted() {
        return this.isDeleted;
    }

    @Override
    public void realmSet$isDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
