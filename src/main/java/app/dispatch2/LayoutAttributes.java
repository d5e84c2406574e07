/*
 * Holds the background and sizing attributes of the home-screen layout, reading each JSON key on
 * its own, so a missing or invalid key leaves that field at its default of 0 or null.
 */
package app.dispatch2;

import android.graphics.Color;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutAttributes {

    public int backgroundColor;
    public String backgroundImageUrl;
    public String backgroundImageMode;
    public double visibleContentHeight;

    public LayoutAttributes(JSONObject attributes) {
        String url;

        try {
            // bgColor is expected without a leading '#'. For example, "FF8800" parses as
            // "#FF8800". A bad value is caught and the color stays 0.
            backgroundColor = Color.parseColor("#" + attributes.getString("bgColor"));
        } catch (JSONException | IllegalArgumentException e) {
        }

        try {

            url = attributes.getString("bgImageUrl");

            // The literal text "null" counts as no image. Any other value is treated as a path and
            // prefixed with the server URL.
            if(url != null && !"null".equals(url)) {
                backgroundImageUrl = Preferences.getServerUrl(App.instance) + url;
            }
            else {
                backgroundImageUrl = null;
            }

        } catch (JSONException e) {
        }

        try {
            backgroundImageMode = attributes.getString("bgImageMode");
        } catch (JSONException e) {
        }

        try {
            visibleContentHeight = attributes.getDouble("visibleContentHeight");
        } catch (JSONException e) {
        }
    }
}
