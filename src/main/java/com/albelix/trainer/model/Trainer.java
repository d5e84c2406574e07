/*
 * Holds a trainer's identity, credentials and role names, and keeps one trainer JSON object per
 * current club in the AppSettings preferences. updateLocalStore saves the JSON under a key built
 * from the club's account id, and getJson loads it back. getFromLocalStore turns that JSON into a
 * Trainer and getTrainerFromLocalStore into a staff UserAccount; remove blanks the entry. Every
 * store method does nothing, or returns null, when there is no current club or the club has no
 * account id.
 */
package com.albelix.trainer.model;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trainer {
    public static final String PARCEL_KEY = "TRAINER_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "TRAINER_PARCEL_RESULT_KEY";

    private String id;
    private String firstName;
    private String lastName;
    private String username;
    private String password;

    /**
     * Filled from the stored JSON's "permissions" array; may be null, which the permission checks
     * treat as having no role.
     */
    private ArrayList<String> roles;


    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<String> getRoles() {
        return roles;
    }

    public String getUsername() {
        return username;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoles(ArrayList<String> roles) {
        this.roles = roles;
    }


    public static JSONObject getJson() {
        Club club = AppSettings.getInstance().getCurrentClub();
        if (club != null && club.getAccountId() != null) {
            final String defaultValue = "";

            // Key example: a club with account id "42" reads
            // SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_42, and a missing key returns the
            // empty default.
            String json = AppSettings.getInstance().getPreferences()
                    .getString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + club.getAccountId(), defaultValue);

            // An empty string, as also written by remove, means no trainer; text that isn't valid
            // JSON also gives null.
            if (json.length() > 0) {
                try {
                    return new JSONObject(json);
                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static Trainer getFromLocalStore() {
        Trainer trainer = null;
        JSONObject jsonObject = Trainer.getJson();
        // Each field sits in its own try, so a missing key leaves only that field null instead of
        // abandoning the whole Trainer.
        if (jsonObject != null) {
            trainer = new Trainer();
            try {
                trainer.setId(jsonObject.getString("id"));
            } catch (JSONException e) {
            }

            try {
                trainer.setFirstName(jsonObject.getString("firstname"));
            } catch (JSONException e) {
            }

            try {
                trainer.setLastName(jsonObject.getString("lastname"));
            } catch (JSONException e) {
            }

            try {
                trainer.setUsername(jsonObject.getString("username"));
            } catch (JSONException e) {
            }

            try {
                trainer.setPassword(jsonObject.getString("password"));
            } catch (JSONException e) {
            }

            try {

            // Roles are set as a whole: if the array or any entry fails to read, setRoles is
            // skipped and roles stays null.
            JSONArray jsonArray = jsonObject.getJSONArray("permissions");
            ArrayList<String> roleList = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                roleList.add(jsonArray.getString(i));
            }

            trainer.setRoles(roleList);
            } catch (JSONException e) {
            }
        }

        return trainer;
    }

    public static UserAccount getTrainerFromLocalStore() {
        UserAccount account = null;
        JSONObject jsonObject = Trainer.getJson();
        if (jsonObject != null) {
            // Built from the same stored JSON as getFromLocalStore, with provider type always
            // "staff"; each key is read in its own try, as above.
            account = new UserAccount();
            account.setProviderType("staff");
            try {
                account.setToken(jsonObject.getString("id"));
            } catch (JSONException e) {
            }

            try {
                account.setFirstName(jsonObject.getString("firstname"));
            } catch (JSONException e) {
            }

            try {
                account.setLastName(jsonObject.getString("lastname"));
            } catch (JSONException e) {
            }

            try {
                account.setAccountId(jsonObject.getString("username"));
            } catch (JSONException e) {
            }

            try {
                account.setPhone(jsonObject.getString("password"));
            } catch (JSONException e) {
            }
        }

        return account;
    }

    public static void remove() {
        Club club = AppSettings.getInstance().getCurrentClub();
        if (club != null && club.getAccountId() != null) {
            // Writes an empty string rather than deleting the key, and getJson reads that as no
            // stored trainer.
            AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + club.getAccountId(), "");
            AppSettings.getInstance().getEditor().commit();
        }
    }

    public static void updateLocalStore(JSONObject json) {
        Club club = AppSettings.getInstance().getCurrentClub();
        if (club != null && club.getAccountId() != null) {
            // Stores the whole object as text; json must not be null, since toString is called on
            // it.
            AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_TRAINER_USER_OBJECT_ACCOUNT_ID_" + club.getAccountId(), json.toString());
            AppSettings.getInstance().getEditor().commit();
        }
    }

    public boolean hasStartStreamPermission() {
        // Exact, case-sensitive match on the role name; false when roles is null.
        return roles != null && roles.contains("ROLE_SCHEDULE_BROADCASTER");
    }

    public boolean hasAppAdminPermission() {
        return roles != null && roles.contains("ROLE_SCHEDULE_APPADMIN");
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
