/*
 * Realm transaction that upserts the ConversationItem for one userId with a title, unread count,
 * body, sent time and avatar URL.
 */
package com.albelix.utils;

import com.albelix.personalComm.ConversationItem;

import io.realm.RealmQuery;

public final class PersonalCommUpsert implements io.realm.RealmTransaction {
    public final Integer unreadCount;
    public final String body;
    public final String avatarUrl;
    public final String title;
    public final String userId;
    public final String sentTime;
    public final io.realm.C_2 realm;

    public PersonalCommUpsert(io.realm.C_2 realm2, String userId2, String title2, Integer unreadCount2, String body2, String sentTime2, String avatarUrl2) {
        this.realm = realm2;
        this.userId = userId2;
        this.title = title2;
        this.unreadCount = unreadCount2;
        this.body = body2;
        this.sentTime = sentTime2;
        this.avatarUrl = avatarUrl2;
    }

    @Override
    public final void write(io.realm.C_2 realm) {
        RealmQuery query = this.realm.A(ConversationItem.class);
        query.d("userId", this.userId);
        // The lookup uses the realm given to the constructor, while a new item is handed to the
        // realm passed into write.
        ConversationItem conversationItem = (ConversationItem) query.f();
        String str = this.title;
        Integer num = this.unreadCount;
        String str2 = this.body;
        String str3 = this.sentTime;
        String str4 = this.avatarUrl;
        String str5 = this.userId;
        // An existing item gets every field except userId overwritten through its setters, nulls
        // included.
        if (conversationItem != null) {
            conversationItem.setTitle(str);
            conversationItem.realmSet$unreadCount(num);
            conversationItem.setBody(str2);
            conversationItem.setSentTime(str3);
            conversationItem.setAvatarUrl(str4);
            return;
        }
        // With no item for this userId, a new one is filled field by field, including userId, and
        // handed to realm.u.
        ConversationItem conversationItem2 = new ConversationItem();
        conversationItem2.title = str;
        conversationItem2.unreadCount = num;
        conversationItem2.body = str2;
        conversationItem2.sentTime = str3;
        conversationItem2.userId = str5;
        conversationItem2.avatarUrl = str4;
        realm.u(conversationItem2);
    }
}
