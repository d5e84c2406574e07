/*
 * Predicate that tells whether an object refers to the same conversation as a given
 * PCConversation, with matchType choosing the key. Type 0 compares the conversation's
 * userConversationId with a UserConversationData id; type 1 compares conversationId with a
 * UserConversationData; any other value compares conversationId between two PCConversation
 * objects.
 */
package com.albelix.personalComm;

import com.albelix.utils.PCConversation;

import java.util.Objects;
import java.util.function.Predicate;

import apidata.UserConversationData;

public final class ConversationMatcher implements Predicate {
    public final int matchType;
    public final PCConversation conversation;

    public ConversationMatcher(PCConversation conversation, int matchType) {
        this.matchType = matchType;
        this.conversation = conversation;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.matchType) {
            case 0:
                UserConversationData paginated = (UserConversationData) obj;
                // Objects.equals counts two null ids as a match.
                return Objects.equals(this.conversation.realmGet$userConversationId(), paginated.getId());
            case 1:
                UserConversationData paginated2 = (UserConversationData) obj;
                return Objects.equals(paginated2.getConversationId(), this.conversation.realmGet$conversationId());
            default:
                PCConversation realtime = (PCConversation) obj;
                return Objects.equals(realtime.realmGet$conversationId(), this.conversation.realmGet$conversationId());
        }
    }
}
