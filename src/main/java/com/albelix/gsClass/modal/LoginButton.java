package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * A sign-in button of the GS login configuration ("buttons"), read from its JSON entry: the
 * button's title and the link it opens, named after the title.
 */
public class LoginButton extends LoginOption {

    public LoginButton(JSONObject json) {
        title = json.optString("title", null);
        url = json.optString("url", null);
        name = json.optString("name", title);
    }
}
