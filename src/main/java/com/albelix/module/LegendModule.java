/*
 * Holds the settings of one module kind on top of Module: day windows around midnight, layout and
 * grouping choices, feature switches and filter JSON. readIO fills them from a JSON object. It
 * first lets Module parse the same object, then reads each key in its own try block, so a missing
 * or malformed key leaves that field unchanged and parsing goes on. Some keys are not kept on the
 * object but written and committed to AppSettings preferences. The other members are plain
 * accessors, several of which override Module's.
 */
package com.albelix.module;

import com.albelix.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSettings;

public class LegendModule extends Module {

    /**
     * Both day counts start at 5 in all three constructors. readIO replaces them only from the
     * integer keys untilMidnightDays and pastMidnightDays.
     */
    private int untilMidnightDays;

    private int pastMidnightDays;
    /**
     * Unlike filters, this starts as an empty string, so getFavouriteFilters returns "" rather
     * than null until a favouriteTemplate object is parsed.
     */
    private String favouriteFilters = "";

    private Boolean contactGroupBookings = false;

    public GSActivityModule.GroupingType defaultGrouping;

    private String barcodeFormat;

    /**
     * Holds the JSON text of the filters object, and stays null when that key is absent.
     */
    private String filters = null;

    public LegendModule() {
        this.untilMidnightDays = 5;
        this.pastMidnightDays = 5;
    }

    public LegendModule(Module.ModuleType type) {
        super(type);
        this.untilMidnightDays = 5;
        this.pastMidnightDays = 5;
    }

    /**
     * Module's no-arg constructor runs first, then the field initializers and the day defaults,
     * and only then readIO. This order keeps the defaults from overwriting parsed values.
     */
    public LegendModule(JSONObject moduleData) throws JSONException {
        super();
        this.untilMidnightDays = 5;
        this.pastMidnightDays = 5;
        this.readIO(moduleData);
    }

    @Override
    public void readIO (JSONObject data) throws JSONException {
        // Module parses the shared object before any of the keys below are applied.
        super.readIO(data);
        JSONObject legendSettings = data;
        if (legendSettings != null) {
            try {
                // The API URL goes into preferences, not onto this object. A missing apiUrl leaves
                // any value already stored there unchanged.
                AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_LEGEND_API", legendSettings.getString("apiUrl"));
                AppSettings.getInstance().getEditor().commit();
            }catch (JSONException e){

            }
            try {
                this.setLayoutType(legendSettings.getString("layoutType"));
            }
            catch (JSONException e) {
            }
            try{
                this.setShowStrikes(legendSettings.getBoolean("showStrikes"));
            }
            catch (Exception e){

            }
            try{
                // Some JSON keys differ from the setters they feed: showDebts sets showDebt,
                // codeFormat sets barcodeFormat, image sets bannerImage, isActivityModuleEnabled
                // sets isActivityLicenesedForMyBookings, and showWaitListDetails sets
                // showWaitListDetail.
                this.setShowDebt(legendSettings.getBoolean("showDebts"));
            }  catch (Exception e){

            }
            try{
                this.setWebPayment(legendSettings.getBoolean("isWebPayment"));
            }catch (JSONException e){

            }
            try {
                // optBoolean returns false when the key is absent or not a boolean, so
                // hideDuration is set on every pass. By contrast, the getBoolean keys keep their
                // defaults when missing.
                this.setHideDuration(legendSettings.optBoolean("hideDuration"));
            }
            catch (Exception e){

            }
            try {
                AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_LEGEND_OAUTH_URL",legendSettings.getString("oAuthUrl") );
                AppSettings.getInstance().getEditor().commit();
            }catch (JSONException e){

            }
            try {
                AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL",legendSettings.getString("oAuthAccessTokenUrl") );
                AppSettings.getInstance().getEditor().commit();
            }catch (JSONException e){

            }
            try {
                String clientId= legendSettings.getString("nativeClientId");
                if(clientId!=null) {
                    // The client id, and the secret key below, are stored in the form returned by
                    // AppUtils.decryptWithThemeKey, each committed on its own.
                    AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", AppUtils.decryptWithThemeKey(clientId));
                    AppSettings.getInstance().getEditor().commit();
                }
            }catch (JSONException e){

            }
            try {
                String secretId=legendSettings.getString("nativeSecretKey");
                if(secretId!=null) {
                    AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", AppUtils.decryptWithThemeKey(secretId));
                    AppSettings.getInstance().getEditor().commit();
                }
            }catch (JSONException e){

            }
            try {
                // The filters object is kept as its JSON text. A missing key throws JSONException,
                // and filters keeps its previous value.
                this.setFilters(legendSettings.getJSONObject("filters").toString());
            }catch (JSONException | NullPointerException e){

            }
            try {
                this.setFavouriteFilters(legendSettings.getJSONObject("favouriteTemplate").toString());
            }catch (JSONException | NullPointerException e){

            }
            try {
                // The three capability flags share one try block. If ticketedWithGuests is
                // missing, the other two are never read and keep their defaults. If only
                // nonTicketedWithGuests is missing, the first two are already set.
                JSONObject featureCapabilities= legendSettings.getJSONObject("featureCapabilities");
                if(featureCapabilities!=null){
                    this.setIsTicketedWithGuests(featureCapabilities.getBoolean("ticketedWithGuests"));
                    this.setContactGroupBookings(featureCapabilities.getBoolean("contactGroupBookings"));
                    this.setNonTicketedWithGuests(featureCapabilities.getBoolean("nonTicketedWithGuests"));
                }
            }catch (JSONException | NullPointerException e){

            }
            try {
                this.setBarcodeFormat(legendSettings.getString("codeFormat"));
            }catch (JSONException | NullPointerException e){

            }
            try{
                this.setActivityLicenesedForMyBookings(legendSettings.getBoolean("isActivityModuleEnabled"));
            }catch (JSONException | NullPointerException e){

            }
            try{
                this.setBannerImage(legendSettings.getString("image"));

            }catch (JSONException | NullPointerException e){

            }
            try {
                this.setPastMidnightDays(legendSettings.getInt("pastMidnightDays"));
            }catch (JSONException e){

            }
            try {
                this.setUntilMidnightDays(legendSettings.getInt("untilMidnightDays"));
            }
            catch (JSONException e) {
            }
            try{
                this.setShowWaitListDetail(legendSettings.getBoolean("showWaitListDetails"));
            }catch (JSONException e){

            }
            try{
                this.setShowBasket(legendSettings.getBoolean("showBasket"));
            }catch (JSONException e){

            }
            try {
                // An absent key falls back to SITES through optString. A present but unknown name,
                // for example "foo", makes valueOf throw, and the catch also picks SITES. So after
                // readIO with non-null data, defaultGrouping is never null.
                this.defaultGrouping = GSActivityModule.GroupingType.valueOf(legendSettings.optString("defaultGrouping", "SITES"));
            } catch (IllegalArgumentException e) {
                this.defaultGrouping = GSActivityModule.GroupingType.SITES;
            }
        }
    }

    @Override
    public int getUntilMidnightDays() {
        return untilMidnightDays;
    }

    public void setUntilMidnightDays(int untilMidnightDays) {
        this.untilMidnightDays = untilMidnightDays;
    }


    public void setPastMidnightDays(int pastMidnightDays) {
        this.pastMidnightDays = pastMidnightDays;
    }

    public int getPastMidnightDays() {
        return pastMidnightDays;
    }

    @Override
    public String getFilters() {
        return filters;
    }

    @Override
    public void setFilters(String filters) {
        this.filters = filters;
    }

    /**
     * These defaults hold for the no-arg and ModuleType constructors and for any key readIO does
     * not find: wait-list details and basket shown, debt hidden, no web payment, LIST layout, no
     * strikes, ticketed-with-guests on and non-ticketed-with-guests off.
     */
    private Boolean showWaitListDetail=true;
    private Boolean showBasket=true;
    private Boolean showDebt=false;
    private Boolean isWebPayment = false;
    /**
     * Public, and it hides Module's field of the same name. The parcel wrapper writes and reads
     * both copies separately.
     */
    public String layoutType ="LIST";
    public Boolean showStrikes = false;

    private Boolean isTicketedWithGuests = true;
    private Boolean nonTicketedWithGuests = false;
    private boolean isActivityLicenesedForMyBookings = false;
    private String bannerImage;

    public GSActivityModule.GroupingType getDefaultGrouping() {
        return defaultGrouping;
    }

    public void setDefaultGrouping(GSActivityModule.GroupingType defaultGrouping) {
        this.defaultGrouping = defaultGrouping;
    }

    private Boolean hideDuration=false;

    @Override
    public String getLayoutType() {
        return layoutType;
    }

    @Override
    public void setLayoutType(String layoutType) {
        // Overrides Module's setter, so readIO's layoutType key lands in this class's field rather
        // than Module's.
        this.layoutType = layoutType;
    }


    @Override
    public Boolean getShowWaitListDetail() {
        return showWaitListDetail;
    }

    @Override
    public void setShowWaitListDetail(Boolean showWaitListDetail) {
        this.showWaitListDetail = showWaitListDetail;
    }
    public Boolean getShowBasket() {
        return showBasket;
    }

    public void setShowBasket(Boolean showBasket) {
        this.showBasket = showBasket;
    }


    public Boolean getShowDebt() {
        return showDebt;
    }

    public void setShowDebt(Boolean showDebt) {
        this.showDebt = showDebt;
    }

    public Boolean getIsWebPayment() {
        return isWebPayment;
    }

    public void setWebPayment(Boolean webPayment) {
        isWebPayment = webPayment;
    }

    public void setShowStrikes(Boolean showStrikes) {
        this.showStrikes = showStrikes;
    }

    public Boolean getShowStrikes() {
        return showStrikes;
    }

    public String getFavouriteFilters() {
        return favouriteFilters;
    }

    public void setFavouriteFilters(String favouriteFilters) {
        this.favouriteFilters = favouriteFilters;
    }

    public Boolean getIsTicketedWithGuests() {
        return isTicketedWithGuests;
    }

    public void setIsTicketedWithGuests(Boolean ticketedWithGuests) {
        isTicketedWithGuests = ticketedWithGuests;
    }

    public void setContactGroupBookings(Boolean contactGroupBookings) {
        this.contactGroupBookings = contactGroupBookings;
    }

    public void setBarcodeFormat(String barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public boolean isActivityLicenesedForMyBookings() {
        return isActivityLicenesedForMyBookings;
    }

    public void setActivityLicenesedForMyBookings(boolean activityLicenesedForMyBookings) {
        isActivityLicenesedForMyBookings = activityLicenesedForMyBookings;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public Boolean isNonTicketedWithGuests() {
        return nonTicketedWithGuests;
    }

    public void setNonTicketedWithGuests(Boolean nonTicketedWithGuests) {
        this.nonTicketedWithGuests = nonTicketedWithGuests;
    }

    public Boolean getHideDuration() {
        return hideDuration;
    }

    public void setHideDuration(Boolean hide) {
        this.hideDuration = hide;
    }

    public Boolean isContactGroupBookingsEnabled() {
        // Reads the contactGroupBookings field. It starts false and readIO sets it only from
        // featureCapabilities.
        return contactGroupBookings;
    }
}
