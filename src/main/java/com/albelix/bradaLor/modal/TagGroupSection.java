/*
 * Models one group of tags with a title, a view-all label, an open state, a row limit, a style and
 * items, built either empty or from a JSON object. When items are parsed, each one takes the
 * section style's colorMode and type and gets a multiColor picked in turn from multiColorList.
 * copy duplicates the section with fresh open and limit state. The size getters convert style
 * values to pixels using the screen density.
 */
package com.albelix.bradaLor.modal;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagGroupSection {

    public String id;
    public String title;
    public String viewAllLabel;
    public boolean isOpen;
    public TagGroupStyle style;
    public int rowLimit;
    public ArrayList<TagGroupListItem> items;

    /**
     * Palette cycled across the parsed items; its order decides which item gets which color.
     */
    public static final int[] multiColorList={   -13544266,
                                                 -14000081,
                                                 -4428751,
                                                 -6152888,//Pink
                                                 -12303292};

    public TagGroupSection() {
        this.rowLimit = 0;
        this.isOpen = false;
        this.items = new ArrayList<>();
    }

    public static final String CONFIG_PARCEL_KEY = "TagGroupConfig_PARCEL_KEY";
    public static final String PARCEL_KEY = "TagGroupSection_PARCEL_KEY";

    /**
     * includeItems decides whether the items array is parsed. Each other key is read in its own
     * try and left at its default when missing, and style stays null when there is no style
     * object.
     */
    public TagGroupSection(JSONObject jsonObjectItem, boolean includeItems, boolean includeLimit) {
        this.rowLimit = 0;
        this.isOpen = false;
        this.items = new ArrayList<>();

        try {
            this.id = jsonObjectItem.getString("tagGroupId");
        } catch (JSONException e) {

        }

        try {
            this.title = jsonObjectItem.getString("title");
        } catch (JSONException e) {

        }

        try {
            this.viewAllLabel = jsonObjectItem.getString("viewAllLabel");
        } catch (JSONException e) {

        }

        try {
            JSONObject jsonObjectStyle = jsonObjectItem.getJSONObject("style");
            this.style = new TagGroupStyle(jsonObjectStyle);
        } catch (JSONException e) {

        }

        try {
            this.rowLimit = jsonObjectItem.getInt("limit");
        } catch (JSONException e) {

        }

        if (includeItems) {
            try {
                JSONArray items = jsonObjectItem.getJSONArray("items");
                int itemsCount = items.length();
                
                int mutiColorLimit = TagGroupSection.multiColorList.length;
                for (int i = 0; i < itemsCount ; i++) {
                	
                	JSONObject jsonObject = items.getJSONObject(i);
                	
                	Log.d("mutiColorLimit" , String.valueOf(mutiColorLimit));
                	Log.d("i" , String.valueOf(i));
                	Log.d("moduless result" , String.valueOf(i%mutiColorLimit));
                	// Colors cycle through the list, starting at the second entry
                	int colorIndex = (i+1) % mutiColorLimit; 
                	Log.d("colorIndex" , String.valueOf(colorIndex));
                	
                	try {
                		TagGroupListItem item = new TagGroupListItem(jsonObject);
                		
                		// Reading this.style throws NullPointerException when the JSON had no
                		// style; the catch below then leaves this item out and the loop moves on.
                		item.colorMode = this.style.colorMode;
                		item.tagStyle = this.style.type;
                		// With five colors, item 0 takes index 1, item 3 takes index 4, item 4
                		// wraps to index 0 and item 5 is back at 1.
                		item.multiColor =  TagGroupSection.multiColorList[colorIndex];
                		this.items.add(item);
                		
					} catch (NullPointerException e) {
						   e.printStackTrace();
					}

                }

            } catch (JSONException e) {

            }
        }
    }

    /**
     * Returns a section with the same id, title, label and shared style object, a row limit of 0
     * and a closed state. Its items are copied one by one with TagGroupListItem.copy, so their
     * cycled multiColor is not carried over.
     */
    public TagGroupSection copy() {
        TagGroupSection section = new TagGroupSection();
        section.id = this.id;
        section.title = this.title;
        section.viewAllLabel = this.viewAllLabel;
        section.style = this.style;
        section.rowLimit = 0;
        section.isOpen = false;
        section.items = new ArrayList<>();
        for (TagGroupListItem item: this.items) {
            section.items.add(item.copy());
        }
        return section;
    }

    /**
     * Converts style.padding from dp to pixels, truncating; e.g. 16 at density 2.75 gives 44.
     * Needs a non-null style.
     */
    public int getMargin (Context context) {
        float  scale = context.getResources().getDisplayMetrics().density;
        return (int)(this.style.padding * scale);
    }

    /**
     * Fixed 16 scaled by density, e.g. 24 at density 1.5, whatever the style says.
     */
    public int getPadding (Context context) {
        float  scale = context.getResources().getDisplayMetrics().density;
        return (int)(16 * scale);
    }

    /**
     * Same conversion as getMargin, applied to style.spacing.
     */
    public int getSpacing (Context context) {
        float  scale = context.getResources().getDisplayMetrics().density;
        return (int)(this.style.spacing * scale);
    }

}
