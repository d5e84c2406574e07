/*
 * Requests a partner token with a POST to partner/token and reads the token, an optional
 * force-logout flag and an optional grant action from the JSON reply. A reply that has neither a
 * token nor a grant action becomes error 1004. That case takes the same error path as a server
 * failure, where a missing title and description are filled in before the listener is told.
 */
package app.api.module;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import app.api3.ApiError;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.GrantResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRequest extends ServerlessRequest
{
    public JSONObject responseJson;
    public String token;
    public GrantResponse grantAction;
    public boolean forceLogout =false;


    public TokenRequest(ServerlessCallback callback)
    {
        super(callback);
        this.httpMethod = "POST";
        this.authType = "MFA1013";
    }

    @Override
    public void prepare()
    {
        addHeader("Content-Type", "application/json");
        // The body always sends forceRefresh set to true, alongside the JSON content type set
        // above.
        addBodyParam(Boolean.TRUE, "forceRefresh");
    }

    @Override
    public String getPath()
    {
        return "partner/token";
    }

    @Override
    public void handleErrorResponse(ApiError error)
    {
        if(null != listener)
        {
            // getError fills in a default title chosen by the code and stores it, so the error
            // carries a title from here on.
            if(!error.hasError())
            {
                error.setError(error.getError());
            }
            if(!error.hasDescription())
            {
                error.getCode();
                // A missing description gets the sign-on failure text rather than the generic text
                // getDescription would pick from the code.
                error.setDescription(App.instance.getString(R.string.sso_failed_msg_description));
            }
            listener.onError(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response)
    {
        super.handleSuccessResponse(response);
        try
        {
            // A reply with no token throws here, so the rest of this block is skipped and token
            // stays null.
            this.token = response.getString("token");
            // The reply is kept only when it has keys beyond token. token is then removed from
            // that same object, so {token, forceLogout} leaves responseJson as {forceLogout}.
            if(response.length() > 1)
            {
                this.responseJson = response;
                response.remove("token");
            }
        }
        catch (JSONException e){}

        try
        {
            // A missing or non-boolean forceLogout is ignored and leaves the field false.
            forceLogout = response.getBoolean("forceLogout");
        }
        catch (Exception e){}
        try
        {
            // This call only checks that grantAction is a JSON object; GrantResponse is then built
            // from the whole reply.
            response.getJSONObject("grantAction");
            this.grantAction = new GrantResponse(response);

        }
        catch (Exception e){}
        if((null != this.token || null != this.grantAction) && null != this.listener)
        {
            // The request itself is passed as the result, so the listener reads token, grantAction
            // and forceLogout from it.
            this.listener.onSuccess(this, this);
        }
        else if(null != this.listener)
        {
            this.getError().setCode(ApiError.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(this.getError());
        }
    }
}
