/*
 * Sends a POST with a JSON content type to the updateUserConversationOnEdit endpoint and gives the
 * listener the reply's "updatedSyncTime" value as a string. Unlike the other conversation
 * requests, it holds no user id and maps no model class. An error reply has any missing title or
 * description filled with defaults before onError.
 */
package app.conversation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONObject;

public final class UpdateUserConversationOnEditRequest extends ServerlessRequest {
    private final ServerlessCallback listener;

    public UpdateUserConversationOnEditRequest(ServerlessCallback serverlessCallback) {
        super(serverlessCallback);
        this.listener = serverlessCallback;
    }

    @Override // app.api.base.ServerlessRequest
    public final void prepare() {
        httpMethod = "POST";
        putHeader("Content-Type", "application/json");
    }

    public final ServerlessCallback getListener() {
        return this.listener;
    }

    @Override // app.api.base.ServerlessRequest
    public String getPath() {
        return "updateUserConversationOnEdit";
    }

    @Override // app.api.base.ServerlessRequest
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JsonElement parsed = JsonParser.parseString(String.valueOf(response));
        // If the reply text is not a JSON object, the listener is not called at all.
        if (parsed instanceof JsonObject) {
            JsonElement updated = ((JsonObject) parsed).getAsJsonObject().get("updatedSyncTime");
            String updatedSyncTime = null;
            // A missing key and a JSON null both give null, so {"updatedSyncTime":null} and {}
            // reach the listener the same way.
            if (updated != null && !updated.isJsonNull()) {
                updatedSyncTime = updated.getAsString();
            }
            ServerlessCallback listener = this.listener;
            if (listener != null) {
                listener.onSuccess(this, updatedSyncTime);
            }
        }
    }

    @Override // app.api.base.ServerlessRequest
    public void handleErrorResponse(ApiError apiError) {
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            // Only a missing title or description is replaced, so server texts pass through to
            // onError.
            if (!apiError.hasError()) {
                apiError.setDefaultError();
            }
            if (!apiError.hasDescription()) {
                apiError.setDefaultDescription();
            }
            listener.onError(this, apiError);
        }
    }
}
