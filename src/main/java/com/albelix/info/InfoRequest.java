/*
 * Fetches one info article as an authenticated request, then either hands the built Info to the
 * callback or reports a failure through notifyFailure.
 */
package com.albelix.info;

import android.util.Log;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONObject;

public final class InfoRequest extends AuthenticatedRequest {
    public Info info;

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            // A detail item is built with isHeader false.
            this.info = new Info(jSONObject2, false);
            try {
                // "config" is optional. Its baseUrl replaces infoBaseUrl and its defaultCssUrl
                // feeds getCssPath. Any error here is only printed, and the Info is still
                // delivered.
                JSONObject jSONObject3 = jSONObject.getJSONObject("config");
                Log.d("defaultCssUrl", "defaultCssUrl");
                if (jSONObject3 != null) {
                    this.info.setInfoBaseUrl(jSONObject3.getString("baseUrl"));
                    String string = jSONObject3.getString("defaultCssUrl");
                    this.info.setDefaultCssUrl(string);
                }
                Log.d("defaultCssUrl", jSONObject3.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.callback != null) {
                this.callback.onSuccess(this, this.info);
            }
        } catch (Exception unused) {
            // If "data" is missing or parsing fails, info stays null and code 1005 is set with the
            // unavailable texts; the null check below then reports the failure.
            getError().setCode(1005);
            getError().setError(App.getContext().getResources().getString(R.string.info_article_unavailable));
            getError().setDescription(App.getContext().getResources().getString(R.string.info_article_unavailable_help));
        }
        if (this.info == null) {
            notifyFailure(getError());
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        // Code 1008 gets the same article-unavailable texts. The request's own getError is passed
        // on, not the argument.
        if (getError().getCode() == 1008) {
            getError().setError(App.getContext().getResources().getString(R.string.info_article_unavailable));
            getError().setDescription(App.getContext().getResources().getString(R.string.info_article_unavailable_help));
        }
        if (this.callback != null) {
            this.callback.onFailure2(this, getError());
        }
    }

    public InfoRequest(Callback callback) {
        super(callback);
    }
}
