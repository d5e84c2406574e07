/*
 * Stores one in-app subscription as a Realm object whose primary key id is built from the user's
 * id, a hyphen and the product id. Instances come from a JSON object, from explicit purchase
 * values, or empty for the parcel reader. Every public getter and setter goes through the
 * realmGet$ and realmSet$ accessors. Persistence and lookups open the default Realm, and several
 * helpers read the signed-in user from AppSettings to rebuild the key or narrow results. Purchase
 * data from the billing library is written onto an existing row, and rows with a set orderId are
 * gathered by the pending queries.
 */
package com.albelix.IAP;

import app.account.UserAccount;
import app.club.AppSettings;
import app.schedule2.ActionHandler;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.albelix.myfitapplib.App;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.ArrayList;

import org.json.JSONObject;

public class IAPSubscription extends RealmObject {

    /**
     * Primary key. The JSON constructor fills it as userId-productId, so user 42 and product gold
     * give 42-gold, and the lookups by product rebuild the same string.
     */
    @PrimaryKey
    public String id;
    /**
     * Filled from the JSON key id, which is kept apart from the primary key.
     */
    public String subscriptionId;
    public String status;
    public String methodId;
    public String productId;
    public Double amount;
    public String currency;
    public String userId;
    public String orderId;
    public String packageName;
    public String purchaseToken;
    public Boolean acknowledged;
    public Boolean autoRenewing;
    public Long purchaseTime;
    public Boolean isUpdated;
    public Integer purchaseState;

    /**
     * Leaves every field null except the three Boolean flags, which start false. The parcel reader
     * relies on this no-argument form.
     */
    public IAPSubscription() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        acknowledged = false;
        autoRenewing = false;
        isUpdated =false;
    }

    /**
     * Copies the given purchase values, while amount, currency, userId, purchaseTime and status
     * stay null. The flags are first set false and then replaced by the boolean arguments.
     */
    public IAPSubscription(String subId, String productId, String id, boolean acknowledged, boolean autoRenewing, String orderId, String purchaseToken, String methodId, String packageName, int purchaseState, boolean isUpdated) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.acknowledged = false;
        this.autoRenewing = false;
        this.isUpdated = false;
        this.subscriptionId = subId;
        this.orderId = orderId;
        this.id = id;
        this.productId = productId;
        this.acknowledged = acknowledged;
        this.autoRenewing = autoRenewing;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.isUpdated =isUpdated;
    }

    //Parse JSON
    public IAPSubscription(JSONObject json) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$autoRenewing(false);
        realmSet$acknowledged(false);
        realmSet$isUpdated(false);

        // The id is set only when a user is signed in and the JSON has a productId; otherwise it
        // stays null. Each key below sits in its own try, so a missing or mistyped key leaves only
        // that field unset and the constructor does not throw from parsing.
        try {
            UserAccount user = AppSettings.getInstance().getCurrentUser();
            if (user != null){
                String subId = user.getUserId() + "-" + json.getString("productId");
                realmSet$id(subId);
            }
        } catch (final Exception e) {

        }
        // The JSON id goes to subscriptionId, not to the primary key.
        try {
            setSubscriptionId( json.getString("id") );
        } catch (final Exception e) {

        }
        try {
            setStatus( json.getString("status") );
        } catch (final Exception e) {

        }
        try {
            setMethodId( json.getString("methodId") );
        } catch (final Exception e) {

        }
        try {
            setProductId( json.getString("productId") );
        } catch (final Exception e) {

        }
        // getDouble also accepts a numeric string, so both "9.99" and 9.99 give 9.99.
        try {
            setAmount( json.getDouble("amount") );
        } catch (final Exception e) {

        }
        try {
            setCurrency( json.getString("currency") );
        } catch (final Exception e) {

        }

        // userId comes from the signed-in account rather than the JSON, and stays null when no
        // user is signed in.
        try {
            UserAccount user = AppSettings.getInstance().getCurrentUser();
            if (user != null){
                setUserId( user.getUserId());
            }
        } catch (final Exception e) {

        }
    }

    public String getId() {
        return realmGet$id();
    }

    // The id is derived from the user and product, so it is not set from outside.
    public void setId(String id) {
    }

    public String getSubscriptionId() {
        return realmGet$subscriptionId();
    }

    public void setSubscriptionId(String subscriptionId) {
        this.realmSet$subscriptionId(subscriptionId);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        this.realmSet$status(status);
    }

    public String getMethodId() {
        return realmGet$methodId();
    }

    public void setMethodId(String methodId) {
        this.realmSet$methodId(methodId);
    }

    public String getProductId() {
        return realmGet$productId();
    }

    public void setProductId(String productId) {
        this.realmSet$productId(productId);
    }

    public Double getAmount() {
        return realmGet$amount();
    }

    public void setAmount(Double amount) {
        this.realmSet$amount(amount);
    }

    public String getCurrency() {
        return realmGet$currency();
    }

    public void setCurrency(String currency) {
        this.realmSet$currency(currency);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        this.realmSet$userId(userId);
    }

    public String getPurchaseToken() {
        return realmGet$purchaseToken();
    }

    public void setPurchaseToken(String purchaseToken) {
        this.realmSet$purchaseToken(purchaseToken);
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public void setOrderId(String orderId) {
        this.realmSet$orderId(orderId);
    }

    public String getPackageName() {
        return realmGet$packageName();
    }

    public void setPackageName(String packageName) {
        this.realmSet$packageName(packageName);
    }

    public Boolean getAcknowledged() {
        return realmGet$acknowledged();
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.realmSet$acknowledged(acknowledged);
    }

    public Boolean getAutoRenewing() {
        return realmGet$autoRenewing();
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.realmSet$autoRenewing(autoRenewing);
    }

    public Integer getPurchaseState() {
        return realmGet$purchaseState();
    }

    public void setPurchaseState(Integer purchaseState) {
        this.realmSet$purchaseState(purchaseState);
    }

    public Long getPurchaseTime() {
        return realmGet$purchaseTime();
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.realmSet$purchaseTime(purchaseTime);
    }

    /**
     * Reads and writes the isUpdated field under the shorter name Updated.
     */
    public Boolean getUpdated() {

        return realmGet$isUpdated();
    }

    public void setUpdated(Boolean updated) {
        this.realmSet$isUpdated(updated);
    }

    /**
     * Acts only when the query built from subscriptionId with subId and productId with the
     * methodId argument yields an object. The write is then handed to an ActionHandler built with
     * this realm and updatedSub; when there is no row, nothing happens.
     */
    public void updateSubscription(IAPSubscription updatedSub, String subId, String methodId) {

        Realm realm = Realm.getDefaultInstance();

        RealmQuery<IAPSubscription> query = realm.where(IAPSubscription.class);
        query.d("subscriptionId", subId);
        query.d("productId", methodId);
        IAPSubscription existingSub = query.f();

        if (existingSub != null) {

            realm.w(new ActionHandler(27, realm, updatedSub, false));

        }
    }

    /**
     * Writes this object through the default Realm inside a transaction begun here. Any exception
     * is caught, so a caller cannot tell whether the write happened.
     */
    public void save() {

        try {

            Realm realm = Realm .getDefaultInstance();
            realm.beginTransaction();
            realm.u(this);
            realm.k();

        } catch (final Exception e) {
        }
    }

    /**
     * Rebuilds the primary key from the signed-in user and productId (42 and gold give 42-gold)
     * and returns an unmanaged copy made by copyFromRealm, so the caller can read or change it
     * outside a transaction. Returns null when no user is signed in or no row is found.
     */
    public static IAPSubscription getSubscription(String productId) {

        UserAccount user = AppSettings.getInstance().getCurrentUser();

        if (user != null) {

            Realm realm = Realm.getDefaultInstance();

            RealmQuery<IAPSubscription> query = realm.where(IAPSubscription.class);

            query.d("id",  user.getUserId() + "-" + productId);
            IAPSubscription subscription = query.f();

            if (subscription != null) {
                return (IAPSubscription) realm.copyFromRealm(subscription);
            }
        }

        return null;
    }




    /**
     * Plain field accessors; the public getters and setters and the parcel wrapper all go through
     * these.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$subscriptionId() {
        return subscriptionId;
    }

    public void realmSet$subscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public String realmGet$methodId() {
        return methodId;
    }

    public void realmSet$methodId(String methodId) {
        this.methodId = methodId;
    }

    public String realmGet$productId() {
        return productId;
    }

    public void realmSet$productId(String productId) {
        this.productId = productId;
    }


    public Double realmGet$amount() {
        return amount;
    }

    public void realmSet$amount(Double amount) {
        this.amount = amount;
    }

    public String realmGet$currency() {
        return currency;
    }

    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public String realmGet$purchaseToken() {
        return purchaseToken;
    }

    public void realmSet$purchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String realmGet$orderId() {
        return orderId;
    }

    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    public String realmGet$packageName() {
        return packageName;
    }

    public void realmSet$packageName(String packageName) {
        this.packageName = packageName;
    }

    public Boolean realmGet$acknowledged() {
        return acknowledged;
    }

    public void realmSet$acknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public Boolean realmGet$autoRenewing() {
        return autoRenewing;
    }

    public void realmSet$autoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public Long realmGet$purchaseTime() {
        return purchaseTime;
    }

    public void realmSet$purchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public Integer realmGet$purchaseState() {
        return purchaseState;
    }

    public void realmSet$purchaseState(Integer purchaseState) {
        this.purchaseState = purchaseState;
    }

    public Boolean realmGet$isUpdated() {
        return isUpdated;
    }

    public void realmSet$isUpdated(Boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    //Mark Transaction as updated
    public void updateTransactionRelam(String transactionId){

        // transactionId is paired with the primary-key field id, so it must be the
        // userId-productId string. The found row is copied with copyFromRealm, the copy's
        // isUpdated is set to true, and the copy is passed to u inside a transaction.
        Realm realm = Realm.getDefaultInstance();
        UserAccount user = AppSettings.getInstance().getCurrentUser();
        RealmQuery<IAPSubscription> query = realm.where(IAPSubscription.class);
        query.d("id", transactionId);
        IAPSubscription subscription = (IAPSubscription) realm.copyFromRealm(query.f());

        realm.beginTransaction();
        subscription.realmSet$isUpdated(true);
        realm.u(subscription);
        realm.k();

    }

    //Update Purchase
    public IAPSubscription getSubscription(String productId, Purchase purchase,Boolean isUpdated) {

        // Updates the stored row for the signed-in user and productId in place. It returns null,
        // without starting a transaction, when there is no user or no such row.
        UserAccount user = AppSettings.getInstance().getCurrentUser();

        if (user != null) {

            UserAccount user1 = AppSettings.getInstance().getCurrentUser();
            String userId = user1.getUserId();
            Realm realm = Realm.getDefaultInstance();
            IAPSubscription updatedSub = new IAPSubscription();
            RealmQuery<IAPSubscription> query = realm.where(IAPSubscription.class);
            query.d("id", userId + "-" + productId);
            IAPSubscription existingSub = query.f();

            if (existingSub != null) {
                // The transaction is begun only after a row is found, so a missing row never opens
                // one.
                realm.beginTransaction();
                JSONObject mJson = purchase.c;
                JSONObject jsonObjectPurchaseDetails = purchase.c;

                String mPurchaseTime = String.valueOf(mJson.optLong("purchaseTime"));
                existingSub.setPurchaseToken(purchase.b());
                existingSub.setUpdated(isUpdated);

                String accountId = jsonObjectPurchaseDetails.optString("orderId");

                // optString gives an empty string for a missing key, so a missing or empty orderId
                // is stored as null. The pending queries pick up only rows with a non-null
                // orderId.
                if (!TextUtils.isEmpty(accountId)) {
                    existingSub.setOrderId(accountId);
                } else {

                    existingSub.setOrderId(null);
                }

                // Unlike orderId, a missing packageName is stored as the empty string.
                String packageName = jsonObjectPurchaseDetails.optString("packageName");
                existingSub.setPackageName(packageName);

                realm.k();
                realm.close();

                return existingSub;
            }
        }

        return null;
    }

    //Get All Pending Purchase
    public ArrayList<IAPSubscription> getAllPendingSubscription(){

        // Stays empty when no user is signed in.
        ArrayList<IAPSubscription> all = new ArrayList<>();

        if (AppSettings.getInstance().getCurrentUser() != null) {
            UserAccount user = AppSettings.getInstance().getCurrentUser();
            App app = App.instance;
            Realm realm = Realm.getDefaultInstance();

            RealmQuery<IAPSubscription> query = realm.where(IAPSubscription.class);
            query.d("userId", user.getUserId());
            query.b();
            RealmResults<IAPSubscription> existing = query.e();

            // Keeps only rows whose orderId is set. The rows added are the Realm results' own
            // objects, not copies.
            for (int i =0; i < existing.size();i++){
                if (existing.get(i).realmGet$orderId() != null){
                    all.add(existing.get(i));
                }
            }

        }
        return all;

    }
    //Get Pending Purchase
    public IAPSubscription getPendingSubscription() {
        // This blank instance is what comes back when no user is signed in, so in that case
        // callers get a non-null object with null ids rather than null.
        IAPSubscription pendingSub = new IAPSubscription();
        if (AppSettings.getInstance().getCurrentUser() != null) {
            UserAccount user = AppSettings.getInstance().getCurrentUser();
            Realm realm = Realm.getDefaultInstance();

            RealmQuery<IAPSubscription> query = realm.where(IAPSubscription.class);
            // Only entries whose orderId is not null
            Realm queryRealm = query.a;
            queryRealm.b();
            TableQuery tableQuery = query.b;
            OsKeyPathMapping keyPathMapping = queryRealm.v.e;
            // The raw predicate escapes any space in the field name with a backslash; "orderId"
            // has none, so the text passed is orderId != NULL.
            tableQuery.c(keyPathMapping, "orderId".replace(" ", "\\ ") + " != NULL");
            tableQuery.o = false;
            query.d("userId", user.getUserId());
            query.b();
            pendingSub = query.f();

        }
        if (pendingSub != null) {
            return pendingSub;
        } else {
            return null;
        }

    }




}
