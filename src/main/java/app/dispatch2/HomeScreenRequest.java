/*
 * Parses the home-screen response into shared app state and into the tile list the caller
 * supplied. Each section of the payload (error status, home screen id, account licenses, compose
 * URL, layout, module settings, theme, bottom navigation, tiles) is read in its own try block. A
 * missing or malformed section is skipped and the others still apply. At the end, an error code of
 * zero calls onSuccess, and any other code goes to notifyFailure, which fills in a description and
 * calls onFailure2.
 */
package app.dispatch2;

import com.albelix.myfitapplib.R;
import android.content.SharedPreferences;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.schedule2.ActionHandler;
import com.albelix.utils.MessagingManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeScreenRequest extends AuthenticatedRequest {

    /**
     * Must be non-null before a response is handled, because tiles are appended to it and its size
     * is read at the end. HomeFragment supplies an empty list.
     */
    public ArrayList tiles;

    public String homeScreenId;

    public LayoutAttributes layoutAttributes;

    public HomeScreenRequest(Callback callback) {
        super(callback);

    }

    @Override
    public final void handleSuccessResponse(JSONObject payload) {

        ArrayList _tiles = tiles;

        // optString returns an empty string for a missing key, so only an explicit ERROR status
        // enters this branch. A missing errorId defaults to 1004. Codes 3 to 6 get specific texts.
        // Other codes keep only their number, and notifyFailure adds the default description.
        // Parsing goes on after an error, so settings are still stored.
        if (payload.optString("responseStatus")!=null && payload.optString("responseStatus").equals("ERROR")) {

            int errorId = payload.optInt("errorId", 1004);
            getError().setCode(errorId);
            switch (errorId) {
                case 3:
                    getError().setError(App.getContext().getResources().getString(R.string.home_screen_error_no_access_title));
                    getError().setDescription(App.getContext().getResources().getString(R.string.home_screen_error_no_access_desc));
                    break;
                case 4:
                    getError().setError(App.getContext().getResources().getString(R.string.home_screen_error_club_unavailable_title));
                    getError().setDescription(App.getContext().getResources().getString(R.string.home_screen_error_club_inactive_desc));
                    break;
                case 5:
                    getError().setError(App.getContext().getResources().getString(R.string.home_screen_error_club_unavailable_title));
                    getError().setDescription(App.getContext().getResources().getString(R.string.home_screen_error_club_closed_desc));
                    break;
                case 6:
                    getError().setError(App.getContext().getResources().getString(R.string.screen_session_expired_title));
                    getError().setDescription(App.getContext().getResources().getString(R.string.screen_session_expired_message));
                    break;


            }
        }



        try {
            // If the key is missing, homeScreenId stays null.
            homeScreenId = String.valueOf(payload.getInt("homeScreenId"));
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }

        try {
            JSONObject account = payload.getJSONObject("account");

            AppSettings appSettings = AppSettings.getInstance();
            int accountId = account.getInt("id");
            appSettings.getEditor().putInt("SHARED_PREFERENCE_ACCOUNT_ID",accountId);
            appSettings.getEditor().commit();

            // If account or licenses is missing, the whole block is skipped, so neither licence
            // flag is changed and both keep their earlier values. When licenses exists, an absent
            // entry sets its flag to false.
            JSONArray licenses = account.getJSONArray("licenses");
            boolean licenseEnabled = false;
            boolean licenseMAEnabled = false;
            for( int i = 0 ; i < licenses.length() ; i++) {
                if(licenses.getString(i).equals("FEAT_PERSONAL_COMMS")) {
                    licenseEnabled = true;
                }
                if(licenses.getString(i).equals("FEAT_MA_ON_THE_GO")) {
                    licenseMAEnabled = true;
                }
            }
            AppSettings.getInstance().setPersonalCommEnabled(licenseEnabled);
            AppSettings.getInstance().setEnabledMAOnTheGo(licenseMAEnabled);
            // Background message sync starts only when personal communication is licensed. Nothing
            // here stops it when the licence is absent.
            if(licenseEnabled) {
                MessagingManager.getInstance().startBackgroundSync();
            }

        } catch(JSONException e) {
        } catch(NullPointerException e) {
        }

        try {
            JSONObject additionalInfo = payload.getJSONObject("additionalInfo");
            //getting URl for compose message on browser
            String composeMessageWebUrl = additionalInfo.getString("composeMessageWebUrl");

            AppSettings appSettings = AppSettings.getInstance();
            Club club = AppSettings.getInstance().getCurrentClub();
            // The URL is stored per account under composeMessageWebUrl- plus the account id.
            // Without a current club or account id, nothing is stored.
            if (club != null && club.getAccountId() != null) {
                SharedPreferences.Editor editor = appSettings.getEditor();
                editor.putString("composeMessageWebUrl-" + club.getAccountId(), composeMessageWebUrl);
                editor.apply();
            }


        }   catch (JSONException e) {
        }

        try {
            JSONObject layoutAttributes = payload.getJSONObject("layoutAttr");
            // layoutAttributes is replaced only when layoutAttr is present. Otherwise it keeps
            // whatever it held before.
            this.layoutAttributes = new LayoutAttributes(layoutAttributes);
        } catch (JSONException e) {
        }


        try {
            JSONObject modTypeSettings = payload.getJSONObject("modTypeSettings");
            // The module settings are looked up under the GS_LIST type's numeric value written as
            // a string.
            JSONObject gsModuleSettings = modTypeSettings.getJSONObject(Integer.toString(Module.ModuleType.GS_LIST.getValue()));


            try {
                // This try is nested so that missing login settings do not stop the base URL and
                // API key from being saved.
                JSONObject loginSettings = gsModuleSettings.getJSONObject("loginSettings");
                ActionHandler.getInstance().parseLoginConfig(loginSettings);

            } catch (JSONException e) {
            }


            AppSettings appSettings = AppSettings.getInstance();
            // The base URL is committed before the API key is read, so a payload without apiKey
            // still updates the base URL.
            String baseUrl = gsModuleSettings.getString("baseUrl");
            appSettings.getEditor().putString("SHARED_PREFERENCE_GS_API",baseUrl);
            appSettings.getEditor().commit();

            AppSettings _AppSettings = AppSettings.getInstance();
            String apiKey = gsModuleSettings.getString("apiKey");
            _AppSettings.getEditor().putString("SHARED_PREFERENCE_GS_API_KEY", apiKey);
            _AppSettings.getEditor().commit();

            JSONObject apiCapabilities = gsModuleSettings.getJSONObject("apiCapabilities");
            ThemeStyle themeStyle = new ThemeStyle(apiCapabilities,0);

        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }


        try {
            JSONObject themePayload = payload.getJSONObject("theme");
            JSONObject colors = themePayload.getJSONObject("colors");
            ThemeStyle themeStyle = new ThemeStyle(colors,1);

        } catch (JSONException e) {
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            JSONObject bottomNavigationData = payload.getJSONObject("bottomNavigation");
            String _clubId = String.valueOf(AppSettings.getInstance().getDefaultClubId());
            AppSettings appSettings = AppSettings.getInstance();
            if (_clubId != null && bottomNavigationData != null) {
                SharedPreferences.Editor editor = appSettings.getEditor();
                // The bottom navigation object is stored as raw JSON text, keyed by the default
                // club id.
                editor.putString("bottomNavigation_" + _clubId, bottomNavigationData.toString());
                editor.apply();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }



        try {

            JSONArray array = payload.getJSONArray("tiles");

            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);

                // Tiles are appended in array order. A malformed entry throws and ends the loop,
                // keeping the tiles added before it.
                _tiles.add(new HomeTile(object));

            }

        } catch (JSONException e) {
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // An empty list overrides any earlier code with 1005. For example, errorId 3 with no tiles
        // ends up reported as 1005 with the no-tiles texts.
        if (tiles.size() == 0) {

            getError().setCode(1005);
            getError().setError(App.getContext().getResources().getString(R.string.home_screen_no_tiles_title));
            getError().setDescription(App.getContext().getResources().getString(R.string.screen_no_tiles_message));
        }

        if (getError().getCode() == 0) {
            callback.onSuccess(this, this);
        } else {
            notifyFailure(getError());
        }

    }

    @Override
    public final void notifyFailure(ApiError error) {

        if (error.getCode() == 1002) {
            getError().setDescription(App.getContext().getResources().getString(R.string.home_screen_error_unauthorized_desc));
        }
        else if(error.getCode() == 1006) {
            getError().setDescription(App.getContext().getResources().getString(R.string.home_screen_error_not_found_desc));
        }

        if (getError().getDescription() == null) {
            getError().setDescription(App.getContext().getResources().getString(R.string.api_error_desc_default));
        }

        callback.onFailure2(this, error);
    }
}
