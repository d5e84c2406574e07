/*
 * Callback for the two-step conversation sync started by
 * ConversationListFragment.refreshConversations. Type 0 answers the ContentRequest, and any other
 * type answers the UpdateUserConversationOnEditRequest sent by syncConversations. Each step moves
 * on to the next on error as well as on success, so a failed step does not stop the chain. The
 * chain ends in MessagingManager.syncConversations, with the fragment as its listener.
 */
package com.albelix.personalComm;

import com.albelix.myfitapplib.App;
import com.albelix.utils.MessagingManager;

import app.account.UserAccount;
import app.api3.ApiError;
import app.club.AppSettings;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import transactions.UpdateUserConversationCallback;

import io.realm.C_2;

public final class ConversationSyncCallback implements ServerlessCallback {
    public final int type;
    public final ConversationListFragment fragment;
    public final String userId;

    public ConversationSyncCallback(ConversationListFragment conversationListFragment, String str, int type) {
        this.type = type;
        this.fragment = conversationListFragment;
        this.userId = str;
    }

    @Override
    public final void onError(ServerlessRequest req, ApiError error) {
        switch (type) {
            case 0:
                ConversationListFragment.syncConversations(this.fragment, userId);
                return;
            default:
                MessagingManager.getInstance().syncConversations(this.fragment);
                return;
        }
    }

    @Override
    public final void onSuccess(ServerlessRequest req, Object data) {
        switch (type) {
            case 0: {
                UserAccount userAccount = UserAccount.findMfUser();
                if (userAccount != null) {
                    // Marks missing conversations as created only when findMfUser returns an
                    // account; the next step runs either way.
                    AppSettings.setMissingConversationsCreated(userAccount.getUserId());
                }
                ConversationListFragment.syncConversations(this.fragment, userId);
                return;
            }
            default: {
                // A null response skips the local write but still continues the sync. Otherwise
                // the response text and userId go to an UpdateUserConversationCallback on a Realm
                // instance that is closed right afterwards.
                if (data != null) {
                    String jsonString = data.toString();
                    App mApp = App.instance;
                    C_2 mRealm = C_2.x();
                    mRealm.w(new UpdateUserConversationCallback(userId, jsonString));
                    mRealm.close();
                }
                MessagingManager.getInstance().syncConversations(this.fragment);
                return;
            }
        }
    }
}
