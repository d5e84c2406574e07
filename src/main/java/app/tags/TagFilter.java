package app.tags;

import org.json.JSONObject;

/**
 * The header of a tag list: its title texts and image, and the section and tag it filters by.
 * Each key is optional and a missing one stays null. A null object throws NullPointerException.
 */
public class TagFilter {
    public final String sectionId;
    public final String tagId;
    public final String imageUrl;
    public final String title;
    public final String subtitle;
    public final String description;

    public TagFilter(JSONObject object) {
        this.sectionId = object.optString("sectionId", null);
        this.tagId = object.optString("tagId", null);
        this.imageUrl = object.optString("imageUrl", null);
        this.title = object.optString("title", null);
        this.subtitle = object.optString("subtitle", null);
        this.description = object.optString("description", null);
    }
}
