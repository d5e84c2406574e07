/*
 * Fetches one event type from the eventTypes path, sending the device locale as a parameter, and
 * turns the response into an Event. The required data object is parsed first, then the optional
 * config supplies baseUrl and defaultCssUrl. The listener receives the request itself, so the
 * caller reads the result from the event field. pathSuffix is appended directly after eventTypes
 * and must be set before getPath runs.
 */
package com.albelix.eventTypeList;

import android.util.Log;

import api.ApiRequest;
import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.j_2;

import java.util.Locale;

import org.json.JSONObject;

public final class EventTypeListRequest extends ApiRequest {

    public String pathSuffix;
    public Event event;
    public EventTypeListRequest(ServerlessCallback callback) {
        super(callback);
    }

    @Override
    public void prepare() {
        this.httpMethod = "GET";
        // addParam takes the value first and the name second, so this sends the locale string,
        // such as en_US, under locale.
        addParam(Locale.getDefault().toString(),"locale");
    }

    @Override
    public String getPath() {
        return "eventTypes" + pathSuffix;
    }

    @Override
    public void handleSuccessResponse(JSONObject jsonObject) {
        try
        {
            JSONObject dataObj = jsonObject.getJSONObject("data");
            event = new Event(dataObj);
            try {
                // config is optional: a missing key throws inside this inner try and is logged,
                // and the event still reaches the listener with its base URL and CSS unset.
                JSONObject configObj = jsonObject.getJSONObject("config");
                Log.d("defaultCssUrl", "defaultCssUrl");

                if (configObj != null){
                    event.setEventBaseUrl(configObj.getString("baseUrl"));
                    event.defaultCssUrl = configObj.getString("defaultCssUrl");
                }

                Log.d("defaultCssUrl", configObj.toString());

            } catch(Exception e){
                e.printStackTrace();
            }
            if (listener != null)
                listener.onSuccess(this, this);
        }
        catch (Exception e)
        {
            // Reached when data is missing or the Event constructor throws. The stored error gets
            // code 1005 and the session-expired message before being passed to j_2.s.
            getError().setCode(1005);
            getError().setError(App.instance.getResources().getString(R.string.auth_session_expired));
            ApiError apiError = getError();
            j_2.s(App.instance, R.string.session_expired, apiError);
        }
        // event is still null only when parsing failed, and in that case the listener also gets
        // onError with the stored error.
        if ( event == null )
        {
            handleErrorResponse(getError());
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        // The code check and the message use getError(), while the listener is given the error
        // argument; the two may be different objects.
        if ( getError().getCode() == 1008 )
        {
            getError().setError(App.instance.getResources().getString(R.string.auth_session_expired));
            ApiError p = getError();
            j_2.s(App.instance, R.string.session_expired, p);
        }
        if (listener != null)
            listener.onError(this, error);
    }

}
