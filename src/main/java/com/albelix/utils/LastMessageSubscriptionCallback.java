package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ConversationItem;

import app.account.UserAccount;
import app.callbacks.GenericCallbackHandler;
import app.club.AppSettings;

import io.realm.RealmQuery;

public final class LastMessageSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final MessagingManager conversationHandler;

    public LastMessageSubscriptionCallback(MessagingManager conversationHandler2) {
        this.conversationHandler = conversationHandler2;
    }

    @Override
    public final void c(graphql.Response o1) {
        // An event with null data is ignored entirely, with no update and no emission.
        OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation data = o1.data != null ? ((OnUpdateLastMessageInUserConversationSubscription.Data) o1.data).a : null;
        if (data != null) {
            PCUserConversation conversation = new PCUserConversation(data);
            PCConversation.update(conversation, data);
            AppSettings appSettings = AppSettings.getInstance();
            UserAccount cachedSettings = appSettings.getCachedSettings();
            boolean up = false;
            if (conversation.conversationId != null) {
                App app = App.instance;
                io.realm.C_2 realm = io.realm.C_2.x();
                RealmQuery query = realm.A(PCConversation.class);
                query.d("conversationId", conversation.conversationId);
                query.d("userId", cachedSettings.getUserId());
                PCConversation pcConversation = (PCConversation) query.f();
                if (pcConversation != null) {
                    // after() is strict, so an equal timestamp counts as not newer. Without a
                    // stored row, up stays false.
                    up = conversation.lastMessageAt.after(pcConversation.realmGet$lastMessageAtDate());
                }
            }
            // Whenever the update is not newer, the user's conversation item is refreshed and the
            // unread count recomputed.
            if (!up) {
                String userId = AppSettings.getInstance().getCachedSettings().getUserId();
                App app = App.instance;
                io.realm.C_2 realm2 = io.realm.C_2.x();
                RealmQuery query2 = realm2.A(ConversationItem.class);
                query2.d("userId", userId);
                ConversationItem conversationItem = (ConversationItem) query2.f();
                if (conversationItem != null) {
                    realm2.w(new GenericCallbackHandler(27, conversationItem));
                }
                realm2.close();
                this.conversationHandler.refreshUnreadCount();
            }
            // Subscribers receive the conversation for every non-null event, whether or not it was
            // newer.
            this.conversationHandler.conversationSubject.c(conversation);
        }
    }

    @Override
    public final void a(app.network.BillingException e) {
    }

    @Override
    public final void b() {
    }
}
