/*
 * Extends Module with a base URL, an API key, filter and favourite-filter JSON text, a list of
 * login buttons and a login view title. readIO lets Module parse first and then reads each of its
 * own keys on its own terms, so a missing or malformed key leaves that field as it was.
 */
package com.albelix.module;

import com.albelix.login.LoginViewButton;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BLModule extends Module {
    private String baseUrl;
    private String apiKey;
    private String filters = "";
    private String favouriteFilters = "";
    public ArrayList<LoginViewButton> buttons = new ArrayList<>();
    private String loginViewTitle = null;

    public String getApiKey() {
        return apiKey;
    }

    public String getFavouriteFilters() {
        return favouriteFilters;
    }

    @Override
    public String getFilters() {
        return filters;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public final void readIO(JSONObject json) throws JSONException {
        // Module's parsing runs before the null check below, which only guards this class's own
        // keys.
        super.readIO(json);
        if(json != null){
            try{
                setBaseUrl(json.getString("baseUrl"));
            }catch (JSONException e){

            }
            try{
                // The blApiKey value is passed through AppUtils.decryptWithThemeKey before it is
                // stored. If the key is missing, apiKey keeps its current value.
                setApiKey(AppUtils.decryptWithThemeKey(json.getString("blApiKey")));
            }catch (JSONException e){

            }
            try{
                // Only a JSON object is accepted, and its toString text is stored. A string value
                // or an absent key leaves filters unchanged.
                setFilters(json.getJSONObject("filters").toString());
            }catch (JSONException | NullPointerException e){

            }

            try{
                setFavouriteFilters(json.getJSONObject("favouriteTemplate").toString());
            }catch (JSONException | NullPointerException e){

            }

        }
    }

    public BLModule(){

    }

    public BLModule(ModuleType type) {
        super(type);
    }

    /**
     * Field initializers run before this body, so the defaults above are in place and only the
     * keys present in json replace them.
     */
    public BLModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setFavouriteFilters(String favouriteFilters) {
        this.favouriteFilters = favouriteFilters;
    }

    @Override
    public void setFilters(String filters) {
        this.filters = filters;
    }
}
