/*
 * Builds the account-deletion options from the nested "accountDeletionSettings" object of a
 * provider configuration JSON, after the superclass has read the shared provider fields. Each
 * optional key is read in its own try, so a missing or mistyped key leaves just that field at its
 * default; a missing settings object leaves every field at its default.
 */
package app.account;

import com.google.gson.Gson;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountDeletionConfig extends ProviderConfig {
    public String deleteButtonTitle;
    public Boolean enableAccountDeletion = false;
    /**
     * Filled by Gson from the JSON object, so nested objects become maps and JSON numbers come
     * back as Double.
     */
    public Map deleteConfirmationMessage;
    public String defaultDeleteConfirmationMessage;
    public String acknowledgementMessage;

    public AccountDeletionConfig(JSONObject fromObj) {
        super(fromObj);

        try {
            JSONObject accDelSettings = fromObj.getJSONObject("accountDeletionSettings");
            if (null != accDelSettings) {
                try {
                    enableAccountDeletion = accDelSettings.getBoolean("enableAccountDeletion");
                } catch (org.json.JSONException e) { }
                try {
                    JSONObject delMessage = accDelSettings.getJSONObject("deleteConfirmationMessage");
                    deleteConfirmationMessage = new Gson().fromJson(delMessage.toString(), Map.class);
                } catch (org.json.JSONException e) { }
                try {
                    acknowledgementMessage = accDelSettings.getString("acknowledgementMessage");
                } catch (org.json.JSONException e) { }
                // The localized title is set first so that it remains when "deleteButtonTitle" is
                // absent.
                deleteButtonTitle = App.getContext().getString(R.string.deletequestion);
                try {
                    deleteButtonTitle = accDelSettings.getString("deleteButtonTitle");
                } catch (org.json.JSONException e) { }
                // Read last and outside an inner try: a missing key jumps to the outer catch, so
                // this field stays null while the fields above are already set.
                defaultDeleteConfirmationMessage = accDelSettings.getString("defaultDeleteConfirmationMessage");
            }
        } catch (JSONException e) { }
    }
}
