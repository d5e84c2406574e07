/*
 * Holds one filter choice read from a JSON object (name, title and a min/max duration) and works
 * out how it is drawn. The three colour getters pick a value from colorMode's ordinal together
 * with the selected flag. A call to setSelected therefore changes what they and getDisplayTitle
 * return next. Colour fields are filled when each object is built, and the copy constructor takes
 * its colour mode from a section's style instead of from the source option.
 */
package com.albelix.mfClass.model;

import app.bradalor.model.TagStyle;

import android.graphics.Color;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class FilterOption implements Serializable {

    /**
     * Alpha on the 0 to 255 scale, about 15% opacity (38 / 255 ≈ 0.15); getBackgroundColor uses
     * the same literal 38 for its selected tint.
     */
    private static final byte DEFAULT_BG_COLOR_ALPHA = 38;

    private String title;
    public String name;
    public Integer durationMin;
    public Integer durationMax;
    private Boolean isSelected = false;

    public TagStyle tagStyle = TagStyle.PLAIN;
    public FilterColorMode colorMode = FilterColorMode.LINK;

    /**
     * These initializers run on every construction, including the copy constructor, so
     * App.instance must already be set before any FilterOption is created.
     */
    public int primaryColor = App.instance.getResources().getColor(R.color.toolbar);
    public int defaultColor = App.instance.getResources().getColor(R.color.darkGrayBorder);
    public int multiColor = App.instance.getResources().getColor(R.color.white);
    public int blackColor = App.instance.getResources().getColor(R.color.regular);
    public int whiteColor = App.instance.getResources().getColor(R.color.white);
    public int transperentColor = App.instance.getResources().getColor(android.R.color.transparent);
    public int linkTextColor = Color.parseColor("#007AFF");
    public int linkBorderColor = Color.parseColor("#E2E2E2");
    public int linkBgColor = Color.parseColor("#EEEEF2");

    /**
     * Each key is read in its own try block, so a missing or mistyped key only leaves that field
     * null and the other keys are still read; for example {"name":"a","min":5} leaves title and
     * durationMax null.
     */
    public FilterOption(JSONObject obj) {

        try {
            name = obj.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            title = obj.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            durationMin = obj.getInt("min");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            durationMax = obj.getInt("max");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final int getBackgroundColor() {
        // The cases are ordinal positions of FilterColorMode, so reordering its constants changes
        // which colours each mode gets; any ordinal above 3 falls through to the return after the
        // switch, as in the other two colour getters.
        int ordinal = colorMode.ordinal();
        switch (ordinal) {
            case 0:
                return transperentColor;
            case 1:
                return isSelected ? primaryColor : transperentColor;
            case 2:
                return isSelected ? primaryColor : linkBgColor;
            case 3:
                // Faint tint of the multi colour when selected
                return isSelected ? Color.argb(38, Color.red(multiColor), Color.green(multiColor), Color.blue(multiColor)) : transperentColor;
        }
        return transperentColor;
    }

    public final int getBorderColor() {
        int ordinal = colorMode.ordinal();
        switch (ordinal) {
            case 0:
                return isSelected ? primaryColor : defaultColor;
            case 1:
                return primaryColor;
            case 2:
                return isSelected ? primaryColor : linkBorderColor;
            case 3:
                return multiColor;
        }
        return defaultColor;
    }

    public final Integer getDurationMax() {
        return durationMax;
    }

    public final Integer getDurationMin() {
        return durationMin;
    }

    public final Boolean getSelected() {
        return isSelected;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * The colour getters and getDisplayTitle unbox this value in ternaries, so it must not be set
     * to null.
     */
    public final void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final int getTextColor() {
        int ordinal = colorMode.ordinal();
        switch (ordinal) {
            case 0:
                return isSelected ? primaryColor : blackColor;
            case 1:
                return isSelected ? whiteColor : primaryColor;
            case 2:
                return isSelected ? whiteColor : linkTextColor;
            case 3:
                return multiColor;
        }
        return blackColor;
    }

    /**
     * Returns the title with a check mark prefix while selected, so "Yoga" becomes "✓ Yoga", and
     * an empty string when no title was parsed.
     */
    public final String getDisplayTitle() {
        if (this.title != null) {
            return isSelected ? "✓ " + this.title : this.title;
        } else {
            return "";
        }
    }

    /**
     * Copies name, title, durations and selection from other; tagStyle and the colour fields come
     * from their initializers rather than from other.
     */
    public FilterOption(FilterOption other, MFSectionItem section) {
        name = other.name;
        title = other.title;
        durationMax = other.durationMax;
        durationMin = other.durationMin;
        isSelected = other.isSelected;
        colorMode = section.style.colorMode;
    }
}
