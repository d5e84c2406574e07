package com.albelix.personalComm;

import app.tasks.DispatchRunnable;

import com.albelix.utils.PCConversation;

import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * For the open conversation of a message screen: hands each new message to the screen on its UI
 * thread (DispatchRunnable kind 11), and, run as a write transaction, sets the stored unread count
 * of the conversation back to 0.
 */
public final class ConversationUnreadResetter implements Consumer<PCMessage>, Realm.Transaction {
    public final MessageListActivity activity;
    public final String conversationId;

    public ConversationUnreadResetter(MessageListActivity activity, String conversationId) {
        this.activity = activity;
        this.conversationId = conversationId;
    }

    @Override
    public void accept(PCMessage message) {
        activity.runOnUiThread(new DispatchRunnable(11, this, message));
    }

    @Override
    public void execute(Realm realm) {
        RealmResults<PCConversation> rows = realm.where(PCConversation.class).equalTo("conversationId", conversationId).findAll();
        for (PCConversation row : rows) {
            row.realmSet$unreadCount(0);
        }
    }
}
