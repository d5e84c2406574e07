/*
 * POSTs to the eventTypes path with the device locale and turns the response into Event objects.
 * handleSuccessResponse reads the shared baseUrl and defaultCssUrl from config, applies them to
 * every event parsed from data, and calls onSuccess only when at least one event was built; an
 * empty result is reported as error 1005. handleErrorResponse fills in a localised title and
 * description where the error has none, then passes it on.
 */
package com.albelix.eventTypeList;

import app.api2.BaseApiRequest;
import app.api3.ApiError;
import app.api.base.ServerlessCallback;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.j_2;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTypesRequest extends BaseApiRequest {

    /**
     * Raw list filled with Event objects by handleSuccessResponse; the listener gets this request
     * and reads the list from it.
     */
    public ArrayList events;

    public EventTypesRequest(ServerlessCallback listener) {
        super(listener);
    }

    @Override
    public final String getPath() {
        return "eventTypes";
    }

    @Override
    public final void prepare() {
        // The locale is sent as Locale.toString, for example en_US.
        putBodyParam(Locale.getDefault().toString(),"locale");
        httpMethod = "POST";
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        if (this.listener != null ) {

            // Codes 1002 and 1007 get the unauthorised and connection texts, while 1004 and every
            // other code get the general text. Text already on the error is kept.
            if (!error.hasError()) {
                switch (error.getCode()){
                    case 1002: error.setError(App.instance.getString(R.string.unauthorized_error_title)); break;
                    case 1004: error.setError(App.instance.getString(R.string.general_error_title)); break;
                    case 1007: error.setError(App.instance.getString(R.string.internet_error_title)); break;
                    default: error.setError(App.instance.getString(R.string.general_error_title));
                }
            }

            if (!error.hasDescription()) {
                switch (error.getCode()){
                    case 1002: error.setDescription(App.instance.getString(R.string.unauthorized_error_subtitle)); break;
                    case 1004: error.setDescription(App.instance.getString(R.string.general_error_subtitle)); break;
                    case 1007: error.setDescription(App.instance.getString(R.string.internet_error_subtitle)); break;
                    default: error.setDescription(App.instance.getString(R.string.general_error_subtitle));
                }

            }

            // The error reaches the listener only when one is set.
            this.listener.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {

        JSONObject jsonObject = null;
        String baseUrl = null;
        String defaultCssUrl = null;
        // A missing config leaves jsonObject null, and the NullPointerException catch leaves both
        // URLs null. A missing baseUrl also skips the defaultCssUrl read.
        try {
            jsonObject = response.optJSONObject("config");
            baseUrl = jsonObject.getString("baseUrl");
            defaultCssUrl = jsonObject.getString("defaultCssUrl");
        } catch (JSONException e1) {
        } catch (NullPointerException e2){}

        this.events = new ArrayList();

        try {
            JSONArray response_array = response.getJSONArray("data");

            int length = response_array.length();

            for (int i = 0; i < length; i++) {
                // Each item is built on its own, so an item that throws is skipped and the others
                // still load.
                try {
                    Event event = new Event(response_array.getJSONObject(i));
                    event.setDefaultCssUrl(defaultCssUrl);
                    event.setEventBaseUrl(baseUrl);
                    this.events.add(event);
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex_) {
        }
        // Example: a data array of three items where one fails gives two events and onSuccess; a
        // missing or empty array gives zero events and the 1005 error path.
        if (this.events.size() != 0){
            if (this.listener != null) {
                this.listener.onSuccess(this,this);
            }
        } else {
            getError().setCode(1005);
            getError().setError(App.instance.getResources().getString(R.string.general_item_not_loaded));
            j_2.s(App.instance, R.string.service_unavailable, getError());

            if (this.listener != null) {
                this.listener.onError(this,this.getError());
            }
        }

    }
}
