/*
 * Turns a screen response into tiles and settings, recording problems on the shared ApiError. It
 * maps server error ids to messages, reads optional layout attributes and list-module settings,
 * and stores the list-module base URL and API key in AppSettings. Tiles are added to the tiles
 * list, which the caller must set before the response arrives, since the final size check has no
 * null guard. The callback gets onSuccess only when the error code is still 0. Otherwise
 * notifyFailure picks a message by code and then calls onFailure2.
 */
package app.home;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.dispatch2.LayoutAttributes;
import app.schedule2.ActionHandler;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import io.realm.j_2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenDataRequest extends AuthenticatedRequest {
    public LayoutAttributes layout;
    public String screenId;

    public ArrayList tiles;

    @Override
    public final void notifyFailure(ApiError error) {

        // Codes 1002 and 1006 get their own messages; other codes fall through to the check below.
        if (error.getCode() == 1002) {
            ApiError error1 = getError();
            j_2.s(App.instance, R.string.club_not_exists_err, error1);
        } else if (error.getCode() == 1006) {
            ApiError error1 = getError();
            j_2.s(App.instance, R.string.default_club_not_exists_err, error1);
        }

        // This check runs after the code branches whatever the code was, looking only at whether
        // the error has a description.
        if (getError().getDescription() == null) {
            ApiError error1 = getError();
            j_2.s(App.instance, R.string.delivery_module_api_err, error1);
        }

        callback.onFailure2(this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        ArrayList tiles = this.tiles;

        // Only a responseStatus of exactly "ERROR" sets the error code; any other status leaves it
        // as it was.
        if (response.optString("responseStatus") != null &&
                response.optString("responseStatus").equals("ERROR")) {

            // A missing errorId becomes 1004. Ids other than 3 to 6 keep their code but get no
            // message text here.
            int errorId = response.optInt("errorId", 1004);
            getError().setCode(errorId);
            switch (errorId) {
                case 3:
                    getError().setError(App.instance.getResources().getString(R.string.user_session_timedout));
                    ApiError error3 = getError();
                    j_2.s(App.instance, R.string.football_server_error, error3);
                    break;
                case 4:
                    getError().setError(App.instance.getResources().getString(R.string.dispatch_not_found));
                    ApiError error4 = getError();
                    j_2.s(App.instance, R.string.dispatch_not_available, error4);
                    break;
                case 5:
                    getError().setError(App.instance.getResources().getString(R.string.dispatch_not_found));
                    ApiError error5 = getError();
                    j_2.s(App.instance, R.string.dispatch_data_error, error5);
                    break;
                case 6:
                    getError().setError(App.instance.getResources().getString(R.string.screen_session_expired_title));
                    ApiError error6 = getError();
                    j_2.s(App.instance, R.string.screen_session_expired_message, error6);
                    break;
            }
        }

        // missing or malformed layout attributes are ignored
        try {
            // Without a layoutAttr object, layout keeps its previous value, which is null on a new
            // request.
            JSONObject layoutObj = response.getJSONObject("layoutAttr");
            this.layout = new LayoutAttributes(layoutObj);
        } catch (JSONException e) {
        }

        try {
            // Settings are looked up under the GS_LIST module type's numeric value written as a
            // string key.
            JSONObject modTypeSettings = response.getJSONObject("modTypeSettings").
                    getJSONObject(Integer.toString(Module.ModuleType.GS_LIST.getValue()));

            try {
                // Login settings are optional; if they are missing, the steps after this block
                // still run.
                JSONObject loginSettings = modTypeSettings.getJSONObject("loginSettings");
                ActionHandler.getInstance().parseLoginConfig(loginSettings);
            } catch (JSONException e) {
            }

            AppSettings settings = AppSettings.getInstance();
            // A missing baseUrl throws and skips the rest of this block. The base URL is committed
            // before apiKey is read, so a missing apiKey leaves the new URL stored beside the old
            // key.
            String baseUrl = modTypeSettings.getString("baseUrl");
            settings.getEditor().putString("SHARED_PREFERENCE_GS_API", baseUrl);
            settings.getEditor().commit();

            AppSettings apiKeySettings = AppSettings.getInstance();
            String apiKey = modTypeSettings.getString("apiKey");
            apiKeySettings.getEditor().putString("SHARED_PREFERENCE_GS_API_KEY", apiKey);
            apiKeySettings.getEditor().commit();

            JSONObject capabilitiesArray = modTypeSettings.getJSONObject("apiCapabilities");
            new ThemeStyle(capabilitiesArray, 0);
        } catch (JSONException | NullPointerException e) {
        }

        try {
            JSONArray tilesArray = response.getJSONArray("tiles");
            int tilesCount = tilesArray.length();


            // Each tile is added to the list the caller supplied, so the caller sees the results
            // through its own reference.
            for (int i = 0; i < tilesCount; i++) {
                JSONObject tilesObj = tilesArray.getJSONObject(i);
                try {
                    // A tile whose fields fail to parse is skipped. An element that is not an
                    // object ends the loop and keeps the tiles already added.
                    tiles.add(new HomeTile(tilesObj));
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // No tiles overrides any earlier code with 1005. For example, a response with errorId 3
        // and no tiles ends up failing with code 1005.
        if (tiles.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.instance.getResources().getString(R.string.tile_not_exists_err));
            ApiError error7 = getError();
            j_2.s(App.instance, R.string.screen_no_tiles_message, error7);
        }

        // A code of 0 means no step above recorded an error.
        if (getError().getCode() == 0) {
            callback.onSuccess(this, this);
        } else {
            notifyFailure(getError());
        }
    }

    public ScreenDataRequest(Callback callback) {
        super(callback);
    }

}
