/*
 * Realm transaction that writes conversations and their messages for one user, in one of two modes
 * chosen by the constructor. Mode 0 takes conversation id strings and, for each id, runs queries
 * on PCConversation and PCMessage scoped to that id and the user. Mode 1 takes
 * UserConversationData items, stores each as a PCConversation, runs the same message query, then
 * stores each message and reports the ones not yet received through MessagingManager.
 */
package com.albelix.utils;

import apidata.ConversationMessageData;
import apidata.UserConversationData;
import com.albelix.personalComm.PCMessage;

import io.realm.RealmQuery;

import java.util.Iterator;
import java.util.List;

public final class ConversationSync implements io.realm.RealmTransaction {
    public final List items;
    public final String userId;
    public final int mode;

    /**
     * The manager argument is not kept; passing it only selects mode 1, where items must hold
     * UserConversationData or the cast in write throws.
     */
    public ConversationSync(MessagingManager manager, List items, String userId) {
        this.mode = 1;
        this.items = items;
        this.userId = userId;
    }

    /**
     * Mode 0: items must be conversation id strings.
     */
    public ConversationSync(List items, String userId) {
        this.mode = 0;
        this.items = items;
        this.userId = userId;
    }

    @Override
    public final void write(io.realm.C_2 realm) {
        switch (mode) {
            case 0:
                for (String convoId : (List<String>) items) {
                    RealmQuery deleteConversationsQuery = realm.A(PCConversation.class);
                    deleteConversationsQuery.d("conversationId", convoId);
                    deleteConversationsQuery.d("userId", userId);
                    deleteConversationsQuery.e().e();
                    RealmQuery deleteMessagesQuery = realm.A(PCMessage.class);
                    deleteMessagesQuery.d("conversationId", convoId);
                    deleteMessagesQuery.d("to", userId);
                    deleteMessagesQuery.e().e();
                }
                break;
            default:
                for (UserConversationData conversationData : (List<UserConversationData>) items) {
                    PCConversation conversation = new PCConversation(conversationData);
                    realm.u(conversation);

                    RealmQuery deleteMessagesQuery = realm.A(PCMessage.class);
                    deleteMessagesQuery.d("conversationId", conversation.realmGet$conversationId());
                    deleteMessagesQuery.d("to", userId);
                    deleteMessagesQuery.e().e();

                    if (conversationData.getMessages() != null) {
                        Iterator i = conversationData.getMessages().iterator();
                        while (i.hasNext()) {
                            // A NullPointerException while converting or storing one message skips
                            // just that message, and the rest of the list continues.
                            try {
                                PCMessage pcMessage = new PCMessage((ConversationMessageData) i.next());
                                realm.u(pcMessage);
                                // A message with no receivedTime is tracked as received and passed
                                // to updateReceivedAndReadTime; a message that already has one is
                                // only stored.
                                if (pcMessage.realmGet$receivedTime() == null) {
                                    MessagingManager.trackMessageReceived(pcMessage, Boolean.FALSE);
                                    MessagingManager.updateReceivedAndReadTime(pcMessage);
                                }
                            } catch (NullPointerException unused) {
                            }
                        }
                    }
                }
                break;
        }
    }
}
