/*
 * Performs a form-encoded password login. The constructor sets the url, the body format and client
 * credentials read from shared preferences, and addCommonParams adds the scope and grant type. On
 * success, the access_token is wrapped in a new UserAccount and its JWT payload supplies the email
 * and user id; the login counts as successful only when a user id was found. On failure, an
 * invalid_grant error or an HTTP 401 or 403 clears the stored account for the provider and
 * rewrites the error with login text before the callback is told.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.BodyFormat;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.account.UserAccount;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends LegendRequest<UserAccount> {
   /**
    * Null until handleSuccessResponse finds an access_token; its userId then decides between
    * success and failure.
    */
   public UserAccount session = null;
   public String password;
   public String userKey;
   @Override
   public final void addCommonParams() {
      this.putString2("scope", "api.public");
      this.putString2("Grant_Type", "password");
   }

   @Override
   public final void notifyFailure(ApiError error) {
      try {
         // The response body is parsed as JSON to look for error invalid_grant; a body that is
         // null or not JSON falls into the empty catches and leaves the code as it was.
         JSONObject jObj = new JSONObject(error.getResponseBody());
         String code = jObj.getString("error");
         if (code != null && code.equals("invalid_grant")) {
            error.setCode(1007);
         }
      } catch (JSONException e) {
      } catch (NullPointerException e) {
      }

      // Rejected credentials drop the stored account for this provider.
      if (error.getCode() != 1007 && (error.getHttpStatusCode() == null || error.getHttpStatusCode() != 401 && error.getHttpStatusCode() != 403)) {
         if (this.callback != null) {
            this.callback.onFailure2(this, error);
         }
      } else {
         // Reached for code 1007 or for an HTTP status of 401 or 403. For example, a 403 with code
         // 0 comes here, while a 500 with code 0 takes the branch above.
         AppUtils.sendIdentityRequest(this.providerId, null);
         UserAccount.deleteByProviderId(this.providerId);
         error.setCode(1013);
         this.getError().setError(App.instance.getString(R.string.login_request_text_2));
         this.getError().setDescription(App.instance.getString(R.string.login_request_text));
         if (this.callback != null) {
            this.callback.onFailure2(this, error);
         }
      }

   }

   @Override
   public final void handleSuccessResponse(JSONObject jsonBody) {
      super.handleSuccessResponse(jsonBody);
      boolean errorFlag = true;

      try {
         String accessToken = jsonBody.getString("access_token");
         this.session = new UserAccount();
         this.session.phone = this.userKey;
         this.session.providerType = "legend";
         this.session.providerId = this.providerId;
         this.session.token = accessToken;
         Club currentClub = AppSettings.getInstance().getCurrentClub();
         // When there is no current club or it has no account id, accountId stays unset on the
         // session.
         if (this.session != null && currentClub != null && currentClub.getAccountId() != null) {
            this.session.accountId = currentClub.getAccountId();
         }

         // The access token is a JWT whose payload carries the account details.
         try {
            String payLoad = AppUtils.decodeJwtPayload(accessToken);
            JSONObject payLoadJo = new JSONObject(payLoad);

            try {
               this.session.setEmail(payLoadJo.getString("username"));
            } catch (JSONException e) {
            }

            try {
               this.session.setUserId(payLoadJo.getString("ContactIdentifier"));
            } catch (JSONException e) {
            }

            this.session.setProviderType("legend");
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.session.email = this.password;
         errorFlag = false;
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

      // A missing token leaves session null, and a payload without ContactIdentifier leaves userId
      // null; either way code 1004 is set and notifyFailure decides how the failure is reported.
      if (this.session != null && this.session.userId != null) {
         this.callback.onSuccess(this, this.session);
      } else {
         this.getError().setCode(1004);
         this.notifyFailure(this.getError());
      }

   }

   public LoginRequest(String url, Callback callback) {
      super((String)null, callback);
      this.method = 1;
      this.bodyFormat = BodyFormat.xWwwFormUrlencoded;
      this.url = url;
      this.authMode = 8001;
      this.putString2("client_id", AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", (String)null));
      this.putString2("client_secret", AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", (String)null));
   }
}
