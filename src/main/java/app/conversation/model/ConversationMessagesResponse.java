package app.conversation.model;

import app.messages.FetchedMessage;

import java.util.ArrayList;

/** A page of one conversation's messages, newest first, as the conversations service returns it. */
public class ConversationMessagesResponse {
    private ArrayList<FetchedMessage> data;

    public ArrayList<FetchedMessage> getData() {
        return data;
    }
}
