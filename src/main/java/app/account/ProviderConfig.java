/*
 * Base for provider configurations: reads the "id" of the "defaultIdentityProvider" object into
 * defaultProviderId. Every JSON lookup failure is caught, so construction never throws on missing
 * keys.
 */
package app.account;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderConfig {
    /**
     * Stays null when the configuration names no default identity provider or that object has no
     * id.
     */
    public String defaultProviderId = null;

    public ProviderConfig(JSONObject fromObj){
        try {
            String idExtract = fromObj.getString("id");
        }catch (org.json.JSONException e) {
        }
        try {
            String nameExtract = fromObj.getString("name");
        }catch (org.json.JSONException e) {
        }
        try {
            JSONObject defIdentityObj =  fromObj.getJSONObject("defaultIdentityProvider");
            if(null != defIdentityObj){
                try{
                    String defIdentityType = defIdentityObj.getString("type");
                }catch (org.json.JSONException e) {
                }
                // Not wrapped in an inner try: a missing "id" throws to the outer catch and
                // defaultProviderId stays null.
                defaultProviderId = defIdentityObj.getString("id");
            }
        }catch (JSONException e){}

    }
}
