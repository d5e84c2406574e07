/*
 * Holds one event type from the server: ids, name, descriptions, image, colour, link URLs, CSS
 * settings and a category. The JSON constructor reads each field in its own try block, so a
 * missing or mistyped key leaves only that field at its default while the rest still load. The
 * JSON constructor never reads defaultCssUrl or cssBaseUrl; they are set through setters, and
 * getCssPath combines them. Event$$Parcelable reads and writes the fields directly.
 */
package com.albelix.eventTypeList;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import io.realm.j_2;

import org.json.JSONObject;

public class Event {

        protected EventTypeCategory category;
        protected String color,defaultCssUrl,eventSource,id,image,longDescription,shortDescription,name,cssBaseUrl,eventTypeDetailUrl;
        /**
         * Starts as FALSE; the JSON constructor overwrites it only when isShowFavourite parses as
         * a boolean.
         */
        protected Boolean isShowFavourite = false;
        /**
         * Stays empty rather than null when the JSON has no links.events.href.
         */
        protected String eventTypeUrl = "";
        /**
         * Intent extra key under which the detail screen looks up the parcelled event.
         */
        public static final String PARCEL_KEY = "News_PARCEL_KEY";
        /**
         * Package-private with no setter; here only parcel reading sets it, where null means it
         * was absent.
         */
        Boolean featuredImageAuto;

    /**
     * Used by parcel reading, which fills the fields directly.
     */
    public Event() {
    }

    public Event(JSONObject jsonObject) {
        try {
            setId(jsonObject.getString("id"));
        } catch (Exception e) {
        }
        try {
            // Expects links.events.href. If links or events is missing, getJSONObject throws, the
            // catch ignores it, and eventTypeUrl keeps its empty default.
            JSONObject jLinks = jsonObject.getJSONObject("links");
            if (jLinks != null){
                JSONObject jSelf = jLinks.getJSONObject("events");
                if (jSelf != null) {
                    setEventTypeUrl(jSelf.getString("href"));
                }
            }
        } catch (Exception e){}

        try {
            JSONObject jSelf = jsonObject.getJSONObject("self");
            if (jSelf != null){
                setEventTypeDetailUrl(jSelf.getString("href"));
            }

        } catch (Exception e){}


        try {
            setShowFavourite(jsonObject.getBoolean("isShowFavourite"));
        } catch (Exception e) {
        }
        try {
            setName(jsonObject.getString("name"));
        } catch (Exception e) {
        }
        try {
            setShortDescription(jsonObject.getString("shortDescription"));
        } catch (Exception e) {
        }
        try {
            setImage(jsonObject.getString("image"));
        } catch (Exception e) {
        }
        try {
            setLongDescription(jsonObject.getString("longDescription"));
        } catch (Exception e) {
        }
        try {
            setEventSource(jsonObject.getString("eventSource"));
        } catch (Exception e) {
        }
        try {
            setColor(jsonObject.getString("color"));
        } catch (Exception e) {
        }

        try {
            // A missing category throws here; the stack trace is printed and category stays null.
            JSONObject jCategory = jsonObject.getJSONObject("category");
            if (jCategory != null){
                category = new EventTypeCategory(jCategory);
            }

        } catch (Exception e){
            e.printStackTrace();
        }


        Preferences.getServerUrl(App.instance);
    }

    public EventTypeCategory getCategory() {
        return category;
    }

    public String getColor() {
        return color;
    }

    /**
     * Null when no default CSS URL is set; otherwise j_2.i is given the base URL and the CSS URL.
     */
    public String getCssPath() {
        return getDefaultCssUrl() != null ? j_2.i(getEventBaseUrl(), getDefaultCssUrl()) : null;
    }

    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }


    public String getEventBaseUrl() {
        return cssBaseUrl;
    }

    public String getEventSource() {
        return eventSource;
    }

    public String getEventTypeDetailUrl() {
        return eventTypeDetailUrl;
    }

    public String getEventTypeUrl() {
        return eventTypeUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Boolean getShowFavourite() {
        return isShowFavourite;
    }

    public void setCategory(EventTypeCategory category) {
        this.category = category;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    /**
     * Stores into cssBaseUrl, which getEventBaseUrl and getCssPath read.
     */
    public void setEventBaseUrl(String eventBaseUrl) {
        this.cssBaseUrl = eventBaseUrl;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTypeDetailUrl(String eventTypeDetailUrl) {
        this.eventTypeDetailUrl = eventTypeDetailUrl;
    }

    public void setEventTypeUrl(String eventTypeUrl) {
        this.eventTypeUrl = eventTypeUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShowFavourite(Boolean showFavourite) {
        isShowFavourite = showFavourite;
    }
}
