/*
 * Realm-stored login accounts, one row per providerId, grouped by the club accountId they belong
 * to. Static finders open the default Realm instance and look accounts up by provider id, by club
 * account id or by the club's current account; findMfUser reaches the app's own login through the
 * "mf-" + account id key, and many named aliases delegate to these finders. Accounts are built
 * from identity JSON (type "gs") or filled from partner login JSON (type "bl"), then persisted by
 * save. Display helpers compose a readable name and a provider label.
 */
package app.account;

import app.charset.TaggedDispatcher;
import app.club.AppSettings;
import app.club.Club;

import android.util.Log;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Iterator;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lombok supplies the accessors not written out below, such as setTokenValue, setUserId and
 * setSwipeNumber; where a method of the same name is written out, Lombok keeps that one, so
 * getUsername returns the email.
 */
@Getter @Setter
public class UserAccount extends RealmObject {

    /**
     * The club account the login is stored under; findAllByAccountId, findBySession and
     * findByAccountId all look accounts up by it.
     */
    public String accountId;
    public String city;
    public String address;
    public String phone;
    public String country;
    public String nickname;
    public String firstName;
    public String lastName;
    public String notes;

    /**
     * Set by fromIdentityJson, while token is set by updateFromJson; the two are separate fields.
     */
    public String tokenValue;

    public String gender;

    /**
     * Primary key, so there is one row per provider id; the app's own login uses "mf-" plus the
     * club account id.
     */
    @PrimaryKey
    public String providerId;
    /**
     * The server's id for the user; fromIdentityJson returns no account when the JSON has none.
     */
    public String userId;
    public String providerType;
    public String email;
    public String swipeNumber;
    public String sessionId;
    public String token;
    /** Profile JSON merged in from partner profile responses. */
    public String extras;

    /**
     * Builds an unsaved account of type "gs". Each key group is read in its own try. For
     * {"id":"42","firstNames":"Ann"} the result has userId "42", firstName "Ann" and lastName "",
     * because optString returns an empty string for a missing key.
     */
    static public UserAccount fromIdentityJson(JSONObject object){
        UserAccount usr = new UserAccount();
        String tmpValue = null;

        usr.setProviderType(LoginProvider.GLADSTONE.toString());

        try {
            tmpValue = object.getString("tokenValue");
            usr.setTokenValue(tmpValue);
        }catch (JSONException e){
        }
        try {
            tmpValue = object.getString("firstNames");
            usr.setFirstName(tmpValue);
            // Reached only when "firstNames" was found, so JSON without first names leaves
            // lastName null even if "lastName" is present.
            tmpValue = object.optString("lastName");
            usr.setLastName(tmpValue);
        }catch (JSONException e){
        }

        try{
            tmpValue = object.getString("id");
            usr.setUserId(tmpValue);
        }catch (JSONException e){ }

        if(null != usr.getUserId() )
            return usr;
        else
            return null;
    }


    /**
     * Returns null, not an empty list, when settings hold no account id; otherwise a list that may
     * be empty.
     */
    static public ArrayList findCurrentUser(){

        ArrayList usrList = null;
        String id_ = AppSettings.getInstance().getAccountId();

        if (null != id_)
            usrList = findAllByAccountId(id_);

        return usrList;
    }

    /**
     * Gathers every matching account into a new list, which is empty when nothing matches; a
     * NullPointerException while iterating ends the loop and returns what was gathered so far.
     */
    static public ArrayList findAllByAccountId(String accountID){
        App ctx = App.instance;
        ArrayList retArr = new ArrayList();
        Realm r = Realm.getDefaultInstance();

        RealmQuery<UserAccount> q = r.where(UserAccount.class);
        q.g();
        q.d("accountId", accountID);
        RealmResults rez = q.e();


        try {
            Iterator<UserAccount> iter = rez.iterator();
            while (iter.hasNext())
                retArr.add(r.s(iter.next()));
        } catch (NullPointerException npe) {
        }

        return retArr;
    }
    static public UserAccount findBySession() {
        UserAccount usr = null;
        Club curClub = AppSettings.getInstance().getCurrentClub();
        String id = null;

        // Any non-null account id passes, including an empty one; without a current club or
        // account id this returns null before opening Realm.
        if (null != curClub && curClub.getAccountId() != null && curClub.getAccountId().length() >= 0)
            id = curClub.getAccountId();
        else
            return null;

        Realm r = Realm.getDefaultInstance();

        RealmQuery<UserAccount> q = r.where(UserAccount.class);
        q.g();
        q.d("accountId",id);
        usr = q.f();

        return usr;
    }

    static public void deleteByProviderId(String providerId) {
        App ctx = App.instance;
        Realm r = Realm.getDefaultInstance();
        // Pending items are cleared before the query runs, even when no account matches the id.
        ctx.clearPendingItems();

        RealmQuery<UserAccount> query = r.where(UserAccount.class);
        query.d("providerId",providerId);
        RealmResults<UserAccount> results = query.e();
        TaggedDispatcher holder = new TaggedDispatcher(22,results);
        r.w(holder);

        if (results.size() > 0){
            com.fasterxml.jackson.databind.introspect.c_2.p().g = null;
            if (((UserAccount) results.o.p()).getProviderType() == LoginProvider.GLADSTONE.toString()) com.fasterxml.jackson.databind.introspect.c_2.p().g = null;
        }
    }

    /**
     * For account id "123" the key is "mf-123"; without an account id in settings this returns
     * null before opening Realm.
     */
    static public UserAccount findMfUser() {
        UserAccount usr = null;
        String mfaProviderIdFragment = "mf-";
        String id = null, tcid = AppSettings.getAccountId();

        if (null != tcid)
            id = mfaProviderIdFragment + tcid;
        else
            return null;

        Realm r = Realm.getDefaultInstance();

        RealmQuery<UserAccount> q = r.where(UserAccount.class);
        q.d("providerId", id);
        usr = q.f();

        return usr;
    }


    /**
     * Saving an account of MF type also clears the cached MF user in settings. Other provider types
     * leave it untouched.
     */
    public final void save() {
        // providerType must not be null here; the constructor's "mf" default keeps it set unless a
        // caller clears it.
        if(getProviderType().equals(LoginProvider.MF.toString()))
        {
            Log.d("APP_USER","cleared User");
            AppSettings.getInstance().cachedSettings = null;
        }

        Realm r = Realm.getDefaultInstance();
        try {
            r.beginTransaction();

            UserAccount usr = r.u(this);

            r.k();
        } finally {
            // If a step throws before the transaction ends, the still-open transaction is
            // cancelled so the instance is not closed mid-transaction; the instance is closed in
            // every case.
            if (r.isInTransaction()) r.cancelTransaction();
            r.close();
        }
    }

    public UserAccount(){
        // The default type; fromIdentityJson and updateFromJson overwrite it with "gs" and "bl".
        setProviderType("mf");
    }

    static public UserAccount findByProviderId(String providerId) {
        // A null id returns null before any Realm instance is opened.
        if (null == providerId) return null;

        UserAccount usr = null;
        Realm r = Realm.getDefaultInstance();

        RealmQuery<UserAccount> q = r.where(UserAccount.class);
        q.d("providerId",providerId);
        usr = q.f();

        return usr;
    }

    /**
     * The account stored for a provider, the same lookup as findByProviderId.
     */
    static public UserAccount getForProvider(String providerId) {
        return findByProviderId(providerId);
    }

    /**
     * Drops the stored login of a provider, as deleteByProviderId.
     */
    static public void clearForProvider(String providerId) {
        deleteByProviderId(providerId);
    }

    static public UserAccount findByAccountId(String accountId) {
        String id = null;
        App ctx = App.instance;
        Realm r = Realm.getDefaultInstance();
        UserAccount usr = null;
        id = accountId;

        RealmQuery<UserAccount> q = r.where(UserAccount.class);
        // The query is given provider type "gs", the code fromIdentityJson stamps on the accounts
        // it builds.
        q.d("providerType","gs");
        q.d("accountId", id);
        usr = q.f();

        // only an account without a user id is returned
        if(null == usr || null != usr.getUserId()) usr = null;

        return usr;
    }

    /**
     * The provider id, under the name the requests and account screens read it by.
     */
    public String getLocalId() {
        return providerId;
    }

    /**
     * The club account id the account was stored under.
     */
    public String getCreatedAt() {
        return accountId;
    }
    /**
     * Writes accountId, so changing it moves the account to another club's lookups.
     */
    public void setCreatedAt(String accountId) {
        this.accountId = accountId;
    }

    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }
    public void setSessionId(String sessId) {
        this.sessionId = sessId;
    }

    public String getProviderType() {
        return providerType;
    }
    public void setProviderType(String providerStr) {
        this.providerType = providerStr;
    }

    /**
     * Empty strings count as missing: first "Ann" and last null give "Ann", first "" and last
     * "Lee" give "Lee", both missing give the localized anonymous text, and both present give "Ann
     * Lee".
     */
    public final String getDisplayName(){
        App ctx = App.instance;
        String ret = ctx.getResources().getString(R.string.anonymous);
        if( null == getFirstName() || getFirstName().isEmpty() ){
            if( null != getLastName() && !getLastName().isEmpty() )
                ret = getLastName();
        }else if( null == getLastName() || getLastName().isEmpty() )
            ret = getFirstName();
        else
            ret = getFirstName() + " " + getLastName();

        return ret;
    }

    /**
     * Maps the stored code to an upper-case label; a null or unlisted code gives "". Matching is
     * case-sensitive, so only "ES" and not "es" gives EASYSOLUTION.
     */
    public final String getProviderName(){ String result = "";

        if (null == getProviderType()) result = "";
        else
            switch (getProviderType()) {
                case "mf": result = "MYFITAPP"; break;
                case "gs": result = "GLADSTONE"; break;
                case "bl": result = "BRIGHTLIME"; break;
                case "ES": result = "EASYSOLUTION"; break;
                case "legend": result = "LEGEND"; break;
                case "web": result = "WEB"; break;
                case "staff": result = "STAFF"; break;
            };
        return result;
    }

    /**
     * Fills fields from a partner login response; each key group is read on its own. Inside
     * "Identity" the reads run in order, so a missing "FirstName" also skips "LastName" and
     * "Swipe". The type becomes "bl" even when nothing could be read.
     */
    public final void updateFromJson(JSONObject object){
        try{
            setToken(object.getString("Token"));
        }catch (JSONException e){

        }
        try{
            setUserId(object.getString("UserId"));
        }catch (JSONException e){

        }
        try{
            JSONObject identity = object.getJSONObject("Identity");
            if(null != identity) {
                setFirstName(identity.getString("FirstName"));
                setLastName(identity.getString("LastName"));
                setSwipeNumber(identity.getString("Swipe"));
            }
        }catch (JSONException e){

        }
        setProviderType("bl");
    }


    /**
     * The signed-in app user: the account stored for the club's "mf-" provider id.
     */
    static public UserAccount getCurrentUser() {
        return findMfUser();
    }

    /**
     * Same lookup as getCurrentUser: the "mf-" account for the club account id in settings.
     */
    static public UserAccount getLoggedInUser() {
        return findMfUser();
    }

    static public UserAccount getCurrentAccount() {
        return findMfUser();
    }

    /**
     * Callers pass a provider id, so this is the findByProviderId lookup.
     */
    static public UserAccount findUserById(String providerId) {
        return findByProviderId(providerId);
    }

    static public UserAccount findById(String providerId) {
        return findByProviderId(providerId);
    }

    static public UserAccount forProviderId(String providerId) {
        return findByProviderId(providerId);
    }

    static public void removeForProvider(String providerId) {
        deleteByProviderId(providerId);
    }

    /**
     * The server's id of the user, the value requests send as "id".
     */
    public String getId() {
        return userId;
    }

    /**
     * Also the server user id, the same value as getId.
     */
    public String getExternalId() {
        return userId;
    }

    /** The server's id of this (signed-in) user, as the comment screens compare authors with it. */
    public String getLoggedInUserId() {
        return getUserId();
    }

    public String getCurrentUserId() {
        return getUserId();
    }

    /**
     * The login name is the email, as the credential sync sends it as "username".
     */
    public String getUsername() {
        return email;
    }

    /**
     * The raw extras string, null until something has been stored in it.
     */
    public String getProfileJson() {
        return extras;
    }

    /**
     * Same composed name as getDisplayName, anonymous fallback included.
     */
    public final String getFullName() {
        return getDisplayName();
    }

}
