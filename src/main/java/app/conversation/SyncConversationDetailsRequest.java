/*
 * Prepares a POST with a JSON content type for the syncConversationDetails endpoint and reads its
 * reply into the same ConversationListResponse model used for the paginated user conversations.
 * The reply's text form is handed to Gson. A failure leaves the result null, and the listener
 * still gets onSuccess with it. Error replies keep any server text and fall back to default title
 * and description only where they are missing.
 */
package app.conversation;

import app.conversation.model.ConversationListResponse;

import com.google.gson.Gson;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONObject;

public final class SyncConversationDetailsRequest extends ServerlessRequest {
    private final ServerlessCallback listener;
    private final String userId;

    public SyncConversationDetailsRequest(String str, ServerlessCallback serverlessCallback) {
        super(serverlessCallback);
        this.userId = str;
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
        return "syncConversationDetails";
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override // app.api.base.ServerlessRequest
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ConversationListResponse conversationListResponse = null;
        try {
            String respJsonStr = String.valueOf(response);
            ConversationListResponse syncConversationDetails = new Gson().fromJson(respJsonStr, ConversationListResponse.class);
            conversationListResponse = syncConversationDetails;
        } catch (Exception e) {
            // The exception is printed and then dropped, and the call falls through to onSuccess.
            String e2 = e.toString();
            System.out.println(e2);
        }
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            listener.onSuccess(this, conversationListResponse);
        }
    }

    @Override // app.api.base.ServerlessRequest
    public void handleErrorResponse(ApiError apiError) {
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            // Defaults are applied part by part, so a server title can arrive together with a
            // default description.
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
