package com.albelix.module;

import com.albelix.login.LoginViewButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of a module's login screen and the extra buttons it offers.
 */
public class LoginSettings {
    private String loginText;
    public ArrayList<LoginViewButton> buttons;
    private String userNameLabel;
    private String loginButtonText;
    private String passwordLabel;

    public LoginSettings() {
    }

    /** Each key is read on its own: a missing text or button list stays unset, a missing label is empty. */
    public LoginSettings(JSONObject json) {
        try {
            this.loginText = json.getString("loginText");
        } catch (JSONException e) {
        }
        try {
            JSONArray array = json.getJSONArray("buttons");
            ArrayList<LoginViewButton> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new LoginViewButton(array.getJSONObject(i)));
            }
            this.buttons = list;
        } catch (JSONException e) {
        }
        // The login screen reads the labels as text (empty: its default text), never null.
        this.userNameLabel = json.optString("userNameLabel");
        this.loginButtonText = json.optString("loginButtonText");
        this.passwordLabel = json.optString("passwordLabel");
    }

    public String getLoginText() {
        return loginText;
    }

    public String getUserNameLabel() {
        return userNameLabel;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }

    public String getPasswordLabel() {
        return passwordLabel;
    }
}
