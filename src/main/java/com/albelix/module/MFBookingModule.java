/*
 * Fills booking settings from a JSON object, on top of the base module fields that super.readIO
 * reads first. Most text keys go through setters, counts and flags are read into boxed fields with
 * defaults, and classType is derived last from isServiceBooking and the classType key. The getters
 * hand the stored values back, turning a null day count into 0.
 */
package com.albelix.module;

import com.albelix.login.LoginViewButton;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of the MF class and service booking screens, configured from JSON. Each key is read on
 * its own; a missing or mistyped key leaves only that setting at its default. filters and
 * favouriteFilters hold the JSON text of their objects.
 */
public class MFBookingModule extends Module {

    /** Whether the module books classes or services. */
    public enum BookingClassType {
        CLASSES,
        SERVICES;

        /** Any text other than "services" (any case) means classes. */
        public static BookingClassType fromString(String text) {
            return "services".equalsIgnoreCase(text) ? SERVICES : CLASSES;
        }
    }

    private String baseUrl;
    private String apiKey;
    /**
     * Starts as empty text rather than null, so getFilters returns "" when the JSON has no filters
     * object.
     */
    private String filters = "";
    private String favouriteFilters = "";
    private String filterConfigurations;
    private String shareTemplate;
    /**
     * A missing or non-numeric untilMidnightDays keeps this 5; pastMidnightDays likewise keeps 0.
     */
    private Integer untilMidnightDays = 5;
    private Integer pastMidnightDays = 0;
    public ArrayList<LoginViewButton> buttons = new ArrayList<>();
    public String timezone;
    public Boolean isShowUIFilter = false;
    public Boolean isShowBasket = false;
    public Boolean isShowFavourite = false;
    public Boolean isServiceBooking = false;
    public String layoutType;
    public String programId;
    public BookingClassType classType = BookingClassType.CLASSES;

    public MFBookingModule() {
    }

    public MFBookingModule(ModuleType type) {
        super(type);
    }

    /**
     * readIO is final, so this constructor never runs a subclass override on a partly built
     * object.
     */
    public MFBookingModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    @Override
    public final void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        // With null JSON the base fields are still handled by super.readIO, and every field here
        // keeps its initial value.
        if (json == null) {
            return;
        }
        try {
            setBaseUrl(json.getString("baseUrl"));
        } catch (JSONException e) {
        }
        try {
            // The stored key is the result of AppUtils.decryptWithThemeKey on the JSON text, not
            // the raw value.
            setApiKey(AppUtils.decryptWithThemeKey(json.getString("apiKey")));
        } catch (JSONException e) {
        }
        try {
            setFilters(json.getJSONObject("filters").toString());
        } catch (JSONException e) {
        }
        try {
            // The favourite filters come from the key "favouriteTemplate", not "favouriteFilters".
            setFavouriteFilters(json.getJSONObject("favouriteTemplate").toString());
        } catch (JSONException e) {
        }
        try {
            // Stored as the array's JSON text; it stays null when the key is absent or is not an
            // array.
            filterConfigurations = json.getJSONArray("filterConfigurations").toString();
        } catch (JSONException e) {
        }
        try {
            shareTemplate = json.getString("shareTemplate");
        } catch (JSONException e) {
        }
        try {
            timezone = json.getString("timezone");
        } catch (JSONException e) {
        }
        try {
            layoutType = json.getString("layoutType");
        } catch (JSONException e) {
        }
        try {
            programId = json.getString("programId");
        } catch (JSONException e) {
        }
        try {
            untilMidnightDays = json.getInt("untilMidnightDays");
        } catch (JSONException e) {
        }
        try {
            pastMidnightDays = json.getInt("pastMidnightDays");
        } catch (JSONException e) {
        }
        try {
            isShowUIFilter = json.getBoolean("isShowUIFilter");
        } catch (JSONException e) {
        }
        try {
            isShowBasket = json.getBoolean("isShowBasket");
        } catch (JSONException e) {
        }
        try {
            isShowFavourite = json.getBoolean("isShowFavourite");
        } catch (JSONException e) {
        }
        try {
            isServiceBooking = json.getBoolean("isServiceBooking");
        } catch (JSONException e) {
        }
        // Always reassigned, even when neither key is present. For example, isServiceBooking true
        // gives SERVICES whatever classType says; otherwise "Services" gives SERVICES, while a
        // missing key makes optString return null and fromString(null) gives CLASSES.
        classType = Boolean.TRUE.equals(isServiceBooking) ? BookingClassType.SERVICES
                : BookingClassType.fromString(json.optString("classType", null));
    }

    public String getBaseUrl() { return baseUrl; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public String getApiKey() { return apiKey; }
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }

    @Override
    public String getFilters() { return filters; }

    @Override
    public void setFilters(String filters) { this.filters = filters; }

    public String getFavouriteFilters() { return favouriteFilters; }
    public void setFavouriteFilters(String favouriteFilters) { this.favouriteFilters = favouriteFilters; }
    public String getFilterConfigurations() { return filterConfigurations; }
    public String getShareTemplate() { return shareTemplate; }

    @Override
    public int getUntilMidnightDays() { return untilMidnightDays == null ? 0 : untilMidnightDays; }

    public int getPastMidnightDays() { return pastMidnightDays == null ? 0 : pastMidnightDays; }
    public Boolean getIsShowUIFilter() { return isShowUIFilter; }
    public Boolean getIsShowBasket() { return isShowBasket; }
    public Boolean getIsShowFavourite() { return isShowFavourite; }
    public Boolean getIsServiceBooking() { return isServiceBooking; }
    public String getProgramId() { return programId; }
    public String getTimezone() { return timezone; }
}
