package apidata;

import java.util.ArrayList;

/**
 * One user's view of a conversation as the conversations service returns it (read by Gson): its
 * ids, last message, unread count, notification setting, the conversation itself and, when asked
 * for, its messages.
 */
public class UserConversationData {
    private String id;
    private String conversationId;
    private String userId;
    private String lastMessageText;
    private String lastMessageAt;
    private Boolean notification;
    private Integer unread;
    private ConversationInfo conversation;
    private ArrayList<ConversationMessageData> messages;

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public String getLastMessageAt() {
        return lastMessageAt;
    }

    public Boolean getNotification() {
        return notification;
    }

    public Integer getUnread() {
        return unread;
    }

    public ConversationInfo getConversation() {
        return conversation;
    }

    public ArrayList<ConversationMessageData> getMessages() {
        return messages;
    }
}
