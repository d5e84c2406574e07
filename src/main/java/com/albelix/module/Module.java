/*
 * Holds one configurable app module and builds it from server JSON. getModule reads the numeric
 * "type", maps it through ModuleType.fromInt and picks a specialised Module subtype or a plain
 * Module. On the plain path the no-arg constructor sets defaults first, then readIO overwrites
 * only the keys that are present and readable. Module$$Parcelable writes and reads these same
 * fields, private ones included, so a field added here also needs matching parcel code.
 */
package com.albelix.module;

import com.albelix.home.LocationFinderModule;
import com.albelix.myfitapplib.model.Template;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field defaults come from the no-arg constructor, which both the JSON path and the parcel reader
 * start from.
 */
public class Module {

    public static final String PARCEL_KEY = "Module_PARCEL_KEY";

    /**
     * Maps integer type codes to module kinds. Declaration order does not follow the codes
     * (WEB_VIEW(5) sits after GS_LIST(7)), so the numeric code comes from getValue or fromInt, not
     * from ordinal.
     */
    public enum ModuleType
    {
        COURSE_LIST(1), // Course List
        NEWS_LIST(2), // News List
        INFO_LIST(3), // Information List
        EZ_LIST(4),
        GS_LIST(7),
        WEB_VIEW(5), // WebView
        GS_ACTIVITY(10),
        LOCATION_FINDER(13),
        CHECK_IN(14),
        EGYM(15), // EGym
        ESWEB(16), // EsWeb
        QR_CODE_SCANNER(17), // qr code scanner
        MY_WELLNESS(19), // myWellness
        MY_ZONE(20),
        BL_CLASS(22), // BLClass
        BL_MY_BOOKINGS(23), // BLMyBooking
        BL_MY_FAVOURITE(24), // BLMyFavourite
        MF_CLASS(25), // MfClass
        EVENT_TYPE(36), // Event Type
        MF_MY_BOOKINGS(26), // MfMyBooking
        MF_SCHEDULE_ITEM_FAVOURITE(27), // MfMyFavourite
        LEGEND_CLASS(28), // Legend Class
        LEGEND_MY_BOOKINGS(29), // Legend Bookings
        LEGEND_FAVOURITE(30), // Legend Favourites
        NATIVE_APP(31), // Native Application
        LEGEND_MEMBERSHIP(33), // Legend Membership
        LEGEND_ACTIVITY(38), // Legend Activity
        CUSTOMER_CLEVER(40),  // Customer Clever module
        REWARDS(42),
        MEMBER_CARD(44),
        SHOP_FRONT(47), // BradaLor Module
        SCREEN_MODULE(51),
        CLUB_SWITCH(53), // Club Switch Module
        PERSONAL_COMM(1001),

        AGREEMENTS(67),
        ACCESS_CONTROL(1002),
        ACHIEVEMENTS(70),
        CLUBREADY_ACHIEVEMENTS(77),
        TELEPHONE(71),
        EMAIL(72),
        ;

        private final int value;

        private ModuleType(int value)
        {
            this.value = value;
        }

        // Unknown values fall back to WEB_VIEW
        public static ModuleType fromInt(int value)
        {
            // Linear scan over all constants. Every code is distinct, so the first match is the
            // only one. Example: fromInt(25) returns MF_CLASS, while fromInt(6) matches nothing
            // and falls through.
            for (ModuleType val : ModuleType.values())
            {
                if(val.getValue() == value)
                {
                    return val;
                }
            }

            return ModuleType.WEB_VIEW;
        }


        public int getValue()
        {
            return value;
        }

    };

    public Long id;
    public String additionalSettingsId;
    public ModuleType type;
    public String name;
    public String param1;
    public Integer clubId;
    public String layoutType;

    private String helpUrl;
    private int identityProviderId;
    private int srcType;
    private String filters;
    private Boolean licenceCheckEnabled;
    public Template facebookTemplate;
    private Boolean hidePriceIfZero;
    private Boolean showWaitListDetail;
    private int untilMidnightDays;
    private Boolean showActivityDensity;
    private String linkedMember;

    /**
     * Several codes share one class: 22, 23 and 24 all yield BLModule. Known kinds with no case,
     * such as COURSE_LIST or CHECK_IN, get a plain Module. An unknown code such as 6 becomes
     * WEB_VIEW and therefore a WebModule.
     */
    public static Module getModule(JSONObject jsonObject) {
        try {
            ModuleType moduleType = ModuleType.fromInt(jsonObject.getInt("type"));
            switch (moduleType) {
                case NEWS_LIST:
                    return new NewsModule(jsonObject);
                case INFO_LIST:
                    return new InfoModule(jsonObject);
                case WEB_VIEW:
                    return new WebModule(jsonObject);
                case GS_ACTIVITY:
                    return new GSActivityModule(jsonObject);
                case ESWEB:
                    return new ESWebModule(jsonObject);
                case BL_CLASS:
                case BL_MY_BOOKINGS:
                case BL_MY_FAVOURITE:
                    return new BLModule(jsonObject);
                case QR_CODE_SCANNER:
                    return new QRCodeScanner(jsonObject);
                case MF_CLASS:
                case MF_MY_BOOKINGS:
                case MF_SCHEDULE_ITEM_FAVOURITE:
                    return new MFBookingModule(jsonObject);
                case EVENT_TYPE:
                    return new EventTypeModule(jsonObject);
                case NATIVE_APP:
                    return new NativeAppModule(jsonObject);
                case SCREEN_MODULE:
                    return new ScreenModule(jsonObject);
                case LEGEND_CLASS:
                case LEGEND_ACTIVITY:
                case LEGEND_FAVOURITE:
                case LEGEND_MY_BOOKINGS:
                case LEGEND_MEMBERSHIP:
                    return new LegendModule(jsonObject);
                case CUSTOMER_CLEVER:
                    return new CustomerCleverModule(jsonObject);
                case REWARDS:
                    return new RewardsModule(jsonObject);
                case MEMBER_CARD:
                    return new MembershipCardModule(jsonObject);
                case SHOP_FRONT:
                    return new BradaLorModule(jsonObject);
                case CLUB_SWITCH:
                    return new ClubSwitchModule(jsonObject);
                case LOCATION_FINDER:
                    return new LocationFinderModule(jsonObject);
                case TELEPHONE:
                    return new TelephoneModule(jsonObject);
                case EMAIL:
                    return new EmailModule(jsonObject);
                case AGREEMENTS:
                    return new AgreementsModule(jsonObject);
                case ACHIEVEMENTS:
                case CLUBREADY_ACHIEVEMENTS:
                    return new AchievementsModule(jsonObject);
                default:
                    return new Module(jsonObject);
            }
        } catch (JSONException e) {
            // A missing or non-integer "type" lands here, and the method then returns null, so
            // callers must handle null.
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Defaults for keys the JSON may omit. The parcel reader also starts here but then overwrites
     * every field. id, clubId, type, name, loginSettings and facebookTemplate are left null.
     */
    public Module() {
        this.hidePriceIfZero = false;
        this.showWaitListDetail = true;
        this.untilMidnightDays = 5;
        this.layoutType = "LIST";
        this.showActivityDensity = true;
        this.licenceCheckEnabled = false;
        this.filters = null;
        this.modulePartOfApp = true;
        this.linkedMember = null;
    }
    public Module(ModuleType type) {
        this();
        this.type = type;
    }
    /**
     * Defaults first, then readIO, so every absent key keeps its constructor default.
     */
    public Module(JSONObject jsObject) throws JSONException {
        this();
        readIO(jsObject);
    }
    /**
     * Each key sits in its own try, so a missing or mistyped key is skipped without stopping the
     * rest. Calling it again on an existing module overwrites only the keys that parse.
     */
    public void readIO(JSONObject jsObject) throws JSONException {
        try {
            // getLong throws for an absent or non-numeric id, which leaves id unchanged.
            setId(jsObject.getLong("id"));
        } catch (JSONException e) {}

        try {
            this.additionalSettingsId = jsObject.getString("additionalSettingsId");
        } catch (JSONException e) {
        }

        try {
            setName(jsObject.getString("name"));
        } catch (JSONException e) {
        }


        try {
            setType(Module.ModuleType.fromInt(jsObject.getInt("type")));
        } catch (JSONException e) {
        }

        try {
            setIdentityProviderId(jsObject.getInt("identityProviderId"));
        } catch (JSONException e) {}

        try {
            // optString does not throw on a missing key, and setParam1 then discards the literal
            // text "null".
            setParam1(jsObject.optString("param1"));
        } catch (Exception e) {
        }

        try {
            setSrcType(jsObject.getInt("srcType"));
        } catch (Exception e) {
            // don't update this
        }

        try {
            // filters is kept as the JSON text of the nested object. An absent or non-object value
            // throws and leaves filters as it was.
            setFilters(jsObject.getJSONObject("filters").toString());
        } catch (JSONException | NullPointerException e) {
        }
        try {
            // The JSON key is "licenseCheck", spelled differently from the field.
            setLicenceCheckEnabled(jsObject.getBoolean("licenseCheck"));
        } catch (Exception e) {
        }


        try {
            // Only the first template whose type is "1" is kept, and later entries are not
            // examined. A JSONException on any entry ends the scan through the catch.
            JSONArray jsonArray = jsObject.getJSONArray("templates");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject templateObject = jsonArray.getJSONObject(i);
                Template template = new Template(templateObject);
                if (template.type.equals("1")) {
                    this.facebookTemplate = template;
                    break;
                }
            }
        } catch (JSONException e) {
        }

        // When no type "1" template was found, a default one is built, so after readIO
        // facebookTemplate is never null.
        if (this.facebookTemplate == null) {
            this.facebookTemplate = new Template();
            this.facebookTemplate.name = "Share on facebook";
            this.facebookTemplate.type = "1";
        }

        try {
            // The getInt result autoboxes into the Integer field. A missing key leaves clubId
            // unchanged.
            this.clubId = jsObject.getInt("clubId");
        } catch (Exception e) {
        }

        try {
            // isNull is true both for an absent key and for a JSON null. Either way helpUrl keeps
            // its current value.
            if (jsObject.isNull("helpUrl")) {

            } else {
                setHelpUrl(jsObject.optString("helpUrl"));
            }
        } catch (Exception e) {

        }

        try {
            // loginSettings is replaced only when a "loginSettings" object is present.
            setLoginSettings(new LoginSettings(jsObject.getJSONObject("loginSettings")));
        } catch (JSONException e) {
        }

        try {
            // A missing key keeps the constructor default of 5.
            setUntilMidnightDays(jsObject.getInt("untilMidnightDays"));
        } catch (JSONException e) {
        }

        try {
            setLayoutType(jsObject.getString("layoutType"));
        } catch (JSONException e) {
        }

        try {
            // The JSON key is "showWaitListDetails", plural, unlike the field, so renaming either
            // side breaks the mapping.
            setShowWaitListDetail(jsObject.getBoolean("showWaitListDetails"));
        } catch (JSONException e) {
        }

        try {
            setHidePriceIfZero(jsObject.getBoolean("hidePriceIfZero"));
        } catch (JSONException e) {
        }

        try {
            // The JSON key "showDensityActivity" reverses the word order of the field name.
            setShowActivityDensity(jsObject.getBoolean("showDensityActivity"));
        } catch (JSONException e) {
        }
    }

    public Integer getClubId() {
        return clubId;
    }

    public String getFilters() {
        return filters;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public Boolean getHidePriceIfZero() {
        return hidePriceIfZero;
    }

    public Long getId() {
        return id;
    }

    public int getIdentityProviderId() {
        return identityProviderId;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getLinkedMember() {
        return linkedMember;
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }

    public String getName() {
        return name;
    }

    /**
     * Set only through setLoginSettings, readIO or the parcel reader. No constructor gives it a
     * default.
     */
    private LoginSettings loginSettings;

    public String getParam1() {
        return param1;
    }

    public String getProviderIdAsString() {
        // 0 is treated as no identity provider: 0 returns null, while 12 returns "12".
        if (identityProviderId != 0) {
            return Integer.toString(identityProviderId);
        }
        return null;
    }

    public Boolean getShowActivityDensity() {
        return showActivityDensity;
    }

    public Boolean getShowWaitListDetail() {
        return showWaitListDetail;
    }

    public int getSrcType() {
        return srcType;
    }

    public ModuleType getType() {
        return type;
    }

    public int getUntilMidnightDays() {
        return untilMidnightDays;
    }

    public Boolean isLicenceCheckEnabled() {
        return licenceCheckEnabled;
    }

    /**
     * Protected, so subtypes can change it directly. readIO never reads it, so after construction
     * only setModulePartOfApp, subtypes or the parcel reader change it.
     */
    protected boolean modulePartOfApp = true;

    public boolean isModulePartOfApp() {
        return this.modulePartOfApp;
    }

    public void setClubId(Integer clubId) {
        this.clubId = clubId;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setHidePriceIfZero(Boolean hidePriceIfZero) {
        this.hidePriceIfZero = hidePriceIfZero;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentityProviderId(int identityProviderId) {
        this.identityProviderId = identityProviderId;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setLicenceCheckEnabled(Boolean licenceCheckEnabled) {
        this.licenceCheckEnabled = licenceCheckEnabled;
    }

    public void setLinkedMember(String linkedMember) {
        this.linkedMember = linkedMember;
    }

    public void setLoginSettings(LoginSettings loginSettings) {
        this.loginSettings = loginSettings;
    }

    public void setModulePartOfApp(boolean modulePartOfApp) {
        this.modulePartOfApp = modulePartOfApp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam1(String param1) {
        // Ignores the literal string "null", keeping the previous param1. A Java null still gets
        // stored, because "null".equals(null) is false.
        if (!"null".equals(param1)) {
            this.param1 = param1;
        }
    }

    public void setShowActivityDensity(Boolean showActivityDensity) {
        this.showActivityDensity = showActivityDensity;
    }

    public void setShowWaitListDetail(Boolean showWaitListDetail) {
        this.showWaitListDetail = showWaitListDetail;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public void setType(ModuleType type) {
        this.type = type;
    }

    /**
     * The Integer is unboxed into the int field, so a null argument throws NullPointerException.
     */
    public void setUntilMidnightDays(Integer untilMidnightDays) {
        this.untilMidnightDays = untilMidnightDays;
    }
}
