/*
 * Builds and handles three kinds of serverless request in one class, chosen by type. Type 0 is a
 * POST that sends payload2 in the body with "accountId". Type 1 fetches incentives and turns the
 * returned "data" array into AppContent items. Any other type fetches a tag path and parses the
 * response into a TagFilter. prepare adds the body, query and header parameters, getPath builds
 * the path from resourceId, and the two response handlers read the JSON and report to the
 * listener. A success response that cannot be read becomes an error with a code and goes through
 * handleErrorResponse, which fills in missing texts for types 0 and 1.
 */
package app.login;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import app.content.AppContent;

import app.tagfilter.TagFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class ContentRequest extends ServerlessRequest {

    public String resourceId;
    public Object payload2;
    public final int type;

    /**
     * Always builds type 0: url becomes resourceId, which getPath uses as the account id, and name
     * becomes payload2, which prepare sends with "accountId".
     */
    public ContentRequest(String name, String url, ServerlessCallback callback) {

        super(callback);
        this.type = 0;
        this.resourceId = url;
        this.payload2 = name;
        authType = "MFA1006";
        httpMethod = "POST";
    }

    /**
     * Sets only type; resourceId and payload2 stay null until they are assigned through their
     * public fields, and both prepare and getPath read them.
     */
    public ContentRequest(ServerlessCallback callback, int type) {
        super(callback);
        this.type = type;
    }

@Override
public final void prepare() {

        switch (type) {

            case 0:
                putBodyParam((String) payload2, "accountId");
                break;
            case 1:
                // Every type except 0 adds a JSON Content-Type header.
                putHeader("Content-Type", "application/json");
                // Type 1 sends payload2 with "accountId" as a query parameter rather than in the
                // body.
                putQueryParam((String) payload2, "accountId");
                break;
            default:
                putHeader("Content-Type", "application/json");
                break;
    }
}

@Override
public final void handleErrorResponse(ApiError error) {
        // Read once; with a null listener the error is dropped and no text is filled in.
        ServerlessCallback callback = listener;

    switch (type) {

            case 0:
                if (callback != null) {
                    // Only missing texts are filled in, so an error and description that are
                    // already set are kept; both lookups receive the code but choose their string
                    // by type alone.
                    if (!error.hasError()) {
                        error.setError(this.getErrorMessage(error.getCode()));
                    }
                    if (!error.hasDescription()) {
                        error.setDescription(this.getDefaultErrorMessage(error.getCode()));
                    }
                    callback.onError(this, error);
                }
                break;

            case 1:
                if (callback != null) {
                    if (!error.hasError()) {
                        error.setError(getErrorMessage(error.getCode()));
                    }
                    if (!error.hasDescription()) {
                        error.setDescription(getDefaultErrorMessage(error.getCode()));
                    }
                    callback.onError(this, error);
                }
                break;
            default:
                if (callback != null) {
                    if (!error.hasError()) {
                        error.getError();
                    }
                    if (!error.hasDescription()) {
                        error.getDescription();
                    }
                    callback.onError(this, error);
                }
                break;
    }
}

@Override
public final void handleSuccessResponse(JSONObject result) {
        ServerlessCallback callback = listener;

    switch (type) {

            case 0:
                // The base handler runs first for every type, before this class reads the JSON.
                super.handleSuccessResponse(result);
                boolean successRead = false;
                try {
                    // getBoolean throws JSONException when "success" is absent or cannot be read
                    // as a boolean, and a null result throws NullPointerException; either way
                    // successRead stays false.
                    successRead = result.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (successRead && callback != null) {
                    // The request itself is passed as the result object.
                    callback.onSuccess(this, this);
                    break;
                }
                // A false, missing or non-boolean "success" is reported as code 1004 through the
                // same error path.
                if (callback != null) {
                    getApiError().setCode(1004);
                    handleErrorResponse(getApiError());
                }
                break;

            case 1:
                super.handleSuccessResponse(result);
                ArrayList<AppContent> contentResponseData = new ArrayList();
                boolean dataRead = false;
                try {
                    // A missing "data" key or a value that is not an array throws JSONException,
                    // so nothing is delivered and code 1004 is reported instead.
                    JSONArray contentObjects = result.getJSONArray("data");
                    int contentObjectSize = contentObjects.length();
                    for (int index = 0; index < contentObjectSize; index++) {
                        AppContent appContent;
                        JSONObject appContentObject = contentObjects.getJSONObject(index);
                        // An item whose constructor throws NullPointerException is skipped while
                        // the rest are still collected, so five items with one bad one yield four.
                        try {
                            appContent = new AppContent(appContentObject);
                            contentResponseData.add(appContent);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Set only once the whole array has been walked, so an empty array still
                    // delivers an empty list; an element that is not an object makes getJSONObject
                    // throw and drops the whole list.
                    dataRead = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataRead && callback != null) {
                    callback.onSuccess(this, contentResponseData);
                    break;
                }
                if (callback != null) {
                    getApiError().setCode(1004);
                    handleErrorResponse(getApiError());
                }
                break;
            default:
                super.handleSuccessResponse(result);
                try {
                    // The parsed filter replaces payload2. If the constructor throws
                    // NullPointerException, payload2 keeps its previous value, which is null for a
                    // request built with the type constructor and leads to code 1005.
                    payload2 = new TagFilter(result);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                TagFilter tagFilter = (TagFilter) payload2;
                callback = listener;
                if (tagFilter != null && callback != null) {
                    callback.onSuccess(this, tagFilter);
                    break;
                }
                if (callback != null) {
                    // Tag requests report code 1005 rather than 1004 when no filter is available.
                    getApiError().setCode(1005);
                    handleErrorResponse(getApiError());
                    break;
                }
                break;
    }
}

@Override
public final String getPath() {

        switch (type) {

            case 0:
                String accountId = resourceId;
                // An empty account id gives an empty path instead of one ending in a slash.
                if (accountId.length() > 0) {
                    return "conversations/user/" + accountId;
                }

                return "";

            case 1:
                return "incentives/" + resourceId;
            default:
                return "tag/" + resourceId;
        }
    }

public String getErrorMessage(int code) {

        // Chosen by type alone, and code is not read: type 0 gets the conversations text and every
        // other type gets the tag filter text.
        switch (type) {

            case 0:
                return App.instance.getString(R.string.errorConversations);
            default:
                return App.instance.getString(R.string.errorGetTagFilter);
        }
    }

public String getDefaultErrorMessage(int code) {
        // As in getErrorMessage, type 0 gets the conversations default and every other type gets
        // the tag filter default.
        if (type == 0) {
            return App.instance.getString(R.string.defaultErrorConversations);
        }

        return App.instance.getString(R.string.defaultErrorTagFilter);
    }
}
