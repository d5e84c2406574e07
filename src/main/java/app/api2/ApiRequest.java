/*
 * Builds the request for the events endpoint and turns its answer into schedule items, a meta
 * block and tag-filter sections. In query mode prepare copies the query string of url onto the
 * request and sends it as a GET; otherwise the request is a POST. handleSuccessResponse fills the
 * result lists and then calls the listener's onSuccess. When the result array can't be read, it
 * instead calls handleErrorResponse with code 1004, which fills in default texts before onError.
 */
package app.api2;

import android.net.Uri;
import android.util.Log;

import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.MFSectionItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends ApiResponse {
    /**
     * Gets one MFScheduleItem for each readable element of the response's result array;
     * handleSuccessResponse only appends to it.
     */
    public ArrayList scheduleItems;
    public MFMetaItems metaItems = null;
    /**
     * Gets one MFSectionItem for each element of uiFilter.tagFilterConfigWidgets.
     */
    public ArrayList tagFilters;
    public JSONObject metaJson = null;
    public String url = null;
    /**
     * True sends a GET built from url's query string, false sends a POST; prepare unboxes it, so
     * it must be set before prepare runs.
     */
    public Boolean isQuery = null;
    /**
     * Collects the includeTypes query value found in url during prepare.
     */
    public JSONArray includeTypes;
    public String program = null;
    /**
     * Holds the untilMidnightInDays query value from url as text, unparsed.
     */
    public String untilMidnightInDays = null;
    /** The filters sent in the body, kept for the analytics of the answer. */
    public JSONObject filters;
    /** The day index (0 = today) whose window the body's filters carry. */
    public Integer pageIndex;

    @Override // app.api.base.ServerlessRequest
    public final String getPath() {
        return "events";
    }

    @Override // app.api2.ApiResponse, app.api.base.ServerlessRequest
    public final void prepare() {
        String str;
        super.prepare();
        if (!this.isQuery.booleanValue()) {
            this.httpMethod = "POST";
        } else {
            // If java.net.URL can't parse url, it throws here and the empty catch swallows it, so
            // no query parameters are copied and the request still goes out as GET.
            try {
                new URL(this.url);
                Uri parse = Uri.parse(this.url);
                JSONObject jSONObject2 = new JSONObject();
                // Names come back as a set, and getQueryParameter returns the first value of a
                // name, so for ?program=a&program=b only a is sent and kept.
                Set<String> queryParameterNames = parse.getQueryParameterNames();
                Iterator<String> it = queryParameterNames.iterator();
                while (it.hasNext()) {
                    String next = it.next();
                    if (next != null && (str = parse.getQueryParameter(next)) != null) {
                        // Every named parameter with a value is forwarded, whether or not one of
                        // the checks below also keeps it in a field.
                        putQueryParam(str, next);
                        if (next.equals("program")) {
                            this.program = str;
                        }
                        if (next.equals("includeTypes")) {
                            this.includeTypes.put(str);
                        }
                        if (next.equals("untilMidnightInDays")) {
                            this.untilMidnightInDays = str;
                        }
                    }
                }
            } catch (Exception e) {
            }
            this.httpMethod = "GET";
        }
        Log.d("test event", "test");
    }

    @Override // app.api2.ApiResponse, app.api.base.ServerlessRequest
    public final void handleErrorResponse(ApiError error) {
        // The base class first reads code, title and message from the response body, so texts sent
        // by the server win over the defaults chosen below.
        super.handleErrorResponse(error);
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            // Only a missing title is filled: 1002 gets the no-network text, 1007 the
            // invalid-login text, and 1004 or any other code the communication-error text, so 1013
            // also falls to the communication-error text. The description follows the same
            // mapping.
            if (!error.hasError()) {
                int code = error.getCode();
                error.setError(code != 1002 ? code != 1004 ? code != 1007 ? App.instance.getString(R.string.comm_error_title) : App.instance.getString(R.string.invalid_login_title) : App.instance.getString(R.string.comm_error_title) : App.instance.getString(R.string.api_error_title_no_network));
            }
            if (!error.hasDescription()) {
                int code2 = error.getCode();
                error.setDescription(code2 != 1002 ? code2 != 1004 ? code2 != 1007 ? App.instance.getString(R.string.comm_error_desc) : App.instance.getString(R.string.invalid_login_desc) : App.instance.getString(R.string.comm_error_desc) : App.instance.getString(R.string.api_error_desc_no_network));
            }
            // Without a listener the error is dropped after the base class has parsed the body.
            serverlessCallback.onError(this, error);
        }
    }

    @Override // app.api.base.ServerlessRequest
    public final void handleSuccessResponse(JSONObject resonseData) {
        boolean z;
        super.handleSuccessResponse(resonseData);
        try {
            // meta is optional. When present, each result item copies eventDetailsAvailable
            // from it.
            JSONObject jSONObject = resonseData.getJSONObject("meta");
            if (jSONObject != null) {
                this.metaItems = new MFMetaItems(jSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            // A missing or non-array result, or an element that isn't an object, ends the loop
            // with z set to true; items added so far stay, but the call is reported as an error.
            JSONArray jSONArray = resonseData.getJSONArray("result");
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                try {
                    // An item whose constructor throws IOException is skipped on its own, and the
                    // remaining items are still read.
                    MFScheduleItem mFScheduleItem = new MFScheduleItem(jSONObject2);
                    if (this.metaItems != null) {
                        mFScheduleItem.isDetailsAvailable = this.metaItems.eventDetailsAvailable;
                    }
                    this.scheduleItems.add(mFScheduleItem);
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            z = false;
        } catch (JSONException e4) {
            e4.printStackTrace();
            z = true;
        } catch (NullPointerException e5) {
            e5.printStackTrace();
            z = true;
        }
        try {
            // The filter block is optional: if uiFilter or its array is missing, the exception is
            // logged and success can still be reported.
            JSONArray jSONArray2 = resonseData.getJSONObject("uiFilter").getJSONArray("tagFilterConfigWidgets");
            int length2 = jSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                try {
                    MFSectionItem mFSectionItem = new MFSectionItem(jSONObject3);
                    this.tagFilters.add(mFSectionItem);
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
        } catch (JSONException e7) {
            e7.printStackTrace();
        } catch (NullPointerException e8) {
            e8.printStackTrace();
        }
        // z is true only when the result array failed. The shared error then gets code 1004, so
        // with no server title the listener sees the communication-error texts.
        if (z) {
            getError().setCode(1004);
            handleErrorResponse(getError());
        } else if (this.listener != null) {
            this.listener.onSuccess(this, this);
        }
    }

    public ApiRequest(ServerlessCallback listener) {
        super(listener);
    }
}
