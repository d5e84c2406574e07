/*
 * Consumer that ConversationListFragment.onClick applies to the pending UserConversationData
 * matched to the clicked row. It converts the entry's messages to PCMessage objects, serializes
 * them with Gson and puts the JSON on the intent for MessageListActivity under
 * PCConversation_paginated_PARCEL_KEY.
 */
package com.albelix.personalComm;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.function.Consumer;

import apidata.ConversationMessageData;
import apidata.UserConversationData;

public final class MessagesToIntentConsumer implements Consumer {
    public final ConversationListFragment fragment;
    public final Intent intent;

    public MessagesToIntentConsumer(ConversationListFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void accept(Object obj) {
        UserConversationData conversationData = (UserConversationData) obj;
        this.fragment.getClass();
        Gson gson = new Gson();
        ArrayList<ConversationMessageData> messages = conversationData.getMessages();
        ArrayList list = new ArrayList<>();
        // Null messages give an empty list, which Gson writes as [].
        if (messages != null) {
            for (ConversationMessageData apiMessage : messages) {
                list.add(new PCMessage(apiMessage));
            }
        }
        String json = gson.toJson(list);
        this.intent.putExtra("PCConversation_paginated_PARCEL_KEY", json);
    }
}
