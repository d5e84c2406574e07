package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web module of the EasySolution provider: besides the web page it carries the provider's sign-in,
 * registration and password reset addresses and the message template of a registration.
 */
public class ESWebModule extends WebModule {
    private String authUrl;
    private String registerUrl;
    private String resetPwUrl;
    private String registerMessageTemplate;
    /** The page title, and the address shown to a visitor who is not signed in. */
    private String title;
    private String webViewAnonymousUrl;

    public ESWebModule() {
    }

    public ESWebModule(JSONObject json) throws JSONException {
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
            this.authUrl = json.getString("authUrl");
        } catch (JSONException e) {
        }
        try {
            this.registerUrl = json.getString("registerUrl");
        } catch (JSONException e) {
        }
        try {
            this.resetPwUrl = json.getString("resetPwUrl");
        } catch (JSONException e) {
        }
        try {
            this.registerMessageTemplate = json.getString("registerMessageTemplate");
        } catch (JSONException e) {
        }
        try {
            this.title = json.getString("title");
        } catch (JSONException e) {
        }
        try {
            this.webViewAnonymousUrl = json.getString("webViewAnonymousUrl");
        } catch (JSONException e) {
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebViewAnonymousUrl() {
        return webViewAnonymousUrl;
    }

    public void setWebViewAnonymousUrl(String webViewAnonymousUrl) {
        this.webViewAnonymousUrl = webViewAnonymousUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getResetPwUrl() {
        return resetPwUrl;
    }

    public void setResetPwUrl(String resetPwUrl) {
        this.resetPwUrl = resetPwUrl;
    }

    public String getRegisterMessageTemplate() {
        return registerMessageTemplate;
    }

    public void setRegisterMessageTemplate(String registerMessageTemplate) {
        this.registerMessageTemplate = registerMessageTemplate;
    }
}
