package app.bradalor.filter;

import app.bradalor.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tag a content list is filtered by, with the header that shows it: the tag and its group, the
 * header's texts and image, the section it belongs to, and the items listed under it.
 */
public class TagFilter {
    public String tagId;
    public String tagGroupId;
    public String sectionId;
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public ArrayList items;

    public TagFilter() {
    }

    /**
     * Reads a tag as the content service answers it. Each key is optional and a missing one stays
     * null; items holds the listed content ("items") when the answer has it.
     */
    public TagFilter(JSONObject object) {
        this.tagId = object.optString("tagId", null);
        this.tagGroupId = object.optString("tagGroupId", null);
        this.sectionId = object.optString("sectionId", null);
        this.title = object.optString("title", null);
        this.subtitle = object.optString("subtitle", null);
        this.description = object.optString("description", null);
        this.imageUrl = object.optString("imageUrl", null);
        JSONArray list = object.optJSONArray("items");
        if (list != null) {
            this.items = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    this.items.add(new ShopItem(item));
                }
            }
        }
    }
}
