/*
 * Holds one club record and the static helpers that read and write stored clubs through a C_2
 * instance from C_2.x(). The JSON constructor fills each field on its own, save writes one club
 * inside a transaction, and findAllSorted and joinAccountIds read every stored club. switchAccount
 * does several steps in order: it records the club id in AppSettings, stamps and writes the club,
 * starts a push registration, installs a three-field copy as AppSettings.currentClub and removes
 * the stored last sync key.
 */
package app.club;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.myfitapplib.App;
import com.albelix.utils.PushRegistrationRequest;

import io.realm.C_2;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.SnapshotIterator;
import io.realm.j_2;
import io.realm.ResultsIterator;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Club extends RealmObject {
    public int id;
    public boolean isDefault = false;
    public String name;

    public String accountId;

    public String street;
    public String country;
    public String zip;
    public String city;


    /**
     * Set in seconds, not milliseconds, by switchAccount. It is boxed so it can stay null until
     * then.
     */
    public Long lastSyncTime;
    public Club(){}

    /**
     * Each field is read in its own try block, so a missing or mistyped key leaves only that field
     * at its default. A null obj leaves every field at its default (id 0, isDefault false, null
     * strings) through the caught NullPointerException.
     */
    public Club(JSONObject obj){
        try {
            this.id = obj.getInt("id");
        } catch (NullPointerException | JSONException ex){
        }
        try {
            this.isDefault = obj.getBoolean("isDefault");
        } catch (NullPointerException | JSONException ex){
        }
        try {
            this.name = obj.getString("klubName");
        } catch (NullPointerException | JSONException ex){
        }

        try {
            this.name = obj.getString("klubName");
        } catch (NullPointerException | JSONException ex){
        }

        // Read after klubName, so when both keys exist the value under name wins. With neither
        // key, name stays null.
        try {
            this.name = obj.getString("name");
        } catch (NullPointerException | JSONException ex){
        }

        try {
            // isNull is also true for an absent key, so street stays null both when the key is
            // absent and when it holds JSON null.
            if(!obj.isNull("street")) {
                this.street = obj.getString("street");
            }
        } catch (NullPointerException | JSONException ex){
        }

        try {
            this.country = obj.getString("country");
        } catch (NullPointerException | JSONException ex){
        }

        try {
            this.zip = obj.getString("zip");
        } catch (NullPointerException | JSONException ex){
        }

        try {
            this.city = obj.getString("city");
        } catch (NullPointerException | JSONException ex){
        }

        try {
            this.accountId = obj.getString("accountId");
        } catch (NullPointerException | JSONException ex){
        }

        // Overrides the string read above whenever accountId parses as an int, storing its decimal
        // text. For a value such as abc, getInt throws and the string read above is kept.
        try {
            this.accountId = Integer.valueOf(obj.getInt("accountId")).toString();
        } catch (NullPointerException | JSONException ex){
        }

    }

    /**
     * Opens the transaction, passes the club to u and then k, and closes the C_2 instance in
     * finally, so it is closed even when a call in between throws; the exception still propagates.
     */
    public static void save(Club club) {
        final App master = App.instance;
        C_2 realm = C_2.x();
        try {
            realm.beginTransaction();
            realm.u(club);
            realm.k();
        } finally {
            realm.close();
        }
    }

    public static ArrayList<Club> findAllSorted() {

        final App master = App.instance;
        C_2 realm = C_2.x();

        RealmResults result = realm.A(Club.class)
                .e()
                .g("name", Sort.ASCENDING);


        ArrayList<Club> activities = new ArrayList<>();

        try {
            SnapshotIterator lastResult = new ResultsIterator(result);
            while (lastResult.hasNext()) {
                activities.add((Club) lastResult.next());
            }
        } catch (NullPointerException ignore) { }

        return activities;
    }

    /**
     * Joins the value of getId for each stored club, not accountId. The result is an empty string
     * when no club is stored.
     */
    public static String joinAccountIds() {

        final App master = App.instance;
        C_2 realm = C_2.x();

        RealmResults query = realm.A(Club.class)
                                    .e();

        String acountIds = "";

        SnapshotIterator lastResult = new ResultsIterator(query);
        while (lastResult.hasNext()) {
            Club club = (Club) lastResult.next();

            // A comma is added only once the string has content, so there is no leading comma.
            if (acountIds.length() != 0){
                acountIds = acountIds.concat(",");
            }
            acountIds = j_2.m(acountIds).append(club.getId()).toString();
        }

        realm.close();
        return acountIds;
    }

    public int getId() {
        return id;
    }
    public Long getLastSyncTime() {
        return lastSyncTime;
    }
    public void setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
    public String getAccountId() {
        return accountId;
    }
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public String getStreet() {
        return street;
    }
    public String getCountry() {
        return country;
    }
    public String getZip() {
        return zip;
    }
    public String getCity() {
        return city;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setStreet(String street) {
        this.street = street;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    public void setCity(String city) { this.city = city; }

    public static void switchAccount(Club club) {

        AppSettings.getInstance().setDefaultClub(club.getId());
        AppSettings.getInstance().currentClub = null;

        //  when we switch to thsi values this become the default club
        final App master = App.instance;
        C_2 realm = C_2.x();
        try {
            realm.beginTransaction();
            // Integer division truncates, so 12,345 ms would be stored as 12.
            club.setLastSyncTime( System.currentTimeMillis()/1000 );

            realm.u(club);
            realm.k();
        } finally {
            realm.close();
        }


        PushRegistrationRequest pushRequest = new PushRegistrationRequest(null);
        pushRequest.execute();


        // The copy carries only accountId, id and name. Street, country, zip, city and
        // lastSyncTime stay null on the object that AppSettings keeps.
        Club currentClub = new Club();
        currentClub.setAccountId(club.getAccountId());
        currentClub.setId(club.getId());
        currentClub.realmSet$name(club.realmGet$name());
        AppSettings.getInstance().currentClub = currentClub;

        com.fasterxml.jackson.databind.introspect.c_2.g = null;

        //reset the ultimate Sync time
        SharedPreferences preferences = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("BLCONFIG_IS_LAST_SYNC_KEY");
        // commit writes synchronously, so the key is gone from the preferences before
        // switchAccount returns.
        editor.commit();

    }

    public String realmGet$name() {
        return this.name;
    }
    public void realmSet$name(String str) {
        this.name = str;
    }
}
