/*
 * Holds one selectable tag, with its text, image, related tag ids, selection flag and a palette of
 * colors, and works out which of those colors to draw with. Items are built empty with
 * resource-backed default colors, or from a JSON object that tolerates missing keys.
 * TagGroupSection then overrides colorMode, tagStyle and multiColor. The render getters branch
 * first on tagStyle, sending IMAGE items to the WithImage variants, then on colorMode and
 * isSelected to pick one stored color. colorMode is switched on directly, so it must be non-null
 * when those getters run.
 */
package com.albelix.bradaLor.modal;

import tags.TagColorMode;
import app.bradalor.model.TagStyle;

import android.graphics.Color;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagGroupListItem {

    /**
     * Alpha given to multiColor for the translucent selected background in MULTI mode, on the 0 to
     * 255 scale that Color.argb takes.
     */
    private static final byte DEFAULT_BG_COLOR_ALPHA = 38;

    public String id;
    public String title;
    public String image;
    public String subTitle;
    public List<String> relativeTagIds;
    public boolean isSelected;

    public TagColorMode colorMode;
    public TagStyle tagStyle;

    public int primaryColor;
    public int defaultColor;
    public int multiColor;
    public int blackColor;
    public int whiteColor;
    public int transperentColor;
    public int linkTextColor;
    public int linkBorderColor;
    public int linkBgColor;

    /**
     * Needs App.instance to be set, since the theme colors are read from its resources; the three
     * link colors are fixed values instead.
     */
    public TagGroupListItem() {
        this.relativeTagIds = new ArrayList<>();
        this.isSelected = false;

        this.colorMode = TagColorMode.DEFAULT;
        this.tagStyle = TagStyle.PLAIN;

        this.primaryColor = App.instance.getResources().getColor(R.color.colorPrimaryAlt);
        this.defaultColor = App.instance.getResources().getColor(R.color.default_immersion_main_text_color);
        this.multiColor = App.instance.getResources().getColor(R.color.colorAccent);
        this.blackColor = App.instance.getResources().getColor(R.color.black);
        this.whiteColor = App.instance.getResources().getColor(android.R.color.white);
        this.transperentColor = App.instance.getResources().getColor(android.R.color.transparent);
        this.linkTextColor = Color.parseColor("#007AFF");
        this.linkBorderColor = Color.parseColor("#E2E2E2");
        this.linkBgColor = Color.parseColor("#EEEEF2");
    }


    /**
     * Keeps the red, green and blue of color and replaces only its alpha.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb( alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Each key is read in its own try, so a missing or mistyped one only leaves that field at the
     * default from this().
     */
    public TagGroupListItem(JSONObject jsonObjectItem) {
        this();

        try {
            this.id = jsonObjectItem.getString("id");
        } catch (JSONException e) {

        }

        try {
            this.title = jsonObjectItem.getString("title");
        } catch (JSONException e) {

        }

        try {
            this.subTitle = jsonObjectItem.getString("subTitle");
        } catch (JSONException e) {

        }

        try {
            JSONObject imageJsonObject = jsonObjectItem.getJSONObject("image");
            this.image = imageJsonObject.getString("high");
        } catch (JSONException e) {

        }

        // When both objects are present, thumbnail.high replaces the image.high value read just
        // above.
        try {
            JSONObject thumbnailJsonObject = jsonObjectItem.getJSONObject("thumbnail");
            this.image = thumbnailJsonObject.getString("high");
        } catch (JSONException e) {

        }

        try {
            JSONArray relativeTagIds = jsonObjectItem.getJSONArray("relativeTagIds");
            int relativeTagIdsCount = relativeTagIds.length();
            // The list is replaced only when the array exists; if reading an element fails, it
            // keeps the ids read before that element.
            this.relativeTagIds = new ArrayList<>();
            for (int i = 0; i < relativeTagIdsCount; i++) {
                String tagId = relativeTagIds.getString(i);
                this.relativeTagIds.add(tagId);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Copies identity, text, selection and the two style enums but no colors, which revert to
     * constructor defaults. relativeTagIds is the same list object, so a change to it shows in
     * both items.
     */
    public TagGroupListItem copy() {
        TagGroupListItem item = new TagGroupListItem();
        item.id = this.id;
        item.title = this.title;
        item.image = this.image;
        item.subTitle = this.subTitle;
        item.relativeTagIds = this.relativeTagIds;
        item.isSelected = this.isSelected;
        item.colorMode = this.colorMode;
        item.tagStyle = this.tagStyle;
        return item;
    }

    public String titleText() {
        if (this.title != null) {
            // Selected plain tags get a check-mark prefix, e.g. title "Run" selected gives "✓
            // Run", while IMAGE tags never do; a null title yields an empty string.
            return  this.tagStyle == TagStyle.IMAGE || !isSelected? this.title: "✓ " + this.title;
        } else {
            return "";
        }
    }

    /**
     * For IMAGE tags, selected text is white, unselected MULTI text is multiColor, and the other
     * modes are black.
     */
    public int textColorWithImage() {
        if (this.isSelected) {
            return this.whiteColor;
        } else {
            switch (colorMode) {
                case DEFAULT:
                case FILLED:
                case LINK:
                    return this.blackColor;
                case MULTI:
                    return this.multiColor;
            }
        }
        // Reached when colorMode matches none of the listed cases.
        return this.blackColor;
    }


    /**
     * For plain tags, only selected LINK, selected FILLED and selected MULTI differ from
     * transparent; selected MULTI uses multiColor at alpha 38.
     */
    public int bgColor() {
        if (this.tagStyle == TagStyle.IMAGE) {
            return bgColorWithImage();
        }

        switch (this.colorMode) {

            case DEFAULT:
                return this.transperentColor;
            case LINK:
                return this.isSelected? this.primaryColor: this.linkBgColor;
            case FILLED:
                return  this.isSelected? this.primaryColor: this.transperentColor;
            case MULTI:
                if (this.isSelected) {
                     return this.setColorAlpha(this.multiColor, TagGroupListItem.DEFAULT_BG_COLOR_ALPHA);
                
                } else {
                    return this.transperentColor;
                }
            default:
                return this.transperentColor;

        }
    }

    /**
     * Unselected image tags always get defaultColor; a selected MULTI tag gets the translucent
     * multiColor and any other selected mode gets primaryColor.
     */
    public int bgColorWithImage() {
        if (this.isSelected) {
            switch (colorMode) {
                case MULTI:
                  if(this.isSelected) {
                      return this.setColorAlpha(this.multiColor, TagGroupListItem.DEFAULT_BG_COLOR_ALPHA);
                  } else {
                     return this.multiColor;
                  }
                case DEFAULT:
                case FILLED:
                case LINK:
                    return this.isSelected? this.primaryColor: this.defaultColor;
            }
        }

        return this.defaultColor;
    }

    /**
     * For plain tags, DEFAULT turns primary when selected, LINK and FILLED switch to white text on
     * selection, and MULTI always uses multiColor.
     */
    public int textColor() {
        if (this.tagStyle == TagStyle.IMAGE) {
            return textColorWithImage();
        }

        switch (this.colorMode) {
            case DEFAULT:
                return this.isSelected? this.primaryColor: this.blackColor;
            case LINK:
                return this.isSelected? this.whiteColor: this.linkTextColor;
            case FILLED:
                return this.isSelected? this.whiteColor: this.primaryColor;
            case MULTI:
                return this.multiColor;
            default:
                return this.blackColor;
        }
    }

    public int borderColor() {
        if (this.tagStyle == TagStyle.IMAGE) {
            // Image tags use their background color as the border, so border and fill match.
            return bgColorWithImage();
        }

        switch (this.colorMode) {
            case DEFAULT:
                return this.isSelected? this.primaryColor: this.defaultColor;
            case LINK:
                return this.isSelected? this.primaryColor: this.linkBorderColor;
            case FILLED:
                return this.primaryColor;
            case MULTI:
                return this.multiColor;
            default:
                return this.defaultColor;
        }
    }

    /**
     * Fixed text size for plain tags; textFontWithImage gives the size used for image tags.
     */
    public int textFont() {
        return 13;
    }

    public int textFontWithImage() {
        return 15;
    }

}
