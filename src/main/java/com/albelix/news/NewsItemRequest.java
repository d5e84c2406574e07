/*
 * Requests one news article and builds a News from the response's data object, adding the base URL
 * and default CSS URL from its config object. onSuccess receives the request itself as the
 * payload, and the caller reads the article from the news field. onFailure2 is called when no
 * article could be built.
 */
package com.albelix.news;

import android.util.Log;

import com.albelix.myfitapplib.App;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;

import org.json.JSONObject;

public final class NewsItemRequest extends AuthenticatedRequest {

    public NewsItemRequest(Callback callback) {
        super(callback);
    }

    public News news;

    @Override
    public final void notifyFailure(ApiError error) {
        // For error code 1008, the text is replaced with the generic unknown-error strings before
        // the callback sees it.
        if (getError().getCode() == 1008) {
            getError().setError(App.getContext().getResources().getString(R.string.unknown_exception));
            getError().setDescription(App.getContext().getResources().getString(R.string.unknown_exception_description));
        }
        if (this.callback != null) {
            this.callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(final JSONObject jsonObject) {
        try {
            news = new News(jsonObject.getJSONObject("data"));
            try {
                // A missing config object only drops the base and CSS URLs, so getCssPath later
                // returns null; the article is still delivered.
                JSONObject config = jsonObject.getJSONObject("config");
                Log.d("defaultCssUrl","defaultCssUrl");
                if (config != null) {
                    news.setNewsBaseUrl(config.getString("baseUrl"));
                    news.setDefaultCssUrl(config.getString("defaultCssUrl"));
                }
                Log.d("defaultCssUrl", config.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.callback != null) {
                this.callback.onSuccess(this, this);
            }
        } catch (Exception ex) {
            // Reached when data is absent or not an object, because the News constructor swallows
            // its own errors; news then stays null and the check below reports the failure.
            this.getError().setCode(1005);
            this.getError().setError(App.getContext().getResources().getString(R.string.unknown_exception));
            this.getError().setDescription(App.getContext().getResources().getString(R.string.unknown_exception_description));
        }

        if (news == null) {
            this.notifyFailure(this.getError());
        }
    }
}
