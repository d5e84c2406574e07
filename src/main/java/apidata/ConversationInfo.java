package apidata;

/** The shared part of a conversation: its name, description, picture and whether it was deleted. */
public class ConversationInfo {
    private String name;
    private String description;
    private String displayPictureUrl;
    private Boolean deleted;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPictureUrl() {
        return displayPictureUrl;
    }

    public Boolean getDeleted() {
        return deleted;
    }
}
