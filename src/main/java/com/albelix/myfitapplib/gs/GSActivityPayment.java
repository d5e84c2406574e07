/*
 * Shows a payment page in a WebView for a schedule item. launch packs a minimal web module, the
 * item and a detail type into an Intent, and onCreate unpacks them, clears cookies and builds the
 * authentication headers before the superclass setup runs. After that setup, onCreate installs a
 * payment WebView client and a JavaScript bridge named NativeBridge, then builds an analytics
 * record from the page URL's query parameters. newApiRequest tags analytics recorders with the
 * provider and account, and buildPaymentRequest adds details of an ApiRequest to them.
 */
package com.albelix.myfitapplib.gs;

import app.booking3.ApiRequest;
import app.booking3.TokenRequest;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.module.Module.ModuleType;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateParser;

import analytics.Analytics;

import app.account.UserAccount;

import app.club.AppSettings;

import app.ui2.ActionDelegate;

import app.gs.bridge.PaymentJsBridge;
import app.gs.bridge.PaymentWebViewClient;

import com.albelix.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GSActivityPayment extends ActivityWebView  {
    /**
     * Consulted only in JWT mode when no stored token has more than 60 seconds left; true sends
     * the stored token anyway instead of requesting a new one.
     */
    public Boolean useBearerToken = false;
    public GSScheduleItem scheduleItem;
    /**
     * Seeded in onCreate with the initial page URL.
     */
    public final ArrayList visitedUrls = new ArrayList();
    /**
     * Replaced in onCreate by the Intent extra, with 332 as the fallback.
     */
    public int detailType = 332;

    /**
     * Only the module's id and identity provider id are copied into the new WebModule. A
     * detailType of 2 is stored as 333 and any other value as 332, and the activity is started for
     * a result with request code 21.
     */
    public static void launch(BaseActivity activity, String url, Module module, GSScheduleItem scheduleItem, int detailType) {
        Intent intent = new Intent(activity,GSActivityPayment.class);
        WebModule webModule = new WebModule();
        webModule.setWebViewUrl(url);
        webModule.setId(module.id);
        webModule.setType(ModuleType.WEB_VIEW);
        webModule.setName("Payment");
        webModule.setIdentityProviderId(module.getIdentityProviderId());
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(WebModule.class,webModule));
        intent.putExtra("GSScheduleItem.PARCEL_KEY",ParcelUtils.toParcel(GSScheduleItem.class,scheduleItem));
        if (detailType== 2) {
           intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY",333);
        }
        else {
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY",332);
        }

        activity.startActivityForResult(intent,21);
    }


    /**
     * A null request gives only the base recorder from newApiRequest. Method 1 files the body
     * under "body"; any other method files the same body under "params". tokenExpiry is in seconds
     * and is multiplied by 1000 for Date, so 1000 becomes 1,000,000 ms.
     */
    public final AnalyticsEventRecorder buildPaymentRequest(ApiRequest request) {
        AnalyticsEventRecorder apiRequest = newApiRequest();

        if(request != null) {
            apiRequest.putApiRequestParam(request.url,"url");
            apiRequest.putApiRequestParam(request.duration, "duration");
            apiRequest.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null) {
                apiRequest.putHeadParam(DateParser.format(new Date(request.tokenExpiry * 1000)), "tokenExpiry");
            }
            if (request.method == 1) {
                apiRequest.putApiRequestParam (request.body, "body");
                apiRequest.putApiRequestParam (null, "params");
            } else {
                apiRequest.putApiRequestParam (null, "body");
                apiRequest.putApiRequestParam (request.body, "params");
            }
            apiRequest.putApiRequestParam(request.apiVersion,"apiVer");
        }

        return apiRequest;
    }

    @Override
    public final AnalyticsEventRecorder newApiRequest() {
        AnalyticsEventRecorder apiRequest = new AnalyticsEventRecorder ();
        apiRequest.module = getWebModule();
        apiRequest.putHeadParam(getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        apiRequest.addSourceParams(getSourceParams());
        UserAccount account = null;
        account = UserAccount.findByProviderId(getWebModule().getProviderIdAsString());
        if(account != null) {
            apiRequest.putHeadParam(account.getUserId(), "externalIdentityId");
            apiRequest.putHeadParam(account.getUserId(), "memberId");
        }
        WebModule webModule = getWebModule();
        if (webModule!=null) {
            apiRequest.module = webModule;
        }
        return apiRequest;
    }

    /**
     * Writes into the inherited extraHeaders map in one of three modes: a JWT bearer token, a
     * token request, or user and pw headers. It runs in onCreate before the superclass setup.
     */
    public final void addAuthHeaders() {
        UserAccount account = UserAccount.findByProviderId(getWebModule().getProviderIdAsString());
        if(account == null) {
            account = null;
        }
        HashMap headers = extraHeaders;

        if (account != null) {
            if (ThemeStyle.getGsStyle().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false)) {
                String jwtToken = null;
                if (account.getTokenValue() != null) {
                    try {
                        String payload = AppUtils.decodeJwtPayload(account.getTokenValue());
                        JSONObject jwt = new JSONObject(payload);
                        long tokenExpiry= jwt.getLong("exp");
                        long currentDate = new Date().getTime()/1000;
                        // Keeps the token only when it has more than 60 seconds left: with exp
                        // 1000, a current time of 939 passes (940 > 939) and 940 fails. A decoding
                        // or parsing error leaves jwtToken null.
                        if(tokenExpiry-60>currentDate) { // token is valid for more than 60 secs
                            jwtToken = account.getTokenValue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (jwtToken == null) {
                    if (useBearerToken) {
                        if (account.getTokenValue() != null) {
                            headers.put("Authorisation", "Bearer " + account.getTokenValue());
                        }
                    } else {
                        // With no usable token and bearer mode off, a TokenRequest is sent with an
                        // ActionDelegate, and no Authorisation header is added here.
                        showLoading();
                        ApiRequest request = new TokenRequest(new ActionDelegate(3,this));
                        request.userKey = getWebModule().getProviderIdAsString();
                        request.execute();
                    }
                } else {
                    headers.put("Authorisation", "Bearer " + jwtToken);
                }
            }
            else {
                // Outside JWT mode, the user and pw headers come from the account's email and
                // getPhone values.
                headers.put("user", account.getEmail());
                headers.put("pw", account.getPhone());
            }
        }
        // Added in every case, even with no account; the value comes from a shared preference and
        // may be null, which HashMap accepts.
        headers.put("AuthenticationKey",AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Clears and flushes the shared CookieManager first, so cookies from earlier pages are not
        // sent with the payment page.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        scheduleItem = (GSScheduleItem) ParcelUtils.fromParcel(getIntent().getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        detailType = getIntent().getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY",332);
        addAuthHeaders();
        super.onCreate(savedInstanceState);
        // webView and webViewUrl are used only after the superclass setup.
        webView.setWebViewClient(new PaymentWebViewClient(this));
        visitedUrls.add(webViewUrl);
        PaymentJsBridge bridge = new PaymentJsBridge();
        bridge.tag = GSActivityPayment.class.toString();
        bridge.paymentActivity = this;
        webView.addJavascriptInterface(bridge, "NativeBridge");
        AnalyticsEventRecorder apiRequest = newApiRequest();
        apiRequest.putHeadParam(AnalyticsEvent.GS_PAYMENT_TRIGGERED.getValue(),"eventType");
        Uri assetUri =  Uri.parse(webViewUrl);
        // The URL's "topUpId" is stored in params under "topupId". For sourceId, topUpId takes
        // precedence over bookingRef.
        String topupId = assetUri.getQueryParameter("topUpId");
        String bookingRef = assetUri.getQueryParameter("bookingRef");
        JSONObject params = new JSONObject();
        apiRequest.putApiRequestParam(webViewUrl, "url");
        if(topupId!=null) {
            try {
                params.put("topupId",topupId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(bookingRef!=null) {
            try {
                params.put("bookingRef",bookingRef);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(assetUri.getQueryParameter("useCashless")!=null) {
            try {
                params.put("useCashless",assetUri.getQueryParameter("useCashless"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        apiRequest.putApiRequestParam(params,"params");
        if (topupId!=null) {
            apiRequest.putHeadParam(topupId, "sourceId");
        }
        else if (bookingRef!=null) {
            apiRequest.putHeadParam(bookingRef, "sourceId");
        }
        // add booking and payment options to details
        apiRequest.putDetailParam(bookingRef,"bookingRef");
        apiRequest.putDetailParam(topupId,"topUpId");
        apiRequest.putDetailParam(assetUri.getQueryParameter("usePoints"),"usePoints");
        Analytics.addDetail(apiRequest,"useCashless", assetUri.getQueryParameter("useCashless"));
    }



}
