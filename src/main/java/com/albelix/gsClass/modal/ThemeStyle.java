/*
 * Stores theme colours and server capability flags in SharedPreferences and reads them back. Two
 * lazily created shared instances exist: kind 0 uses the GSApiCapabilities preference file, and
 * any other kind uses the MFStyle file. The JSON constructor fills the file for its kind: kind 1
 * writes colours and commits each one, while other kinds put boolean flags into one editor and
 * commit once at the end. The getters parse stored colour strings and fall back to string
 * resources when a value is missing or cannot be parsed.
 */
package com.albelix.gsClass.modal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class ThemeStyle {
    /**
     * Both are cached per instance on first use.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    
    /**
     * Each is created on the first call to its getter; the kind-1 JSON constructor sets mfStyle
     * back to null.
     */
    public static ThemeStyle mfStyle;
    public static ThemeStyle gsStyle;

    /**
     * Chooses the preference file: 0 selects the capabilities file, any other value the MF style
     * file.
     */
    public final int kind;

    public static ThemeStyle getGsStyle() {
        if (gsStyle == null) {
            gsStyle = new ThemeStyle(0);
        }
        return gsStyle;
    }

    public static ThemeStyle getMfStyle() {
        if (mfStyle == null) {
            mfStyle = new ThemeStyle(1);
        }
        return mfStyle;
    }

    /** The app's main (MF) style. */
    public static ThemeStyle getInstance() {
        return getMfStyle();
    }

    /** The colour of themed backgrounds: the theme colour. */
    public int getBackgroundColor() {
        return getThemeColor();
    }

    /** The colour of text and icons drawn on the theme colour. */
    public int getForegroundColor() {
        return getThemeContrastColor();
    }

    /**
     * Same value as getThemeColor.
     */
    public int getPrimaryColor() {
        return getThemeColor();
    }

    /**
     * When the stored value is missing or bad, this falls back to the theme_color resource, the
     * same fallback that getThemeColor uses.
     */
    public int getThemeLightColor() {
        String fallbackColor = App.instance.getString(R.string.theme_color);
        try {
            // The catch covers a stored string that Color.parseColor rejects, for example a bare
            // "#", and a non-string value stored under the key; either way the resource colour is
            // returned.
            return Color.parseColor(getPreferences().getString("themeLightColor", fallbackColor));
        } catch (Exception e) {
            return Color.parseColor(fallbackColor);
        }
    }

    public int getThemeContrastColor() {
        String fallbackColor = App.instance.getString(R.string.theme_contrast_color);
        try {
            return Color.parseColor(getPreferences().getString("themeContrastColor", fallbackColor));
        } catch (Exception e) {
            return Color.parseColor(fallbackColor);
        }
    }

    public int getThemeLightContrastColor() {
        String fallbackColor = App.instance.getString(R.string.theme_light_contrast_color);
        try {
            return Color.parseColor(getPreferences().getString("themeLightContrastColor", fallbackColor));
        } catch (Exception e) {
            return Color.parseColor(fallbackColor);
        }
    }

    public int getThemeColor() {
        String fallbackColor = App.instance.getString(R.string.theme_color);
        try {
            return Color.parseColor(getPreferences().getString("themeColor", fallbackColor));
        } catch (Exception e) {
            return Color.parseColor(fallbackColor);
        }
    }

    public int getAccentColor() {
        String fallbackColor = App.instance.getString(R.string.accent_color);
        try {
            return Color.parseColor(getPreferences().getString("accentColor", fallbackColor));
        } catch (Exception e) {
            return Color.parseColor(fallbackColor);
        }
    }

    /**
     * The flag is written by the capability branch of the JSON constructor and defaults to false
     * when absent.
     */
    public boolean supportsLinkedMemberBooking() {
        return this.getPreferences().getBoolean("SUPPORT_GS_LINKED_MEMBER_BOOKING", false);
    }

    /**
     * The file is looked up once per instance and then reused.
     */
    public SharedPreferences getPreferences() {
        switch (this.kind) {
            case 0: {
                if (preferences == null) {
                    preferences = App.instance.getSharedPreferences("MY_STYLE_SHARED_PREFERENCE_GSApiCapabilities", Context.MODE_PRIVATE);
                }
                return preferences;
            }
            default:
                if (preferences == null) {
                    preferences = App.instance.getSharedPreferences("MY_STYLE_SHARED_PREFERENCE_MFStyle", Context.MODE_PRIVATE);
                }
                return preferences;
        }
    }

    /**
     * One editor is kept per instance, so puts accumulate in it until a commit writes them.
     */
    public SharedPreferences.Editor getEditor() {
        switch (kind) {
            case 0: {
                if (editor == null) {
                    editor = this.getPreferences().edit();
                }
                return editor;
            }
            default: {
                if (editor == null) {
                    editor = this.getPreferences().edit();
                }
                return editor;
            }
        }
    }

    public ThemeStyle(int kind) {
        this.kind = kind;
    }


    /**
     * Writes the JSON values into the preference file for this kind; keys that are missing or of
     * the wrong type are skipped without failing the rest.
     */
    public ThemeStyle(JSONObject json, int kind) {
        this.kind = kind;

        switch (kind) {
            case 1: {

                try {
                    // The JSON gives hex without a leading '#', so "1A2B3C" is stored as
                    // "#1A2B3C", which Color.parseColor accepts.
                    String color = "#" + json.getString("themeColor");
                    this.getEditor().putString("themeColor", color);
                    // Each colour is committed on its own, so colours saved before a failing key
                    // stay saved.
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("themeContrastColor");
                    this.getEditor().putString("themeContrastColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("themeDarkColor");
                    this.getEditor().putString("themeDarkColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("themeDarkContrastColor");
                    this.getEditor().putString("themeDarkContrastColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("themeLightColor");
                    this.getEditor().putString("themeLightColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("themeLightContrastColor");
                    this.getEditor().putString("themeLightContrastColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("primaryTextColor");
                    this.getEditor().putString("primaryTextColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("secondaryTextColor");
                    this.getEditor().putString("secondaryTextColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                try {
                    String color = "#" + json.getString("dividerColor");
                    this.getEditor().putString("dividerColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }
                try {
                    String color = "#" + json.getString("accentColor");
                    this.getEditor().putString("accentColor", color);
                    this.getEditor().commit();
                } catch (Exception e) {
                }

                // Clears the cached MF instance so the next getMfStyle call builds a fresh one
                // instead of returning the earlier instance.
                mfStyle = null;
                break;
            }
            default: {

                try {
                    // In this branch, puts only stage values in the cached editor; nothing reaches
                    // the file until the commit at the end.
                    boolean jwt = json.getBoolean("acceptsAuthViaHeader");
                    this.getEditor().putBoolean("ACCEPT_JWT_TOKEN", jwt);
                } catch (JSONException e) {
                }

                try {
                    boolean fav = json.getBoolean("favouriteClassFromClassList");
                    this.getEditor().putBoolean("FAVOURITE_CLASS_FROM_CLASSLIST", fav);


                } catch (JSONException e) {

                }

                try {
                    boolean supportSingleInfo = json.getBoolean("supportsSingleClassInfo");
                    this.getEditor().putBoolean("SUPPORT_SINGLE_CLASS_INFO", supportSingleInfo);


                } catch (JSONException e) {

                }

                try {
                    boolean cashless = json.getBoolean("cashless");
                    this.getEditor().putBoolean("SUPPORT_GS_CASHLESS", cashless);


                } catch (JSONException e) {

                }

                try {
                    boolean loyalty = json.getBoolean("loyalty");
                    this.getEditor().putBoolean("SUPPORT_GS_LOYALTY", loyalty);
                } catch (JSONException e) {

                }

                try {
                    boolean linkedMemberBooking = json.getBoolean("linkedMemberBooking");
                    this.getEditor().putBoolean("SUPPORT_GS_LINKED_MEMBER_BOOKING", linkedMemberBooking);
                } catch (JSONException e) {

                }

                try {
                    boolean linkedMemberBooking = json.getBoolean("classPartyBooking");
                    this.getEditor().putBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", linkedMemberBooking);
                } catch (JSONException e) {

                }

                try {
                    boolean linkedMemberBooking = json.getBoolean("activityPartyBooking");
                    this.getEditor().putBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", linkedMemberBooking);
                } catch (JSONException e) {

                }

                // Writes the same ACCEPT_JWT_TOKEN key as acceptsAuthViaHeader, and because it is
                // put later, its value wins when both keys are present.
                try {
                    boolean tokenisedAuth = json.getBoolean("tokenisedAuthentication");
                    this.getEditor().putBoolean("ACCEPT_JWT_TOKEN", tokenisedAuth);
                } catch (JSONException e) {

                }

                // A single commit writes every staged flag; if no key was present, nothing new is
                // written.
                this.getEditor().commit();
            }
            break;
        }
    }

    /**
     * Reads from this instance's file and defaults to false when the flag was never stored.
     */
    public boolean supportsSingleClassInfo() {
        return this.getPreferences().getBoolean("SUPPORT_SINGLE_CLASS_INFO", false);
    }
}
