package apidata;

import app.messages.FetchedMessage;

/** A message inside a user conversation of the conversations service's answer. */
public class ConversationMessageData extends FetchedMessage {
}
