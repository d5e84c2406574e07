/*
 * Builds a POST request with a JSON content type for the getPaginatedUserConversations endpoint
 * and maps its reply onto a ConversationListResponse with Gson. Parsing works on the reply's text
 * form. A failure there is printed and leaves the result null, and the listener is still given
 * onSuccess with that null. An error reply has any missing title or description set to defaults
 * before onError is called.
 */
package app.conversation;

import app.conversation.model.ConversationListResponse;

import com.google.gson.Gson;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONObject;

public final class PaginatedUserConversationsRequest extends ServerlessRequest {

    private final ServerlessCallback listener;
    private final String userId;

    public PaginatedUserConversationsRequest(String str, ServerlessCallback serverlessCallback) {
        super(serverlessCallback);
        this.userId = str;
        this.listener = serverlessCallback;
    }

    @Override // app.api.base.ServerlessRequest
    public final void prepare() {
        httpMethod = "POST";
        putHeader("Content-Type", "application/json");
    }

    @Override // app.api.base.ServerlessRequest
    public String getPath() {
        return "getPaginatedUserConversations";
    }

    public final String getUserId() {
        return this.userId;
    }

    public final ServerlessCallback getListener() {
        return this.listener;
    }

    @Override // app.api.base.ServerlessRequest
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ConversationListResponse conversationListResponse = null;
        try {
            String respJsonStr = String.valueOf(response);
            ConversationListResponse newConversationResp =
                    new Gson().fromJson(respJsonStr, ConversationListResponse.class);
            conversationListResponse = newConversationResp;
        } catch (Exception e) {
            // Any exception, including a Gson syntax error, ends up only on standard output.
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
            // Title and description are filled independently, and only where the error has none.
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
