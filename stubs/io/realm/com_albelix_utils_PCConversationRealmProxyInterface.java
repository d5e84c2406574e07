// Stands in for Realm (io.realm), whose native core runs on Android devices only: an in-memory replacement.
package io.realm;

/** The stored-field accessors of a conversation model (realmGet$/realmSet$), which the model writes itself. */
public interface com_albelix_utils_PCConversationRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$description();
    void realmSet$description(String description);
    String realmGet$conversationId();
    void realmSet$conversationId(String conversationId);
    String realmGet$userId();
    void realmSet$userId(String userId);
    String realmGet$userConversationId();
    void realmSet$userConversationId(String userConversationId);
    String realmGet$lastMessage();
    void realmSet$lastMessage(String lastMessage);
    String realmGet$lastMessageAt();
    java.util.Date realmGet$lastMessageAtDate();
    void realmSet$lastMessageAt(String lastMessageAt);
    void realmSet$lastMessageAtDate(java.util.Date lastMessageAtDate);
    Integer realmGet$unreadCount();
    void realmSet$unreadCount(Integer unreadCount);
    String realmGet$displayPictureUrl();
    void realmSet$displayPictureUrl(String displayPictureUrl);
    Boolean realmGet$notificationStatus();
    void realmSet$notificationStatus(Boolean notificationStatus);
    Boolean realmGet$isDeleted();
    void realmSet$isDeleted(Boolean isDeleted);
}
