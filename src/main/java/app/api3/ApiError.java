/*
 * Carries a failed request's numeric code along with an optional title (the error text),
 * description, HTTP status, raw response body and server-side code. When the title or description
 * is empty, getError and getDescription fill it in lazily from localized strings chosen by the
 * code and store the result. After that, hasError and hasDescription return true. The title and
 * message methods delegate to the error and description ones.
 */
package app.api3;

import android.content.Context;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

/*
 Client-side error codes:
    1002	No network available.
    1003	Network not available to reach the server.
    1004	Unknown response error.
    1005	Server response returned, but this did not include the requested data.
    1006	Request timed out.
    1007	Authentication failed.
    1008	Requested path not found.
    1009	Invalid SSL handshake
    1010	Server side error
*/
public final class ApiError extends Exception {

    public static final String SERVER_REQUEST_NOT_CALLED = "SERVER_REQUEST_NOT_CALLED";
    public static final int API_ERR_ACCOUNT_NOT_ACTIVE = 4;
    public static final int API_ERR_CLUB_NO_HOMESCREEN_CONFIGURED = 5;
    public static final int API_ERR_CLUB_NOT_ACTIVE = 6;
    public static final int API_ERR_CLUB_NOT_FOUND = 3;
    public static final int AUTHENTICATION_ERROR = 1007;
    public static final int API_404 = 1008;
    public static final int SSL_HANDSHAKE_EXCEPTION = 1009;
    public static final int API_400 = 1011;
    public static final int TOKEN_RETRY_COUNT_EXCEEDED = 1012;
    public static final int FORCE_LOGOUT = 1013;
    public static final int PRIVATE_API_ACCESS_DENIED = 1014;
    public static final int MAX_RETRY_COUNT_EXCEEDED = 1015;
    public static  int CartUnauthorizedError = 1016;
    public static final int MF_ERROR_CODE_NULL = 0;
    public static final int MF_REQUEST_NO_NETWORK = 1002;
    public static final int MF_REQUEST_NETWORK_NOT_REACHABLE = 1003;
    public static final int MF_RESPONSE_UNKNOWN_ERROR = 1004;
    public static final int MF_RESPONSE_NO_DATA_FOUND = 1005;
    public static final int MF_REQUEST_TIME_OUT = 1006;
    public static final int SERVER_SIDE_ERROR = 1010;

    /**
     * It starts at 0, which matches no case in either switch, so an unset code gets the generic
     * request-error texts.
     */
    private int code = MF_ERROR_CODE_NULL;
    private String description;
    private String error;

    private String errorDescriptionClient;
    public Boolean isForceLogoutFailed = false;
    private String serverSideErrorCode;

    /**
     * Stays null until setHttpStatusCode is called, which means no HTTP status was recorded.
     */
    private Integer httpStatusCode =  null;

    private String responseBody =  null;

    public int getCode() {
        return this.code;
    }

    public String getDescription()
    {
        Context context;
        // Null and empty count alike here. The chosen text is stored in the field, so a later
        // setCode does not change it. For example, code 1006 yields the timeout message, and
        // hasDescription then returns true.
        if(description == null || description.length() == 0 ) {
            // This generic text is replaced by every branch of the switch below; the default
            // branch picks the same string again.
            description = App.getContext().getString(R.string.mfp_common_msg_req_error);

            switch (code) {
                case MF_REQUEST_NO_NETWORK:
                    context = App.getContext();
                    description = context.getString(R.string.mfp_common_msg_no_network);
                    break;
                   case MF_REQUEST_TIME_OUT:
                       context = App.getContext();
                       description = context.getString(R.string.mfp_common_msg_timeout);
                       break;
                       case MF_REQUEST_NETWORK_NOT_REACHABLE:
                           context = App.getContext();
                           description = context.getString(R.string.mfp_common_msg_server_unavailable);
                           break;
                           case MF_RESPONSE_UNKNOWN_ERROR:
                               context = App.getContext();
                               description = context.getString(R.string.mfp_common_msg_unknown_error);
                               break;
                               // Codes 1005 and 1008 share the path-error message.
                               case MF_RESPONSE_NO_DATA_FOUND:
                                   context = App.getContext();
                                   description = context.getString(R.string.mfp_common_msg_path_error);
                                   break;
                                   case API_404:
                                       context = App.getContext();
                                       description = context.getString(R.string.mfp_common_msg_path_error);
                                       break;
                                       case SSL_HANDSHAKE_EXCEPTION:
                                           context = App.getContext();
                                           description = context.getString(R.string.ssl_msg_description);
                                           break;
                default:
                    context = App.getContext();
                    description = context.getString(R.string.mfp_common_msg_req_error);
                    break;
            }
        }
        return description;
    }

    public String getErrorDescriptionClient() {
        return errorDescriptionClient;
    }


    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }
    public String getResponseBody() {
        return responseBody;
    }

    public String getServerSideErrorCode(){return serverSideErrorCode;}



    /** The error's title: the short error text. */
    public String getTitle() {
        return getError();
    }

    public String getError()
    {
        // This works like getDescription but uses the shorter title strings. The result is stored,
        // so the first call fixes the title even if the code changes later.
        if(error == null || error.length() == 0 ) {
            error = App.getContext().getString(R.string.mfp_common_error_request);
            Context context;

            switch (code) {
                case MF_REQUEST_NO_NETWORK:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_no_network);
                    break;
                case MF_REQUEST_TIME_OUT:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_timeout);
                    break;
                case MF_REQUEST_NETWORK_NOT_REACHABLE:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_server_unavailable);
                    break;
                case MF_RESPONSE_UNKNOWN_ERROR:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_unknown_error);
                    break;
                case MF_RESPONSE_NO_DATA_FOUND:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_path_error);
                    break;
                case API_404:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_path_error);
                    break;
                case SSL_HANDSHAKE_EXCEPTION:
                    context = App.getContext();
                    // An SSL handshake failure (1009) has its own title string, separate from its
                    // description string.
                    error = context.getString(R.string.ssl_msg_error);
                    break;
                default:
                    context = App.getContext();
                    error = context.getString(R.string.mfp_common_error_request);
                    break;
            }
        }
        return error;
    }

    /**
     * Only null counts as missing. An explicitly set empty string counts as present here, even
     * though getDescription would replace it.
     */
    public boolean hasDescription()
    {
        return null != description;
    }

    public boolean hasError()
    {
        return null != error;
    }

    /**
     * Only codes 1002, 1003 and 1006 count as network errors; 1004 and 1010 do not.
     */
    public boolean isNetworkError()
    {
        return this.code == MF_REQUEST_NO_NETWORK || this.code == MF_REQUEST_NETWORK_NOT_REACHABLE || this.code == MF_REQUEST_TIME_OUT;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setDescription(int stringId)
    {
        // The resource is resolved at call time through App.getContext(), so the stored text is a
        // plain string from then on.
        this.description = App.getContext().getString(stringId);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * This sets only the client-side text and leaves the code unchanged; a caller that wants 1012
     * must also call setCode.
     */
    public void setTokenRetryCountExceededClient() {
        this.errorDescriptionClient = "Token Retry Count Exceeded";
    }



    public void setHttpStatusCode(Integer httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setResponseBody(String body) {
        this.responseBody = body;
    }

    public void setServerSideErrorCode(String errorCode) {this.serverSideErrorCode = errorCode;}


    public void setError(int stringId)
    {
        // The string is resolved immediately through App.instance, unlike the description setter,
        // which uses App.getContext().
        this.error = App.instance.getString(stringId);
    }

    public void setError(String error)
    {
        this.error = error;
    }

    // The generic title and description the requests fall back on when the server sent none.
    public void setDefaultError()
    {
        // Stores the generic title text now, so hasError and hasTitle become true and getError no
        // longer picks a text by code.
        setError(com.albelix.myfitapplib.R.string.error_generic_title);
    }

    public void setDefaultDescription()
    {
        // Stores the generic description text now, so hasDescription and hasMessage become true.
        setDescription(com.albelix.myfitapplib.R.string.error_generic_description);
    }

    public boolean hasTitle()
    {
        // Title and error are the same field, so these report the same thing.
        return hasError();
    }

    /** The title is the short error text. */
    public void setTitle(String title)
    {
        setError(title);
    }

    /** False when the server refused the session (1007), so the member must sign in again. */
    public boolean isSessionValid()
    {
        // Any code other than 1007 counts as valid, including 0 and the network codes.
        return this.code != AUTHENTICATION_ERROR;
    }

    public boolean hasMessage()
    {
        // Message and description are the same field.
        return hasDescription();
    }

    public void setDefaultTitle()
    {
        setDefaultError();
    }

    public void setDefaultMessage()
    {
        setDefaultDescription();
    }
}
