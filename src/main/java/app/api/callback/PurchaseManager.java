/*
 * Runs in-app subscription purchases through a store billing client and reports them to the server
 * and to analytics. getBillingClient builds the client once, and startConnection binds the store's
 * billing service and reports each setup outcome to a DispatchingCallback bound to this manager.
 * queryProductDetails and queryAllProducts ask the client for details of currentProduct or of
 * every id in subscriptionIds. handlePurchase copies a purchase into a saved IAPSubscription,
 * sends it through sendPurchaseToServer, and records an analytics event whose transaction details
 * come from logPurchase.
 */
package app.api.callback;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import app.account.UserAccount;
import app.billing.BillingClientImpl;
import app.billing.BillingLogger;
import app.billing.BillingResponses;
import app.billing.BillingResult;
import billing.PlayServiceConnection;
import app.club.AppSettings;
import common.AppConfig;
import app.charset.TaggedDispatcher;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.q_2;
import com.albelix.IAP.IAPSubscription;
import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.SessionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class PurchaseManager {
    /**
     * Null until getBillingClient first runs. The query methods use it without building it, so
     * getBillingClient or startConnection must run first.
     */
    public BillingClientImpl billingClient;
    public Application application;
    public IapWebviewController webviewController;
    public PlatformHandler callback;
    /**
     * Product being bought. findPurchase returns null while this is null, queryProductDetails
     * dereferences it, and sendPurchaseToServer compares its productId to mark a transaction as
     * current or old.
     */
    public IapProduct currentProduct;
    public MultiCallbackHandler productDetailsRequest;
    /**
     * Ids asked for by queryAllProducts, which iterates this list and so needs it to be non-null.
     */
    public ArrayList subscriptionIds;
    public boolean isProcessing = false;
    public int retryCount = 0;
    public final ArrayList pendingPurchases = new ArrayList();
    /** The products the store described (ProductInfo), in the order they came. */
    public final ArrayList products = new ArrayList();
    /**
     * Passed to the BillingClientImpl constructor as its listener argument.
     */
    public final SessionCallback purchaseListener = new SessionCallback(4, this);
    /** Set by the purchase screen: its product listener, the ids it asks for, whether the client
     *  has connected, and 1 while a product query waits for the connection. */
    public MultiCallbackHandler listener;
    public ArrayList productIds;
    public boolean connected;
    public int pendingRequest;

    /** The billing calls run on the main thread only. */
    public static void checkThread() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public PurchaseManager(Application application, IapWebviewController controller) {
        this.application = application;
        this.webviewController = controller;
    }

    /**
     * Scans the purchases in list order, and each purchase's c() entries cast to String, for
     * currentProduct's productId, and returns the first match. Returns null when currentProduct or
     * the list is null or nothing matches. For example, with purchases holding [a, b] and [c] and
     * a current id of c, the second purchase is returned.
     */
    public static Purchase findPurchase(PurchaseManager manager, List purchaseList) {
        if (manager.currentProduct == null) {
            return null;
        }
        if (purchaseList != null) {
            Iterator iterator = purchaseList.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                ArrayList products = purchase.c();
                int size = products.size();
                for (int index = 0; index < size; ++index) {
                    Object o = products.get(index);
                    if (((String) o).equals(manager.currentProduct.productId)) {
                        return purchase;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns responseCode into a name and stores it as the transactionState detail, with
     * debugMessage stored as the debugMessage detail. It returns the name, and codes outside -3 to
     * 8 leave the empty string. For example, 7 gives ITEM_ALREADY_OWNED and 0 gives PURCHASING.
     * The manager argument is not read.
     */
    public static String billingResultName(
            PurchaseManager manager,
            AnalyticsEventRecorder analyticsEventRecorder,
            BillingResult billingResult) {
        String result = "";
        switch (billingResult.responseCode) {
            case -3:
                result = "SERVICE_TIMEOUT";
                break;
            case -2:
                result = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                result = "SERVICE_DISCONNECTED";
                break;
            case 0:
                result = "PURCHASING";
                break;
            case 1:
                result = "USER_CANCELED";
                break;
            case 2:
                result = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                result = "BILLING_UNAVAILABLE";
                break;
            case 4:
                result = "ITEM_UNAVAILABLE";
                break;
            case 5:
                result = "DEVELOPER_ERROR";
                break;
            case 6:
                result = "ERROR";
                break;
            case 7:
                result = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                result = "ITEM_NOT_OWNED";
        }
        // The detail and head methods take the value first and the key second.
        analyticsEventRecorder.putDetailParam(result, "transactionState");
        analyticsEventRecorder.putDetailParam(billingResult.debugMessage, "debugMessage");
        return result;
    }

    /**
     * Builds the client on the first call and returns the same instance afterwards. With a null
     * application, that first call throws IllegalArgumentException and leaves billingClient null.
     */
    public final BillingClientImpl getBillingClient() {
        if (this.billingClient == null) {
            AppConfig config = new AppConfig(25);
            if (this.application == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (this.purchaseListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            BillingClientImpl billingClientImpl = new BillingClientImpl(
                    config, this.application, this.purchaseListener);
            this.billingClient = billingClientImpl;
        }
        return this.billingClient;
    }

    /**
     * Each getter sits in its own try, so a getter that throws only drops its own key. The map,
     * holding whichever keys survived, becomes the providerTransaction detail.
     */
    public static void logSubscription(
            AnalyticsEventRecorder analyticsEventRecorder,
            IAPSubscription iapSubscription) {
        HashMap details = new HashMap();

        try {
            details.put("orderId", iapSubscription.getOrderId());
        } catch (Exception ignored) {
        }

        try {
            details.put("packageName", iapSubscription.getPackageName());
        } catch (Exception ignored) {
        }

        try {
            details.put("productId", iapSubscription.realmGet$productId());
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseTime", String.valueOf(iapSubscription.getPurchaseTime()));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseState", String.valueOf(iapSubscription.getPurchaseState()));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseToken", iapSubscription.getPurchaseToken());
        } catch (Exception ignored) {
        }

        try {
            details.put("autoRenewing", iapSubscription.getAutoRenewing());
        } catch (Exception ignored) {
        }

        try {
            details.put("acknowledged", iapSubscription.getAcknowledged());
        } catch (Exception ignored) {
        }

        try {
            analyticsEventRecorder.putDetailParam(details, "providerTransaction");
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds the same providerTransaction map as logSubscription, but reads from the Purchase's
     * JSON object c and its accessors. An empty orderId is stored as null, and acknowledged counts
     * as true when absent. A missing autoRenewing or purchaseTime falls back to false or 0 through
     * the JSON opt defaults.
     */
    public static void logPurchase(
            AnalyticsEventRecorder analyticsEventRecorder,
            Purchase purchase,
            String transactionState) {
        HashMap details = new HashMap();

        try {
            String orderId = purchase.c.optString("orderId");
            if (TextUtils.isEmpty((CharSequence) orderId)) {
                orderId = null;
            }

            details.put("orderId", orderId);
        } catch (Exception ignored) {
        }

        try {
            details.put("packageName", purchase.c.optString("packageName"));
        } catch (Exception ignored) {
        }

        try {
            // Only the first entry of c() is logged. An empty list throws inside the try, so
            // productId is left out.
            details.put("productId", purchase.c().get(0));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseTime", String.valueOf(purchase.c.optLong("purchaseTime")));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseState", String.valueOf(purchase.a()));
        } catch (Exception ignored) {
        }

        try {
            details.put("purchaseToken", purchase.b());
        } catch (Exception ignored) {
        }

        try {
            details.put("autoRenewing", purchase.c.optBoolean("autoRenewing"));
        } catch (Exception ignored) {
        }

        try {
            details.put("acknowledged", purchase.c.optBoolean("acknowledged", true));
        } catch (Exception ignored) {
        }

        try {
            // transactionState is added only when it is non-empty. A null value throws here and is
            // caught, so the key is left out as well.
            if (transactionState.length() > 0) {
                details.put("transactionState", transactionState);
            }
        } catch (Exception ignored) {
        }

        try {
            analyticsEventRecorder.putDetailParam(details, "providerTransaction");
        } catch (Exception ignored) {
        }

    }

    /**
     * Starts every event with six head params set to null; callers then add eventType and details.
     */
    public static AnalyticsEventRecorder createEventData() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putHeadParam(null, "sourceTypeId");
        recorder.putHeadParam(null, "sourceId");
        recorder.putHeadParam(null, "moduleName");
        recorder.putHeadParam(null, "moduleTypeId");
        recorder.putHeadParam(null, "moduleId");
        recorder.putHeadParam(null, "externalIdentityProvider");
        return recorder;
    }

    /**
     * Ignores a null purchase. When a() returns 1, it loads the IAPSubscription for the first id
     * in c(), copies the purchase fields into it, saves it, and sends it to the server with a
     * TaggedDispatcher bound to this manager. When a() returns 2 or 0, the passed transactionState
     * is replaced by pending or unspecified_state, and any other value keeps the caller's. Every
     * non-null purchase ends in one recorded and flushed MF_IAP_UPDATE_TRANSACTION event.
     */
    public final void handlePurchase(Purchase purchase, String transactionState) {
        if (purchase == null) {
            return;
        }

        JSONObject json = purchase.c;
        AnalyticsEventRecorder recorder = createEventData();
        recorder.putHeadParam(
                AnalyticsEvent.MF_IAP_UPDATE_TRANSACTION.getValue(),
                "eventType");
        if (purchase.a() == 1) {

            new IAPSubscription();
            IAPSubscription subscription = IAPSubscription.getSubscription(
                    (String) purchase.c().get(0));
            subscription.realmSet$isUpdated(Boolean.valueOf(false));
            // Same rule as logPurchase: an empty orderId is saved as null.
            String orderId = json.optString("orderId");
            if (TextUtils.isEmpty((CharSequence) orderId)) {
                orderId = null;
            }

            subscription.realmSet$orderId(orderId);
            subscription.realmSet$purchaseToken(purchase.b());
            subscription.realmSet$acknowledged(json.optBoolean("acknowledged", true));
            subscription.realmSet$purchaseTime(json.optLong("purchaseTime"));
            subscription.realmSet$packageName(json.optString("packageName"));
            subscription.realmSet$purchaseState(purchase.a());
            // Saving happens before the server call is made, so the stored copy exists whatever
            // the server answers.
            subscription.save();
            recorder.putDetailParam(subscription.realmGet$subscriptionId(), "subscriptionId");
            Log.d("handlePurchase", "handlePurchase");
            sendPurchaseToServer(subscription, new TaggedDispatcher(23, this));

        } else if (purchase.a() == 2) {
            transactionState = "pending";
        } else if (purchase.a() == 0) {
            transactionState = "unspecified_state";
        }

        logPurchase(recorder, purchase, transactionState);
        recorder.recordEvent();
        recorder.flushEvents();

    }

    /**
     * Asks for details of currentProduct alone. Its id goes into a one-element list set as the
     * target of a MultiCallbackHandler built with 11, and the answer goes to a PlatformHandler
     * bound to this manager.
     */
    public final void queryProductDetails() {
        ArrayList productIds = new ArrayList();
        productIds.add(this.currentProduct.productId);
        ArrayList productList = new ArrayList(productIds);
        MultiCallbackHandler params = new MultiCallbackHandler(11);
        params.target = productList;
        this.billingClient.querySkuDetails(params,
                new PlatformHandler(1, this));
    }

    /**
     * Copies every subscriptionIds entry into the query list. The recorder created here is passed
     * along with the MethodChannelHandler that receives the answer.
     */
    public final void queryAllProducts() {
        AnalyticsEventRecorder analyticsEventRecorder = createEventData();
        ArrayList productIds = new ArrayList();
        Iterator iterator = this.subscriptionIds.iterator();

        while (iterator.hasNext()) {
            Object o = iterator.next();
            productIds.add((String) o);
        }

        ArrayList productList = new ArrayList(productIds);
        MultiCallbackHandler params = new MultiCallbackHandler(11);
        params.target = productList;
        this.billingClient.querySkuDetails(params,
                new MethodChannelHandler(2, this,
                        analyticsEventRecorder));

    }

    /**
     * Reports the setup outcome through one DispatchingCallback bound to this manager. A ready
     * client gets OK, a client in connectionState 1 gets CLIENT_CONNECTING, and one in state 3
     * gets CLIENT_CLOSED, each immediately. Otherwise it tries to bind the store's billing
     * service. On a successful bind it returns without calling the callback, leaving the outcome
     * to the PlayServiceConnection that holds it.
     */
    public final void startConnection() {
        BillingClientImpl client = getBillingClient();
        DispatchingCallback setupListener = new DispatchingCallback(4, this);

        if (client.isReady()) {
            q_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.logEvent(BillingLogger.success(6));
            setupListener.onBillingSetupFinished(BillingResponses.OK);
            return;
        } else if (client.connectionState == 1) {
            q_2.e("BillingClient",
                    "Client is already in the process of connecting to billing service.");
            BillingResult connecting = BillingResponses.CLIENT_CONNECTING;
            client.logEvent(BillingLogger.failure(37, 6, connecting));
            setupListener.onBillingSetupFinished(connecting);
            return;
        } else if (client.connectionState == 3) {
            q_2.e("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            BillingResult closed = BillingResponses.CLIENT_CLOSED;
            client.logEvent(BillingLogger.failure(38, 6, closed));
            setupListener.onBillingSetupFinished(closed);
            return;
        } else {

            // Setting state 1 before binding makes an overlapping call take the CLIENT_CONNECTING
            // branch instead of binding a second time.
            client.connectionState = 1;
            q_2.d("BillingClient", "Starting in-app billing setup.");
            client.serviceConnection = new PlayServiceConnection(client, setupListener);
            Intent bindIntent = new Intent(
                    "com.android.vending.billing.InAppBillingService.BIND");
            bindIntent.setPackage("com.android.vending");
            // Only the first resolved service is tried, and it must come from the
            // com.android.vending package and have a class name.
            List services = client.context.getPackageManager().queryIntentServices(bindIntent,
                    0);
            // code reported when the billing service cannot be bound
            int errorCode = 1;
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = ((ResolveInfo) services.get(0)).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && serviceName != null) {
                        ComponentName component = new ComponentName(packageName,
                                serviceName);
                        Intent serviceIntent = new Intent(bindIntent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.playBillingVersion);
                        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is
                        // not already running.
                        if (client.context.bindService(serviceIntent,
                                client.serviceConnection, 1)) {
                            q_2.d("BillingClient",
                                    "Service was bonded successfully.");
                            return;
                        }

                        q_2.e("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    } else {

                        q_2.e("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    }
                }
            } else {
                errorCode = 41;
            }
            // Every failed path resets the state to 0 so a later call can try again. errorCode
            // ends as 41 when no service resolves, 40 when the first service has the wrong package
            // or no name, and 39 when bindService refuses. It stays 1 when that service has no
            // ServiceInfo.
            client.connectionState = 0;
            q_2.d("BillingClient", "Billing service unavailable on device.");
            BillingResult unavailable = BillingResponses.BILLING_UNAVAILABLE;
            client.logEvent(BillingLogger.failure(errorCode, 6, unavailable));
            setupListener.onBillingSetupFinished(unavailable);


        }
    }

    /**
     * Does nothing when the model has no subscriptionId. Otherwise it shows the loading indicator
     * if application is set, then sends a POST TransactionRequest for that subscription. The body
     * carries the provider, the id, a success status, a providerDetails object, the cached user's
     * id when settings exist, and a payload. The MethodChannelHandler receives the model and
     * listener to handle the reply.
     */
    public final void sendPurchaseToServer(IAPSubscription model, PurchaseListener listener) {
        AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
        if (model.realmGet$subscriptionId() != null) {
            if (this.application != null) {
                this.webviewController.showLoading(Boolean.valueOf(true));
            }

            MethodChannelHandler callback = new MethodChannelHandler(this, model, listener);
            String subscriptionId = model.realmGet$subscriptionId();

            TransactionRequest request = new TransactionRequest(callback);
            request.httpMethod = "POST";
            request.subscriptionId = subscriptionId;
            request.putBodyParam("googleInAppPurchase", "provider");
            request.putBodyParam(model.realmGet$subscriptionId(), "subscriptionId");
            request.putBodyParam("success", "transactionStatus");
            JSONObject providerDetails = new JSONObject();

            // All puts share one try, so a throwing getter stops the remaining keys, but the
            // object is still sent with the keys already added.
            try {
                providerDetails.put("orderId", model.getOrderId());
                providerDetails.put("packageName", model.getPackageName());
                providerDetails.put("productIdentifier", model.getProductId());
                providerDetails.put("purchaseTime", model.getPurchaseTime());
                providerDetails.put("purchaseState", model.getPurchaseState());
                providerDetails.put("purchaseToken", model.getPurchaseToken());
                providerDetails.put("autoRenewing", model.getAutoRenewing());
                providerDetails.put("acknowledged", model.getAcknowledged());
            } catch (Exception e) {
                e.printStackTrace();
            }

            request.putBodyParam(providerDetails, "providerDetails");
            UserAccount user = AppSettings.getInstance().getCachedSettings();

            if (user != null) {
                request.putBodyParam(user.getUserId(), "userId");
            }

            // For example, a current product with id x and a model for x send currentTransaction;
            // a null current product or a different id send oldTransaction.
            IapProduct product = this.currentProduct;
            if (product != null &&
                    TextUtils.equals(product.productId, model.realmGet$productId())) {
                request.payload = "currentTransaction";
            } else {
                request.payload = "oldTransaction";
            }

            logSubscription(analyticsEventRecorder, model);
            request.execute();
        }

    }

    /**
     * Leaves application and controller null, so getBillingClient throws until application is set.
     */
    public PurchaseManager() {
    }
}
