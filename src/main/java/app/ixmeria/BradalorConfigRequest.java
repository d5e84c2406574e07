/*
 * Fetches the layout configuration for one bradalor id and turns the response into a flat list of
 * StripConfig rows for the callback. getPath supplies the endpoint and prepare sets a JSON content
 * type. handleSuccessResponse first reads three feature flags into public fields, then walks the
 * widgets array. Each widget may yield a header row, one row per section for grid layouts, or a
 * single row. The callback receives onSuccess with the list, or an error with code 1005 through
 * handleErrorResponse when no rows were produced.
 */
package app.ixmeria;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import app.bradalor.model.StripConfig;
import app.bradalor.model.StripLayoutType;
import app.bradalor.model.WidgetItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BradalorConfigRequest extends ServerlessRequest {
    /**
     * Feature flags copied from the response's config object. They keep their previous values,
     * false on a fresh request, when that object or a flag is missing.
     */
    public boolean favouritesEnabled;
    public String bradalorId;
    public boolean recentlyViewedEnabled;
    public boolean workoutsEnabled;

    @Override
    public final String getPath() {
        // String.valueOf turns a null id into the text null, so bradalorId has to be set before
        // the request runs.
        return "bradalor/" + String.valueOf(this.bradalorId);
    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            if (!apiError.hasError()) {
                apiError.getError();
            }
            if (!apiError.hasDescription()) {
                apiError.getDescription();
            }
            serverlessCallback.onError(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        StripLayoutType stripLayoutType;
        super.handleSuccessResponse(jSONObject);
        // The flags are read in order, so a missing recentlyViewedEnabled also leaves
        // favouritesEnabled unread. The JSONException is swallowed and widget parsing continues
        // regardless.
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("config");
            this.workoutsEnabled = jSONObject2.getBoolean("workoutsEnabled");
            this.recentlyViewedEnabled = jSONObject2.getBoolean("recentlyViewedEnabled");
            this.favouritesEnabled = jSONObject2.getBoolean("favouritesEnabled");
        } catch (JSONException unused) {
        }
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("widgets");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                try {
                    StripConfig stripConfig = new StripConfig(jSONObject3, true, false);
                    // Widgets whose layout type could not be resolved are dropped entirely.
                    if (stripConfig.layoutType != null) {
                        // A visible header gets its own continuation row ahead of the content,
                        // except for tag_strip_list_text layouts and widgets without sections.
                        if (stripConfig.header != null && (stripLayoutType = stripConfig.layoutType) != StripLayoutType.tag_strip_list_text && stripConfig.sections.size() > 0 && !stripConfig.header.hidden) {
                            StripConfig stripConfig2 = new StripConfig();
                            stripConfig2.header = stripConfig.header;
                            stripConfig2.subtitle = stripConfig.subtitle;
                            stripConfig2.continuation = true;
                            arrayList.add(stripConfig2);
                        }
                        if (stripConfig.sections.size() > 0) {
                            StripLayoutType stripLayoutType2 = stripConfig.layoutType;
                            if (stripLayoutType2 == StripLayoutType.tag_strip_grid || stripLayoutType2 == StripLayoutType.video_grid_large) {
                                // grid layouts are split into one entry per section
                                WidgetItem widgetItem = stripConfig.sections.size() > 0 ? (WidgetItem) stripConfig.sections.get(stripConfig.sections.size() - 1) : null;
                                // Each row is rebuilt from the same widget JSON and given that one
                                // section, and isLast is set only on the final section. For
                                // example, a grid with three sections and a visible header gives
                                // four rows: the header, then three single-section rows with
                                // isLast true on the third.
                                Iterator<WidgetItem> it = stripConfig.sections.iterator();
                                while (it.hasNext()) {
                                    WidgetItem next = it.next();
                                    StripConfig stripConfig3 = new StripConfig(jSONObject3, false, false);
                                    stripConfig3.sections.add(next);
                                    stripConfig3.isLast = widgetItem == next;
                                    arrayList.add(stripConfig3);
                                }
                                // Skips the whole-widget add below so that grid sections are not
                                // listed twice.
                                continue;
                            }
                        }
                        // Other layouts go in as one row. A widget with no sections adds nothing
                        // at all, not even its header.
                        if (stripConfig.sections.size() > 0) {
                            arrayList.add(stripConfig);
                        }
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building one widget drops only the rest of that
                    // widget; rows it had already added stay in the list.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            // A missing widgets array or a non-object element ends the loop, but rows gathered so
            // far are still delivered.
            e2.printStackTrace();
        }
        ServerlessCallback serverlessCallback = this.listener;
        if (arrayList.size() > 0 && serverlessCallback != null) {
            serverlessCallback.onSuccess(this, arrayList);
        } else if (serverlessCallback != null) {
            // An empty result is reported as an error with code 1005 rather than as an empty
            // success.
            getError().setCode(1005);
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
    }

    public BradalorConfigRequest(ServerlessCallback serverlessCallback) {
        super(serverlessCallback);
    }
}
