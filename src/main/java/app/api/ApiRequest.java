/*
 * Builds, sends and interprets a family of server calls from a single class, where the integer
 * requestType chosen at construction selects every branch. The constructor sets the HTTP method
 * and auth type, prepare() adds headers and body fields and may change the method again, getPath()
 * picks the endpoint, and exactly one of handleSuccessResponse or handleErrorResponse turns the
 * reply into a listener callback. Success branches that cannot use the reply set code 1004, 1005
 * or 1010 on getError() and route it through handleErrorResponse. That handler fills a missing
 * title from getFallbackErrorMessage and a missing description from getErrorMessage, but only for
 * some types. httpMethod, authType, body and listener are inherited from ServerlessRequest.
 */
package app.api;

import com.albelix.myfitapplib.R;
import app.bradalor.model.StripConfig;
import app.bradalor.model.StripLayoutType;
import app.bradalor.model.WidgetItem;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.albelix.IAP.IAPSubscription;
import com.albelix.myfitapplib.App;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateParser;

import app.account.UserAccount;

import app.api.callback.PlatformHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.api3.ApiError;

import app.api.base.CallbackAdapter;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSettings;
import app.club.Club;

/**
 * Request types run from 0 to 11, and each switch below treats any other value through its default
 * branch.
 */
public final class ApiRequest extends ServerlessRequest {
   /**
    * Fixed for the life of the request, so one instance always takes the same branch in prepare,
    * getPath and both response handlers.
    */
   public final int requestType;

   /**
    * Unlike the two-argument constructor, sets neither httpMethod nor authType, so they stay as
    * ServerlessRequest leaves them until prepare() possibly changes the method.
    */
   public ApiRequest(ServerlessCallback callback, int requestType, boolean flag) {
      super(callback);
      this.requestType = requestType;
   }

   private final void clearCache() {
   }

   private final void releaseResources() {
   }

   private final void resetState() {
   }

   /**
    * Type 2 gets POST with auth MFA1003, and type 7 gets PATCH with authType left alone. Every
    * other type, 8 and 9 included, gets GET with MFA1005. prepare() can still override the method:
    * type 4 starts as GET/MFA1005 and ends as POST/MFA1005.
    */
   public ApiRequest(ServerlessCallback callback, int requestType) {
      super(callback);
      this.requestType = requestType;
      switch(requestType) {
      case 2:
         this.httpMethod = "POST";
         this.authType = "MFA1003";
         break;
      case 7:
         this.httpMethod = "PATCH";
         break;
      case 8:
      case 9:
      default:
         this.httpMethod = "GET";
         this.authType = "MFA1005";
      }

   }

   /**
    * Must run before the request is sent, because for types 4, 6 and 9 it replaces the HTTP method
    * chosen in the constructor. Types 0, 3 and 7 add nothing.
    */
   @Override
   public final void prepare() {
      switch(this.requestType) {
      case 0:
         break;
      default:
         this.putHeader("Content-Type", "application/json");
         break;
      case 1:
      case 8:
         this.putHeader("Content-Type", "application/json");
         break;
      case 2: {
         // The account id goes into the body only when it is non-empty, so an account-less user
         // still registers the device installation below.
         String accountId = AppSettings.getAccountId();
         if (!accountId.isEmpty()) {
            this.putBodyParam(accountId, "accountId");
         }

         try {
            // A one-element appInstallations array describing this device: model, push endpoint
            // ARN and installation id. If JSON building fails, the array is omitted and the body
            // holds at most the account id.
            JSONArray installations = new JSONArray();
            JSONObject installation = new JSONObject();
            installation.put("deviceName", Build.MODEL);
            installation.put("activePushARN", AppSettings.getInstance().getEndpointArn());
            installation.put("appInstallationId", AppSettings.getInstallationId());
            installations.put(installation);
            this.putBodyParam(installations, "appInstallations");
            return;
         } catch (JSONException e) {
            return;
         }
      }
      case 3:
         return;
      // Replaces the constructor's GET, so the licence check is sent as POST while keeping auth
      // type MFA1005.
      case 4:
         this.putHeader("Content-Type", "application/json");
         this.httpMethod = "POST";
         return;
      // Same payload as type 2, built with the keys in a different order, but a JSONException is
      // also logged here.
      case 5: {
         String accountId = AppSettings.getAccountId();
         if (accountId.length() > 0) {
            this.putBodyParam(accountId, "accountId");
         }

         try {
            JSONArray installations = new JSONArray();
            JSONObject installation = new JSONObject();
            installation.put("activePushARN", AppSettings.getInstance().getEndpointArn());
            installation.put("deviceName", Build.MODEL);
            installation.put("appInstallationId", AppSettings.getInstallationId());
            installations.put(installation);
            this.putBodyParam(installations, "appInstallations");
            return;
         } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
            return;
         }
      }
      // Overrides the constructor's GET so the agreement cancellation is sent as PATCH.
      case 6:
         this.httpMethod = "PATCH";
         return;
      case 7:
         return;
      // Builds the full installation record: device, OS, locale, app id and build, version, push
      // state, clubs and push endpoint.
      case 9: {
         String model = Build.MODEL;
         this.putBodyParam(model, "deviceName");
         this.putBodyParam(model, "deviceModel");
         this.putBodyParam("Android", "os");
         this.putBodyParam(Build.VERSION.RELEASE, "osVersion");
         this.putBodyParam(Locale.getDefault().toString(), "locale");
         // The app id string is parsed as an int, so a non-numeric value throws
         // NumberFormatException out of prepare().
         this.putBodyParam(Integer.parseInt(AppSettings.getAppId()), "appId");
         this.putBodyParam(App.instance.getVersionCode(), "build");

         try {
            // A failure here drops only the appVersion object, and the remaining fields are still
            // added.
            JSONObject appVersion = new JSONObject();
            appVersion.put("version", App.instance.getVersionCode());
            appVersion.put("build", App.instance.getVersionName());
            this.putBodyParam(appVersion, "appVersion");
         } catch (JSONException e) {
         }

         // Chooses between updating and creating. With a stored id, say "abc", the body carries id
         // "abc" and is sent as PATCH. With none, it carries an "installed" timestamp and is sent
         // as POST, and the id the server returns is stored by the type-9 success branch.
         String installationId = AppSettings.getInstallationId();
         if (installationId != null && installationId.length() > 0) {
            this.putBodyParam(installationId, "id");
            this.httpMethod = "PATCH";
         } else {
            this.putBodyParam(DateParser.format(new Date()), "installed");
            this.httpMethod = "POST";
         }

         this.putBodyParam(false, "pushEnabled");
         if (AppUtils.areNotificationsEnabled()) {
            this.putBodyParam(true, "pushEnabled");
         } else {
            this.putBodyParam(false, "pushEnabled");
         }

         // Each club id is sent as a string inside its own object, in findAllSorted order. With no
         // clubs, an empty array is sent. A JSONException drops the whole clubs field.
         try {
            JSONArray clubs = new JSONArray();
            Iterator iterator = Club.findAllSorted().iterator();

            while(iterator.hasNext()) {
               Club club = (Club)iterator.next();
               JSONObject clubJson = new JSONObject();
               clubJson.put("id", String.valueOf(club.getId()));
               clubs.put(clubJson);
            }

            this.putBodyParam(clubs, "clubs");
         } catch (JSONException e) {
         }

         // -1 marks that no default club is set, so currentClub is left out of the body entirely.
         int clubId = AppSettings.getInstance().getDefaultClubId();
         if (clubId != -1) {
            try {
               JSONObject currentClub = new JSONObject();
               currentClub.put("id", String.valueOf(clubId));
               this.putBodyParam(currentClub, "currentClub");
            } catch (JSONException e) {
            }
         }

         this.putBodyParam(AppSettings.getInstance().getEndpointArn(), "endPointArn");
         return;
      }
      // Types 10 and 11 only declare a JSON body and keep the method from the constructor.
      case 10:
         this.putHeader("Content-Type", "application/json");
         return;
      case 11:
         this.putHeader("Content-Type", "application/json");
      }

   }

   /**
    * Maps the type to a relative endpoint. Types 0 and 7 embed the current user id and the stored
    * installation id respectively.
    */
   @Override
   public final String getPath() {
      switch(this.requestType) {
      case 0:
         return "user/" + UserAccount.findMfUser().getUserId() + "/clubs";
      case 1:
         return "dynamicTileData";
      case 2:
         return "user";
      case 3:
         return "user/auth";
      case 4:
         return "licence/check";
      case 5:
         return "user/logout";
      case 6:
         // With no cached settings, the cancellation path is the empty string rather than the
         // agreement endpoint.
         if (AppSettings.getInstance().getCachedSettings() != null) {
            return "cancel/user/agreement";
         } else {
            return "";
         }
      case 7:
         // String concatenation turns a null installation id into the literal text "null" in this
         // path.
         return "appInstallation/" + AppSettings.getInstallationId();
      case 8:
         return "licence/code";
      case 9:
         return "appInstallation";
      case 10:
         return "user/userLibrary";
      case 11:
         return "favorite-videos";
      // Type 11 and any unknown type share the favourites endpoint.
      default:
         return "favorite-videos";
      }
   }

   /**
    * Returns the description text, which handleErrorResponse uses only when the ApiError has none.
    * For type 0, code 1002 gives no-network, 1007 gives auth, and anything else, 1004 included,
    * gives generic. Type 7 maps 1002 to unknown, 1007 to auth, and the rest to retry-exceeded.
    * Type 6 maps 406 to not-acceptable and other codes to other.
    */
   public String getErrorMessage(int code) {
      switch(this.requestType) {
      case 0:
         if (code != 1002) {
            if (code != 1004) {
               return code != 1007 ? App.getContext().getString(R.string.api_error_desc_generic) : App.getContext().getString(R.string.api_error_desc_auth);
            } else {
               return App.getContext().getString(R.string.api_error_desc_generic);
            }
         }

         return App.getContext().getString(R.string.api_error_desc_no_network);
      case 1:
      case 4:
      case 5:
      // Types 1, 4, 5, 8, 9, 10, 11 and unknown types all share the single sso description
      // regardless of code.
      default:
         return App.instance.getString(R.string.api_sso_error_desc);
      case 2:
         return App.instance.getString(R.string.api_error_title_default);
      case 3:
         return App.getContext().getString(R.string.api_error_title_default);
      case 6:
         return code != 406 ? App.instance.getString(R.string.api_error_title_other) : App.instance.getString(R.string.api_error_title_not_acceptable);
      case 7:
         if (code != 1002) {
            if (code != 1004) {
               return code != 1007 ? App.instance.getString(R.string.api_error_desc_retry_exceeded) : App.instance.getString(R.string.api_error_desc_auth);
            }

            return App.instance.getString(R.string.api_error_desc_retry_exceeded);
         } else {
            return App.instance.getString(R.string.api_error_desc_unknown);
         }
      }
   }

   /**
    * Returns the title text placed into setError when the ApiError carries none. Type 0 mirrors
    * getErrorMessage's code mapping with title strings instead of descriptions.
    */
   public String getFallbackErrorMessage(int code) {
      switch(this.requestType) {
      case 0:
         if (code != 1002) {
            if (code != 1004) {
               return code != 1007 ? App.getContext().getString(R.string.api_error_title_generic) : App.getContext().getString(R.string.api_error_title_auth);
            } else {
               return App.getContext().getString(R.string.api_error_title_generic);
            }
         }

         return App.getContext().getString(R.string.api_error_title_no_network);
      case 1:
      case 4:
      case 5:
      case 7:
      case 8:
      default:
         // For types 1, 4, 5, 7 to 11 and unknown types: 1002 gives the unknown title, 1007 gives
         // the auth title, and everything else gives retry-exceeded. So code 1004 or 1005 raised
         // by a success branch shows the retry-exceeded title.
         return code != 1002 ? (code != 1004 ? (code != 1007 ? App.instance.getString(R.string.api_error_title_retry_exceeded) : App.instance.getString(R.string.api_error_title_auth)) : App.instance.getString(R.string.api_error_title_retry_exceeded)) : App.instance.getString(R.string.api_error_title_unknown);
      case 2:
         return App.instance.getString(R.string.api_error_desc_default);
      case 3:
         return App.getContext().getString(R.string.api_error_desc_default);
      case 6:
         return code != 406 ? App.instance.getString(R.string.api_error_desc_not_acceptable) : App.instance.getString(R.string.api_error_desc_not_acceptable);
      }
   }

   /**
    * Does nothing at all when no listener is set. Otherwise, how much of the ApiError is filled in
    * before onError depends on the type.
    */
   @Override
   public final void handleErrorResponse(ApiError apiError) {
      switch(this.requestType) {
      // Types 0, 2, 3 and 6 fill a missing title and description from the two message methods,
      // using the error's code.
      case 0:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(this.getFallbackErrorMessage(apiError.getCode()));
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(this.getErrorMessage(apiError.getCode()));
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      case 1:
         if (this.listener != null) {
            // For type 1, a request that carried a body reports the failure as a success with an
            // empty JSONObject. Only body-less requests reach onError.
            if (this.body != null) {
               JSONObject emptyResult = new JSONObject();
               this.listener.onSuccess(this, emptyResult);
            } else {
               if (!apiError.hasError()) {
                  apiError.getError();
               }

               if (!apiError.hasDescription()) {
                  apiError.getDescription();
               }

               this.listener.onError(this, apiError);
               return;
            }
         }
         break;
      case 2:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(this.getFallbackErrorMessage(apiError.getCode()));
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(this.getErrorMessage(apiError.getCode()));
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      case 3:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(this.getFallbackErrorMessage(apiError.getCode()));
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(this.getErrorMessage(apiError.getCode()));
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      case 4:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(apiError.getError());
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(apiError.getDescription());
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      // Types 5 and 9 forward the error exactly as received.
      case 5:
      case 9:
         if (this.listener != null) {
            this.listener.onError(this, apiError);
            return;
         }
         break;
      case 6:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(this.getFallbackErrorMessage(apiError.getCode()));
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(this.getErrorMessage(apiError.getCode()));
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      case 7:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(this.getFallbackErrorMessage(apiError.getCode()));
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(this.getErrorMessage(apiError.getCode()));
            }

            // Whatever was filled in above, type 7 always reports the default title and
            // description strings.
            apiError.setError(App.instance.getString(R.string.api_error_title_default));
            apiError.setDescription(App.instance.getString(R.string.api_error_desc_default));
            this.listener.onError(this, apiError);
            return;
         }
         break;
      // Type 8 keeps the title as received and, when missing, takes the description from
      // getErrorMessage, which for type 8 is the sso description.
      case 8:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.setError(apiError.getError());
            }

            if (!apiError.hasDescription()) {
               apiError.setDescription(this.getErrorMessage(apiError.getCode()));
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      // Types 10, 11 and unknown types forward the error without supplying any text.
      case 10:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.getError();
            }

            if (!apiError.hasDescription()) {
               apiError.getDescription();
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      case 11:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.getError();
            }

            if (!apiError.hasDescription()) {
               apiError.getDescription();
            }

            this.listener.onError(this, apiError);
            return;
         }
         break;
      default:
         if (this.listener != null) {
            if (!apiError.hasError()) {
               apiError.getError();
            }

            if (!apiError.hasDescription()) {
               apiError.getDescription();
            }

            this.listener.onError(this, apiError);
         }
      }

   }

   /**
    * Every branch first passes the reply to the superclass, then converts it into the object
    * handed to onSuccess, or into an error code.
    */
   @Override
   public final void handleSuccessResponse(JSONObject response) {
      switch(this.requestType) {
      // Each element of "data" becomes a Club. If parsing fails midway, the list keeps the clubs
      // parsed before the failure and is still delivered as a success.
      case 0: {
         super.handleSuccessResponse(response);
         response.toString();
         ArrayList clubs = new ArrayList();

         try {
            JSONArray data = response.getJSONArray("data");
            int length = data.length();

            for(int index = 0; index < length; ++index) {
               JSONObject clubJson = data.getJSONObject(index);
               clubs.add(new Club(clubJson));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.listener.onSuccess(this, clubs);
         break;
      }
      // The raw response JSON is handed to the listener as is.
      case 1:
         super.handleSuccessResponse(response);
         if (this.listener != null) {
            this.listener.onSuccess(this, response);
            return;
         }

         if (this.listener != null) {
            this.getError().setCode(1005);
            this.handleErrorResponse(this.getError());
            return;
         }
         break;
      case 2: {
         // The listener is read before the superclass call, and that copy decides which callback
         // runs afterwards.
         ServerlessCallback callback = this.listener;
         super.handleSuccessResponse(response);
         boolean saved = false;

         try {
            // Creates the local account from the returned "id", with provider type "mf" and
            // provider id "mf-" plus the account id when one exists. It then clears platform
            // credentials, subscribes, and drops cached settings. A JSON or null failure anywhere
            // in this block leaves saved false, and the caller gets code 1004 instead of success.
            String userId = response.getString("id");
            UserAccount account = new UserAccount();
            String accountId = AppSettings.getAccountId();
            if (accountId != null) {
               account.accountId = accountId;
               account.providerId = "mf-" + accountId;
            }

            account.userId = userId;
            account.providerType = "mf";
            account.save();
            PlatformHandler.getInstance().clearCredentials();
            CallbackAdapter.getInstance().subscribe();
            AppSettings.getInstance().cachedSettings = null;
            saved = true;
         } catch (JSONException e) {
            e.printStackTrace();
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

         if (saved && callback != null) {
            callback.onSuccess(this, this);
            return;
         }

         if (callback != null) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         }
         break;
      }
      // Success delivers the "url" string. A missing url, or a reply that throws while reading it,
      // becomes error 1004.
      case 3: {
         ServerlessCallback callback = this.listener;
         super.handleSuccessResponse(response);

         String url = null;
         try {
            url = response.getString("url");
         } catch (JSONException e) {
            e.printStackTrace();
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

         if (url != null && callback != null) {
            callback.onSuccess(this, url);
            return;
         }

         if (callback != null) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         }
         break;
      }
      // The whole response is wrapped in a GrantResponse for the listener.
      case 4: {
         super.handleSuccessResponse(response);
         GrantResponse grant = new GrantResponse(response);
         if (this.listener != null) {
            this.listener.onSuccess(this, grant);
            return;
         }

         if (this.listener != null) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         }
         break;
      }
      case 5: {
         ServerlessCallback callback = this.listener;
         super.handleSuccessResponse(response);
         boolean saved = false;

         // When an account id is present, the stored identity and web-user values for that account
         // are set to empty strings, the account is marked logged in, and the last-sync key is
         // removed. After that, the account record is saved. commit() writes synchronously, while
         // apply() on the last editor is asynchronous.
         try {
            UserAccount account = new UserAccount();
            String userId = response.getString("id");
            String accountId = AppSettings.getAccountId();
            if (accountId != null && accountId.length() > 0) {
               account.accountId = accountId;
               account.providerId = "mf-" + accountId;
               AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + accountId, "").commit();
               AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_WEB_USER_INFO_" + accountId, "").commit();
               AppSettings.getInstance().setLoggedInStatus(accountId, true);
               AppSettings settings = AppSettings.getInstance();
               SharedPreferences.Editor editor = settings.getEditor();
               editor.remove(settings.lastSyncKey);
               editor.apply();
            }

            account.userId = userId;
            account.providerType = "mf";
            account.save();
            saved = true;
         } catch (JSONException e) {
            e.printStackTrace();
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

         if (saved && callback != null) {
            callback.onSuccess(this, this);
            return;
         }

         if (callback != null) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         }
         break;
      }
      // A missing or non-boolean "status" leaves status false, so it is reported as 1010 just like
      // an explicit false. Only {"status": true} reaches onSuccess with true.
      case 6: {
         super.handleSuccessResponse(response);
         int parseFailed = 1;
         boolean status = false;

         try {
            status = response.getBoolean("status");
            parseFailed = 0;
         } catch (JSONException e) {
            e.printStackTrace();
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

         if (!status) {
            this.getError().setCode(1010);
            this.handleErrorResponse(this.getError());
            return;
         }

         if (parseFailed != 0) {
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         }

         if (this.listener != null) {
            this.listener.onSuccess(this, true);
            return;
         }
         break;
      }
      // The subscription is built from the reply for its side effects only, and the listener
      // receives this request object.
      case 7:
         super.handleSuccessResponse(response);
         response.toString();
         new IAPSubscription(response);
         this.listener.onSuccess(this, this);
         break;
      case 8:
         super.handleSuccessResponse(response);
         if (this.listener != null) {
            this.listener.onSuccess(this, this);
            return;
         }

         // Reached only without a listener, and handleErrorResponse then has no one to notify.
         this.getError().setCode(1004);
         this.handleErrorResponse(this.getError());
         break;
      case 9:
         super.handleSuccessResponse(response);

         try {
            // Storing the returned id makes later type-9 prepares send PATCH with that id, and
            // makes the type-7 path use it. A missing id reports 1004 and skips onSuccess.
            AppSettings.storeInstallationId(response.getString("id"));
         } catch (JSONException e) {
            e.printStackTrace();
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         } catch (NullPointerException e) {
            e.printStackTrace();
            this.getError().setCode(1004);
            this.handleErrorResponse(this.getError());
            return;
         }

         if (this.listener != null) {
            this.listener.onSuccess(this, this);
            return;
         }
         break;
      // Flattens the "widgets" array into a list of StripConfig rows. Widgets with no layout type
      // or no items are dropped. A null failure skips only that widget, while a JSONException
      // stops the loop and keeps the rows already built.
      case 10: {
         super.handleSuccessResponse(response);
         ArrayList strips = new ArrayList();

         try {
            JSONArray widgets = response.getJSONArray("widgets");
            int length = widgets.length();

            for(int index = 0; index < length; ++index) {
               JSONObject widgetJson = widgets.getJSONObject(index);

               try {
                  StripConfig strip = new StripConfig(widgetJson, true, false);
                  if (strip.layoutType != null) {
                     // A visible, non-collapsed header on a non-empty strip, other than text
                     // lists, gets its own sticky row placed before the content rows.
                     if (strip.header != null && strip.layoutType != StripLayoutType.tag_strip_list_text && strip.items.size() > 0 && !strip.header.collapsed) {
                        StripConfig headerStrip = new StripConfig();
                        headerStrip.header = strip.header;
                        headerStrip.title = strip.title;
                        headerStrip.sticky = true;
                        strips.add(headerStrip);
                     }

                     // Grid strips are split into one entry per item
                     if (strip.items.size() > 0 && (strip.layoutType == StripLayoutType.tag_strip_grid || strip.layoutType == StripLayoutType.video_grid_large)) {
                        // The final item is found by reference so that exactly one split row, the
                        // last, gets lastOfGroup true. For example, a grid with a header and 3
                        // items yields 4 rows: the sticky header, then three one-item rows, with
                        // only the third flagged.
                        WidgetItem lastItem;
                        if (strip.items.size() > 0) {
                           lastItem = (WidgetItem)strip.items.get(strip.items.size() - 1);
                        } else {
                           lastItem = null;
                        }

                        Iterator iterator = strip.items.iterator();

                        while(iterator.hasNext()) {
                           WidgetItem item = (WidgetItem)iterator.next();
                           // Each item row is rebuilt from the same widget JSON with different
                           // constructor flags and is given exactly one item.
                           StripConfig itemStrip = new StripConfig(widgetJson, false, false);
                           itemStrip.items.add(item);
                           itemStrip.lastOfGroup = lastItem == item;
                           strips.add(itemStrip);
                        }
                     } else if (strip.items.size() > 0) {
                        strips.add(strip);
                     }
                  }
               } catch (NullPointerException e) {
                  e.printStackTrace();
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // An empty result, including a reply with no usable widgets, is reported as error 1005
         // rather than as an empty success.
         if (strips.size() > 0 && this.listener != null) {
            this.listener.onSuccess(this, strips);
            return;
         }

         if (this.listener != null) {
            this.getError().setCode(1005);
            this.handleErrorResponse(this.getError());
            return;
         }
         break;
      }
      // Type 11 reports success as true, while unknown types report false.
      case 11:
         super.handleSuccessResponse(response);
         if (this.listener != null) {
            this.listener.onSuccess(this, true);
            return;
         }
         break;
      default:
         super.handleSuccessResponse(response);
         if (this.listener != null) {
            this.listener.onSuccess(this, false);
            return;
         }
      }

   }
}
