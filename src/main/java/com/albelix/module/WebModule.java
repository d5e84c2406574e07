package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that opens a web page. The url, the scripts and styles to inject (with their JSON
 * parameters kept as text) and the SSO template come from the module JSON.
 */
public class WebModule extends Module {
    private String webViewUrl;
    private String injectJsUrl;
    private String injectCssUrl;
    private String injectJsParamsString;
    private String injectCssParamsString;
    private String ssoTemplateString;
    private boolean webViewAllowBottomBar;

    public WebModule() {
    }

    public WebModule(ModuleType type) {
        super(type);
    }

    public WebModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** Each key is read on its own, so a missing key leaves only that field unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            setWebViewUrl(json.getString("webViewUrl"));
        } catch (JSONException e) {
        }
        try {
            setInjectJsUrl(json.getString("injectJsUrl"));
        } catch (JSONException e) {
        }
        try {
            setInjectCssUrl(json.getString("injectCssUrl"));
        } catch (JSONException e) {
        }
        try {
            setInjectJsParamsString(json.getJSONObject("injectJsParams").toString());
        } catch (JSONException e) {
        }
        try {
            setInjectCssParamsString(json.getJSONObject("injectCssParams").toString());
        } catch (JSONException e) {
        }
        try {
            setSsoTemplateString(json.getJSONObject("ssoTemplate").toString());
        } catch (JSONException e) {
        }
        try {
            setWebViewAllowBottomBar(json.getBoolean("webViewAllowBottomBar"));
        } catch (JSONException e) {
        }
    }

    /** The injected-script parameters as JSON; empty when none were given or they don't parse. */
    public JSONObject injectJsParams() {
        return parse(injectJsParamsString);
    }

    /** The injected-style parameters as JSON; empty when none were given or they don't parse. */
    public JSONObject injectCssParams() {
        return parse(injectCssParamsString);
    }

    private static JSONObject parse(String text) {
        if (text != null) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
            }
        }
        return new JSONObject();
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getInjectJsUrl() {
        return injectJsUrl;
    }

    public void setInjectJsUrl(String injectJsUrl) {
        this.injectJsUrl = injectJsUrl;
    }

    public String getInjectCssUrl() {
        return injectCssUrl;
    }

    public void setInjectCssUrl(String injectCssUrl) {
        this.injectCssUrl = injectCssUrl;
    }

    public String getInjectJsParamsString() {
        return injectJsParamsString;
    }

    public void setInjectJsParamsString(String injectJsParamsString) {
        this.injectJsParamsString = injectJsParamsString;
    }

    public String getInjectCssParamsString() {
        return injectCssParamsString;
    }

    public void setInjectCssParamsString(String injectCssParamsString) {
        this.injectCssParamsString = injectCssParamsString;
    }

    /** The module's SSO template as JSON, or null when it has none (or it is not JSON). */
    public JSONObject getSSOTemplate() {
        if (ssoTemplateString == null) {
            return null;
        }
        try {
            return new JSONObject(ssoTemplateString);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getSsoTemplateString() {
        return ssoTemplateString;
    }

    public void setSsoTemplateString(String ssoTemplateString) {
        this.ssoTemplateString = ssoTemplateString;
    }

    public boolean isWebViewAllowBottomBar() {
        return webViewAllowBottomBar;
    }

    public void setWebViewAllowBottomBar(boolean webViewAllowBottomBar) {
        this.webViewAllowBottomBar = webViewAllowBottomBar;
    }
}
