package app.conversation.model;

import apidata.UserConversationData;

import java.util.ArrayList;

/** The conversations service's list of a user's conversations (read by Gson). */
public class ConversationListResponse {
    private ArrayList<UserConversationData> userConversations;
    private String nextToken;

    public ArrayList<UserConversationData> getUserConversations() {
        return userConversations;
    }

    /** Where the next page starts; null on the last page. */
    public String getNextToken() {
        return nextToken;
    }
}
