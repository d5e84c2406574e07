/*
 * Mutable holder for a conversation entry's last-message text and time, unread count and
 * notification flag. It is filled directly or from a subscription update object, and parceled by
 * PCUserConversation$$Parcelable.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery$Item;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;

import java.util.Date;

public class PCUserConversation {
    public PCConversation conversation;
    public String conversationId;
    public Date lastMessageAt;
    public String lastMessageAtString;
    public String lastMessageText;
    /**
     * Defaults of 0 and true hold unless changed; the update constructor replaces unreadCount only
     * when f is non-null.
     */
    public Integer unreadCount = 0;
    public Boolean notificationStatus = true;

    public static final String PARCEL_KEY = "PCUserConversation_PARCEL_KEY";

    public PCUserConversation() {
    }

    public String getLastMessageTimeToDisplay() {

        // Returns null when no time has been set; otherwise AppUtils formats it.
        if (lastMessageAt != null) {
            return AppUtils.formatRelativeTime(lastMessageAt);
        }
        return null;
    }

    public void setLastMessageTime(String time) {
        // Only lastMessageAt is set here; lastMessageAtString is left unchanged.
        lastMessageAt = DateFormatter.parse(time);
    }

    public PCUserConversation(GetUserConversationsQuery$Item userConversationQueryItem) {

    }


    public PCUserConversation(OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation userConversation) {
        if (userConversation != null) {
            String lastMessageUpdatedAt = userConversation.d;
            if (userConversation.f != null) {
                this.unreadCount = userConversation.f;
            }
            // A non-null d is both parsed into lastMessageAt and kept verbatim in
            // lastMessageAtString.
            if (lastMessageUpdatedAt != null) {
                this.setLastMessageTime(lastMessageUpdatedAt);
                this.lastMessageAtString = lastMessageUpdatedAt;
            }
            this.lastMessageText = userConversation.e;
            this.conversationId = userConversation.b;


        }


    }
}
