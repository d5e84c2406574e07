/*
 * A read-only holder for one fetched message. Gson fills its private fields directly, since there
 * are no setters, and app code reads them through the getters. Any key missing from the service's
 * JSON leaves its field null. Under Gson's default naming each field takes the JSON key of the
 * same name, so renaming a field changes which key fills it.
 */
package app.messages;

/**
 * One message of a conversation as the conversations service returns it (read by Gson). Times are
 * the service's ISO 8601 texts; messageParts is the message body as JSON text.
 */
public class FetchedMessage {
    private String id;
    private String messageType;
    private String conversationId;
    private String conversationIdUserId;
    private String from;
    private String to;
    private String messageParts;
    /**
     * Boxed on purpose: an absent flag stays null, which is not the same as false, so unboxing the
     * getter's result without a null check can throw.
     */
    private Boolean sendNotification;
    /**
     * The three times are kept as raw strings and never parsed here, so a caller must parse them
     * and handle a null or malformed text.
     */
    private String createdTime;
    private String receivedTime;
    private String readTime;
    private String campaignId;
    private String extCampaignId;
    private String extMessageId;

    /**
     * Each getter returns the stored reference as it is, null included.
     */
    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getConversationIdUserId() {
        return conversationIdUserId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageParts() {
        return messageParts;
    }

    public Boolean getSendNotification() {
        return sendNotification;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getExtCampaignId() {
        return extCampaignId;
    }

    public String getExtMessageId() {
        return extMessageId;
    }
}
