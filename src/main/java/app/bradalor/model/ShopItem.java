package app.bradalor.model;

import com.albelix.utils.DateParser;

import java.util.Date;

import org.json.JSONObject;

/**
 * One item of a video or shop strip (a video, a live stream, a tag, a product), read from JSON.
 * Every key is optional: a missing one leaves its field null, false or 0.
 */
public class ShopItem {

    public String id;
    public String title;
    public String subtitle;
    public String caption;
    public String imageUrl;
    public String videoUrl;
    /** Where a tap leads: a deep link of the app or a web address. */
    public String link;
    public String deepLink;
    public String duration;
    public String price;
    public String badge;
    public String tag;
    /** The heading of the group the item is listed under (the recently viewed list). */
    public String sectionTitle;
    public Date date;
    public boolean highlighted;
    public boolean autoPlay;
    /** Whether playback resumes at resumePosition (milliseconds). */
    public boolean resume;
    public int resumePosition;

    public ShopItem() {
    }

    public ShopItem(JSONObject json) {
        this.id = json.optString("id", null);
        this.title = json.optString("title", null);
        this.subtitle = json.optString("subtitle", null);
        this.caption = json.optString("caption", null);
        this.imageUrl = json.optString("imageUrl", null);
        this.videoUrl = json.optString("videoUrl", null);
        this.link = json.optString("link", null);
        this.deepLink = json.optString("deepLink", this.link);
        this.duration = json.optString("duration", null);
        this.price = json.optString("price", null);
        this.badge = json.optString("badge", null);
        this.tag = json.optString("tag", null);
        this.sectionTitle = json.optString("sectionTitle", "");
        this.date = DateParser.parse(json.optString("date", null));
        this.highlighted = json.optBoolean("highlighted");
        this.autoPlay = json.optBoolean("autoPlay");
        this.resume = json.optBoolean("resume");
        this.resumePosition = json.optInt("resumePosition");
    }
}
