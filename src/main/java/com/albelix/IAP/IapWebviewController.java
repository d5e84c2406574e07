/*
 * Runs a screen that loads the URL from the intent's url extra into a WebView and exposes a
 * JsBridge to the page's script under the name NativeBridge. loadProductsDetails turns a JSON
 * array of product and method ids into a product-id list for PurchaseManager, which queries
 * billing product details either right away or by first starting a connection; the parsed pairs
 * are kept in productDetails. submitPurchase posts the chosen method and product, plus the
 * signed-in user's id, through a SubscriptionRequest, and isSubmitting makes later calls return
 * early once a request has been sent. Missing network and bad input are shown through the
 * FlashMessage view.
 */
package com.albelix.IAP;

import app.account.UserAccount;
import app.ui2.AlertParams;
import app.api.base.ServerlessRequest;
import app.api.callback.ControllerRunnable;
import app.api.callback.JsBridge;
import app.api.callback.MethodChannelHandler;
import app.api.callback.PurchaseManager;
import billing.PurchaseParams;
import app.api.callback.WebChromeHandler;
import app.api.callback.SubscriptionRequest;
import billing.ErrorKind;
import app.club.AppSettings;
import app.dialog.DialogClickHandler;
import listener.ItemActionListener;
import app.schedule2.ActionHandler;
import webmodule.ModuleWebViewClient;
import app.ui.AlertDialogBuilder;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.albelix.myfitapplib.CustomWebView;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.videoPlayer.ClickActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapWebviewController extends BaseActivity {

    /**
     * Set just before a purchase request is sent; while it is true, submitPurchase returns without
     * doing anything.
     */
    public boolean isSubmitting = false;

    public CustomWebView webView;


    public FlashMessage flashMessage;

    public LinearLayout loadingLayout;
    public ImageButton backButton;

    public ProgressBar progressBar;

    /**
     * Holds the intent's url extra, which may be null; in that case loadPage shows the system
     * error.
     */
    public String url = "";

    public JsBridge nativeBridge =null;

    /**
     * Passed to loadUrl as extra request headers; nothing in this class adds entries to it.
     */
    public final HashMap headers = new HashMap();



    /**
     * Receives one productId/methodId map per product each time loadProductsDetails runs. Entries
     * are only appended, never cleared, in this class.
     */
    public final ArrayList productDetails = new ArrayList();

    public PurchaseManager purchaseManager;


    @ SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iap_webvie);
        WebView.setWebContentsDebuggingEnabled(true);

        Application application = getApplication();
        // Created here, and created again in loadProductsDetails if the field is null there.
        purchaseManager = new PurchaseManager(application, this);


        try {
            // getStringExtra returns null when the extra is absent, and loadPage handles that
            // case.
            url  = getIntent().getStringExtra("url");

        } catch (final Exception e) {
            e.printStackTrace();
        }


        Log.d("IapWebviewController", String.valueOf(url));

        this.webView = (CustomWebView)findViewById(R.id.webView);
        this.flashMessage = (FlashMessage)findViewById(R.id.flash);
        this.loadingLayout = this.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);

        this.backButton = this.findViewById(R.id.backButton);
        this.progressBar = findViewById(R.id.progressbar);

        // JavaScript must be on for the page to reach the NativeBridge interface.
        webView.getSettings().setJavaScriptEnabled(true);




        this.backButton.setOnClickListener(new ClickActionListener(2, this));


        webView.getSettings().setLoadWithOverviewMode( true );
        webView.getSettings().setUseWideViewPort( true );
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);


        CustomWebView view = this.webView;
        JsBridge bridge = new JsBridge();
        bridge.iapController = this;
        bridge.webView = view;
        this.nativeBridge = bridge;
        bridge.controller = this;
        // The interface is registered before loadPage because Android exposes an added interface
        // only to pages loaded after the call, so this order lets the first page see NativeBridge.
        this.webView.addJavascriptInterface( this.nativeBridge , "NativeBridge");
        webView.setWebChromeClient(new WebChromeHandler(this, 0));
        webView.setWebViewClient(new ModuleWebViewClient(2, this));
        loadPage(this.url);

    }

    public void loadPage( String url ) {

        // There are three outcomes: a null url shows the system error with no retry button; no
        // network shows the network message with a retry that carries this url; otherwise the page
        // loads.
        if (url != null ) {
            if (AppUtils.hasActiveNetwork()) {
                // The loading layout is hidden both before and after loadUrl, so this path never
                // shows it.
                showLoading(false);

                this.webView.loadUrl(url, headers);
                this.hideLoadingSpinner();

            } else{
                flashMessage.setTitleText(getString(R.string.NETWORK_UNAVAILABLE_TITLE));
                flashMessage.setSubTitleText(getString(R.string.NETWORK_UNAVAILABLE_PROMPT));

                flashMessage.setReTryButtonText(getString(R.string.retry_button_text));
                flashMessage.setOnButtonClickListener(new ActionHandler(29,  IapWebviewController.this,url));
                flashMessage.show();

            }
        } else {
            flashMessage.setTitleText(getString(R.string.SYSTEM_ERROR_TITLE));
            flashMessage.setSubTitleText(getString(R.string.SYSTEM_ERROR_PROMPT));
            flashMessage.hideButton();
            flashMessage.show();
        }
    }

    public void showAlert( ItemActionListener alert ) {
        try {
            showLoading(false);
            String title = getString(R.string.NETWORK_UNAVAILABLE_TITLE);
            String msg = getString(R.string.NETWORK_UNAVAILABLE_PROMPT);

            // A null alert keeps the default network-unavailable texts.
            if ( alert != null ) {
                title = alert.title;
                msg = alert.message;
            }

            AlertDialogBuilder builder = new AlertDialogBuilder(this);

            AlertParams params = (AlertParams) builder.params;
            params.message = msg;
            params.title = title;
                builder.setPositiveButton( R.string.button_ok, new DialogClickHandler(12, IapWebviewController.this));
                builder.create().show();
        } catch (final WindowManager.BadTokenException e) {

            // Thrown when the dialog's window token is no longer valid, as when the activity is
            // finishing; the alert is then dropped.
            e.printStackTrace();
        } catch (final Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Shows the web view's loading progress (0 to 100) on the progress bar.
     */
    public void updateProgress() {
        progressBar.setProgress(webView.getProgress());
    }

    public void setLoading(Boolean status) {
        showLoading(status);
    }

    /** Hides the loading layout once the page has started loading. */
    public void hideLoadingSpinner() {
        showLoading(false);
    }

    public void showLoading(Boolean status){

        // status is unboxed for the comparison, so passing null throws a NullPointerException;
        // pass true or false.
        if (status == true){
            loadingLayout.setVisibility(View.VISIBLE);
        }else {
            loadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Expects a JSON array of objects with productId and methodId. For example,
     * [{"productId":"gold","methodId":"m1"}] gives productIdArray ["gold"] and appends
     * {productId=gold, methodId=m1} to productDetails.
     */
    public void loadProductsDetails(String productsJsonString) {

        if (AppUtils.hasActiveNetwork()) {

            ArrayList productIdArray = new ArrayList();
            Map map;
            JSONObject jarr;
            try {
                JSONArray arr = new JSONArray(productsJsonString);
                // A non-object entry, or one missing a key, throws out of the loop; entries parsed
                // before it are kept and later ones are skipped. An entry missing only methodId
                // still leaves its productId in productIdArray, but no map is added for it.
                for (int i = 0; i < arr.length(); i++) {
                    jarr = (JSONObject) arr.get(i);
                    productIdArray.add(jarr.getString("productId"));

                    map = new HashMap();
                    map.put("productId",jarr.getString("productId"));
                    map.put("methodId", jarr.getString("methodId"));
                    productDetails.add(map);

                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            Log.d("productIds", productsJsonString.toString());
            Log.d("productIdArray", String.valueOf(productIdArray.size()));

            //Load Products
            if (purchaseManager == null){
                Application application = getApplication();
                purchaseManager = new PurchaseManager(application, this);
            }
                purchaseManager.listener =
                        new MultiCallbackHandler(2, IapWebviewController.this);
                purchaseManager.productIds = productIdArray;

                // Product details are queried at once only when the manager reports connected and
                // its billing client is ready. Otherwise pendingRequest is set and a connection is
                // started, and no query is made from here.
                if (purchaseManager.connected && purchaseManager.getBillingClient().isReady()) {
                    purchaseManager.queryProductDetails();
                } else {
                    purchaseManager.pendingRequest = 1;
                    purchaseManager.startConnection();
                }

        } else {

            // When offline, the flash message is shown without a retry button, unlike in loadPage.
            showLoading(false);
            String title;
            String msg;

            switch (ErrorKind.NETWORK) {
                case NETWORK:
                    title = getString(R.string.NETWORK_UNAVAILABLE_TITLE);
                    msg = getString(R.string.NETWORK_UNAVAILABLE_PROMPT);
                    break;
                case SLAPIERROR:
                    title = getString(R.string.SYSTEM_ERROR_TITLE);
                    msg = getString(R.string.SYSTEM_ERROR_PROMPT);
                    break;
                default:
                    title = "";
                    msg = "";
                    break;
            }

            flashMessage.setTitleText(title);
            flashMessage.setSubTitleText(msg);
            flashMessage.hideButton();
            flashMessage.show();

        }

    }

    public void submitPurchase( String json ){
        if (AppUtils.hasActiveNetwork()) {

            if (isSubmitting){
                return;
            }
            // The UI-thread runnable is posted before the JSON is parsed, so it runs even when the
            // JSON is invalid.
            runOnUiThread(new ControllerRunnable(this,0));

            JSONObject jsonObject = null;
            try {
                // Parse the JSON string
                jsonObject = new JSONObject(json);

            } catch (final Exception e) {

                // Malformed JSON becomes an empty object, so the getString calls below fail and
                // methodId and productId keep whatever values PurchaseParams starts with; the
                // request is still sent.
                jsonObject = new JSONObject();
            }

            PurchaseParams purchaseParams = new PurchaseParams();

            try {
                purchaseParams.payload =  new JSONObject();

            } catch (final Exception e) {
                purchaseParams.payload =  new JSONObject();

            }

            try {
                purchaseParams.methodId = jsonObject.getString("methodId");

            } catch (final Exception e) {

            }

            try {
                purchaseParams.productId = jsonObject.getString("productId");

            } catch (final Exception e) {

            }


            // Set before execute, so a call that arrives while the request is in flight returns
            // early.
            isSubmitting = true;

            // The response goes to a MethodChannelHandler that holds these purchaseParams.
            ServerlessRequest request = new SubscriptionRequest(new MethodChannelHandler(0, this, purchaseParams));


            request.httpMethod = "POST";

            request.putBodyParam("googleInAppPurchase", "provider");
            request.putBodyParam(purchaseParams.methodId, "methodId");
            request.putBodyParam(purchaseParams.productId, "productId");

            UserAccount user = AppSettings.getInstance().getCurrentUser();

            // userId is added only when a user is signed in.
            if (user != null) {
                request.putBodyParam(user.getUserId(), "userId");
            }

            request.execute();

        } else {
            // When offline, no request is sent and isSubmitting is left unchanged.
            runOnUiThread(new ControllerRunnable(this,1));
        }


    }

    public void onBackPressed() {

        Intent returnIntent = new Intent();
        // The result must be set before finish for the launching activity to receive it.
        this.setResult(44, returnIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        Log.d("onfinis", "onfinis");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ondestro", "ondes");

    }

    @Override
    public AnalyticsEventRecorder createEventRecorder() {

        // Adds four head parameters to the base recorder, each passing null together with one of
        // the names sourceId, moduleId, moduleTypeId and moduleName.
        AnalyticsEventRecorder e = super.createEventRecorder();

        e.putHeadParam(null, "sourceId");
        e.putHeadParam(null, "moduleId");
        e.putHeadParam(null, "moduleTypeId");
        e.putHeadParam(null, "moduleName");

        return e;

    }
}
