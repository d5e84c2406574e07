/*
 * Requests the content of one bradalor widget and hands it to the callback as a single
 * StripConfig. The kind passed to the constructor picks the endpoint: 0 targets the widget's
 * livestreams path, and any other value the plain widget path. Error reporting, the JSON content
 * type and response parsing are the same for every kind. A response counts as usable only when it
 * parses into a StripConfig whose first section has items. Otherwise the callback receives an
 * error with code 1005 via handleErrorResponse.
 */
package app.ixmeria;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import analytics.Analytics;
import app.bradalor.model.StripConfig;
import app.bradalor.model.WidgetItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class BradalorWidgetRequest extends ServerlessRequest {
    /**
     * Parsed result. It is set only when the parsed strip has at least one section, and it is read
     * again when deciding between success and failure.
     */
    public StripConfig content;
    /**
     * Goes straight into the path, so it must be set before the request runs; a null id appears as
     * the text null.
     */
    public String widgetId;
    /**
     * Endpoint selector fixed at construction; only the value 0 is treated differently, and only
     * in getPath.
     */
    public final int kind;

    public BradalorWidgetRequest(ServerlessCallback serverlessCallback, int i) {
        super(serverlessCallback);
        this.kind = i;
    }

    @Override
    public final String getPath() {
        switch (this.kind) {
            case 0:
                // Path built from bradalor-widget/, the widget id and /livestreams.
                return Analytics.buildString(new StringBuilder("bradalor-widget/"), this.widgetId, "/livestreams");
            default:
                return "bradalor-widget/" + this.widgetId;
        }
    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        switch (this.kind) {
            case 0:
                ServerlessCallback serverlessCallback = this.listener;
                // The error object goes to the callback unchanged. Without a listener the error is
                // dropped silently.
                if (serverlessCallback != null) {
                    if (!apiError.hasError()) {
                        apiError.getError();
                    }
                    if (!apiError.hasDescription()) {
                        apiError.getDescription();
                    }
                    serverlessCallback.onError(this, apiError);
                    return;
                }
                return;
            default:
                ServerlessCallback serverlessCallback2 = this.listener;
                if (serverlessCallback2 != null) {
                    if (!apiError.hasError()) {
                        apiError.getError();
                    }
                    if (!apiError.hasDescription()) {
                        apiError.getDescription();
                    }
                    serverlessCallback2.onError(this, apiError);
                    return;
                }
                return;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        switch (this.kind) {
            case 0:
                super.handleSuccessResponse(jSONObject);
                try {
                    // Only checks that an items array exists. A missing array throws JSONException
                    // and skips building the StripConfig, so content stays as it was (null on a
                    // fresh request).
                    jSONObject.getJSONArray("items");
                    try {
                        // A NullPointerException from the constructor is logged and leaves content
                        // unchanged.
                        StripConfig stripConfig = new StripConfig(jSONObject, true, true);
                        if (stripConfig.sections.size() > 0) {
                            this.content = stripConfig;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                StripConfig stripConfig2 = this.content;
                ServerlessCallback serverlessCallback = this.listener;
                // Success needs content, at least one section, and items in the first section. For
                // example, a strip whose only section has no items is reported as error 1005.
                if (stripConfig2 != null && stripConfig2.sections.size() > 0 && ((WidgetItem) this.content.sections.get(0)).items.size() > 0 && serverlessCallback != null) {
                    serverlessCallback.onSuccess(this, this.content);
                    return;
                } else {
                    if (serverlessCallback != null) {
                        getError().setCode(1005);
                        handleErrorResponse(getError());
                        return;
                    }
                    return;
                }
            default:
                // Same parsing and acceptance rule as kind 0.
                super.handleSuccessResponse(jSONObject);
                try {
                    jSONObject.getJSONArray("items");
                    try {
                        StripConfig stripConfig3 = new StripConfig(jSONObject, true, true);
                        if (stripConfig3.sections.size() > 0) {
                            this.content = stripConfig3;
                        }
                    } catch (NullPointerException e3) {
                        e3.printStackTrace();
                    }
                } catch (JSONException e4) {
                    e4.printStackTrace();
                }
                StripConfig stripConfig4 = this.content;
                ServerlessCallback serverlessCallback2 = this.listener;
                if (stripConfig4 != null && stripConfig4.sections.size() > 0 && ((WidgetItem) this.content.sections.get(0)).items.size() > 0 && serverlessCallback2 != null) {
                    serverlessCallback2.onSuccess(this, this.content);
                    return;
                } else {
                    if (serverlessCallback2 != null) {
                        getError().setCode(1005);
                        handleErrorResponse(getError());
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void prepare() {
        switch (this.kind) {
            case 0:
                // Both kinds send the same JSON content type header.
                putHeader("Content-Type", "application/json");
                return;
            default:
                putHeader("Content-Type", "application/json");
                return;
        }
    }
}
