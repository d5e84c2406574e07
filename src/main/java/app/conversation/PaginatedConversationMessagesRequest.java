/*
 * Builds a POST request with a JSON content type for the getPaginatedConversationMessages endpoint
 * and turns its reply into a ConversationMessagesResponse with Gson. The reply is turned into text
 * and parsed again. Any parse error is printed and leaves the result null, yet the listener still
 * receives onSuccess. An error reply gets a default title and description where they are missing
 * before it reaches onError.
 */
package app.conversation;

import app.conversation.model.ConversationMessagesResponse;

import com.google.gson.Gson;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONObject;

public final class PaginatedConversationMessagesRequest extends ServerlessRequest {
    private final ServerlessCallback listener;
    private final String userId;

    public PaginatedConversationMessagesRequest(String str, ServerlessCallback serverlessCallback) {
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
        return "getPaginatedConversationMessages";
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
        ConversationMessagesResponse conversationMessagesResponse = null;
        try {
            String respJsonStr = String.valueOf(response);
            ConversationMessagesResponse newConversationMessageResp =
                    new Gson().fromJson(respJsonStr, ConversationMessagesResponse.class);
            conversationMessagesResponse = newConversationMessageResp;
        } catch (Exception e) {
            // Only printed to standard output; the error is not passed to the listener.
            String e2 = e.toString();
            System.out.println(e2);
        }
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            listener.onSuccess(this, conversationMessagesResponse);
        }
    }

    @Override // app.api.base.ServerlessRequest
    public void handleErrorResponse(ApiError apiError) {
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            // Only missing parts are replaced, so a title or description from the server reaches
            // onError unchanged.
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
