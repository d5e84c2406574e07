package com.albelix.mfClass.model;

import com.albelix.module.Module;
import com.albelix.module.WebModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * How a booking that needs payment goes on: the web payment page to open (its SSO template, kept
 * as JSON text, in a web module), the texts of the buttons that confirm or cancel it, and the
 * outcomes the page can end in. Built from a booking response that holds "sso_template".
 */
public class MFPaymentTemplate {
    public String ssoTemplateString;
    public String paymentTemplateString;
    public String paymentMetaString;
    public String proceedButton;
    public String cancelButton;
    public ArrayList<String> success;
    public ArrayList<String> failure;
    public ArrayList<MFPaymentTemplateResult> paymentExpressions;
    public Boolean shouldCallUpdateTransactionAPI;
    public WebModule webModule;

    public MFPaymentTemplate() {
    }

    /**
     * Each key is read on its own, so a missing key leaves only that field unset. The web module
     * is a web view module that carries the SSO template.
     */
    public MFPaymentTemplate(JSONObject json) {
        try {
            this.ssoTemplateString = json.getJSONObject("sso_template").toString();
        } catch (JSONException e) {
        }
        try {
            this.paymentTemplateString = json.getJSONObject("payment_template").toString();
        } catch (JSONException e) {
        }
        try {
            this.paymentMetaString = json.getJSONObject("payment_meta").toString();
        } catch (JSONException e) {
        }
        try {
            this.proceedButton = json.getString("proceed_button");
        } catch (JSONException e) {
        }
        try {
            this.cancelButton = json.getString("cancel_button");
        } catch (JSONException e) {
        }
        this.success = strings(json, "success");
        this.failure = strings(json, "failure");
        try {
            JSONArray expressions = json.getJSONArray("payment_expressions");
            ArrayList<MFPaymentTemplateResult> list = new ArrayList<>();
            for (int i = 0; i < expressions.length(); i++) {
                JSONObject item = expressions.getJSONObject(i);
                MFPaymentTemplateResult result = new MFPaymentTemplateResult();
                result.regex = item.optString("regex", null);
                result.type = item.optString("type", null);
                result.successTitle = item.optString("successTitle", null);
                result.successMessage = item.optString("successMessage", null);
                result.failureTitle = item.optString("failureTitle", null);
                result.failureMessage = item.optString("failureMessage", null);
                list.add(result);
            }
            this.paymentExpressions = list;
        } catch (JSONException e) {
        }
        try {
            this.shouldCallUpdateTransactionAPI = json.getBoolean("should_call_update_transaction_api");
        } catch (JSONException e) {
        }
        if (ssoTemplateString != null) {
            this.webModule = new WebModule(Module.ModuleType.WEB_VIEW);
            this.webModule.setSsoTemplateString(ssoTemplateString);
        }
    }

    private static ArrayList<String> strings(JSONObject json, String key) {
        try {
            JSONArray array = json.getJSONArray(key);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getProceedButton() {
        return proceedButton;
    }

    public WebModule getWebModule() {
        return webModule;
    }
}
