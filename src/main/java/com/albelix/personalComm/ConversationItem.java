package com.albelix.personalComm;

import io.realm.RealmObject;

/**
 * The user's entry in the conversation list, one stored row per userId: the latest message (title,
 * body, time, sender avatar), the unread count, and the sync state of the list (photo holds the
 * last sync time, status whether syncing is disallowed).
 */
public class ConversationItem extends RealmObject {
    public String userId;
    public String title;
    public Integer unreadCount;
    public String body;
    public String sentTime;
    public String avatarUrl;
    public String photo;
    public String status;
    public String conversationCount;
    public String messageCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer realmGet$unreadCount() {
        return unreadCount;
    }

    public void realmSet$unreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** When the user's conversations were last synced: the sync time the photo field carries. */
    public String getName() {
        return photo;
    }

    /** How many conversations the last sync counted (null until one is stored). */
    public String getConversationId() {
        return conversationCount;
    }

    /** How many messages the last sync counted (null until one is stored). */
    public String getSubtitle() {
        return messageCount;
    }
}
