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

    /** Each key is read on its own, so a missing key leaves only that field unset. */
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
        try {
            this.userNameLabel = json.getString("userNameLabel");
        } catch (JSONException e) {
        }
        try {
            this.loginButtonText = json.getString("loginButtonText");
        } catch (JSONException e) {
        }
        try {
            this.passwordLabel = json.getString("passwordLabel");
        } catch (JSONException e) {
        }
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
