// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

import java.util.Date;

/** The stored-field accessors of a message model (realmGet$/realmSet$), which the model writes itself. */
public interface com_albelix_personalComm_PCMessageRealmProxyInterface {
    String realmGet$campaignIdString();
    String realmGet$conversationId();
    String realmGet$conversationId_userId();
    Date realmGet$createdTime();
    String realmGet$createdTimeString();
    String realmGet$extCampaignIdString();
    String realmGet$extMessageIdString();
    String realmGet$from();
    String realmGet$id();
    String realmGet$messageParts();
    String realmGet$notification();
    Date realmGet$readTime();
    String realmGet$readTimeString();
    Date realmGet$receivedTime();
    String realmGet$receivedTimeString();
    Boolean realmGet$sendNotification();
    Boolean realmGet$syncReadTime();
    Boolean realmGet$syncReceivedTime();
    String realmGet$to();
    String realmGet$typename();
    void realmSet$campaignIdString(String campaignIdString);
    void realmSet$conversationId(String conversationId);
    void realmSet$conversationId_userId(String conversationId_userId);
    void realmSet$createdTime(Date createdTime);
    void realmSet$createdTimeString(String createdTimeString);
    void realmSet$extCampaignIdString(String extCampaignIdString);
    void realmSet$extMessageIdString(String extMessageIdString);
    void realmSet$from(String from);
    void realmSet$id(String id);
    void realmSet$messageParts(String messageParts);
    void realmSet$notification(String notification);
    void realmSet$readTime(Date readTime);
    void realmSet$readTimeString(String readTimeString);
    void realmSet$receivedTime(Date receivedTime);
    void realmSet$receivedTimeString(String receivedTimeString);
    void realmSet$sendNotification(Boolean sendNotification);
    void realmSet$syncReadTime(Boolean syncReadTime);
    void realmSet$syncReceivedTime(Boolean syncReceivedTime);
    void realmSet$to(String to);
    void realmSet$typename(String typename);
}
