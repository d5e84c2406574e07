/*
 * Fetches one badge configuration for a user with a GET to
 * user/<userId>/badgeConfig/<badgeConfigId>. prepare sets the method and the JSON content type. A
 * success response is parsed with Gson into a BadgeConfig and passed to the listener, and an error
 * is forwarded to the listener's onError.
 */
package badge.request;

import app.achievements.BadgeConfig;
import app.api3.ApiError;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.parcel.ParcelMapUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public final class BadgeConfigRequest extends ServerlessRequest {
   private final String userId;
   private final String badgeConfigId;
   private final ServerlessCallback listener;
   private final String uid;
   private final String badgeId;

   public BadgeConfigRequest(String userId, String badgeConfigId, ServerlessCallback listener) {
      super(listener);
      // Both ids are checked as non-null here because they are joined into the request path.
      ParcelMapUtils.checkParameterNotNull(userId, "userId");
      ParcelMapUtils.checkParameterNotNull(badgeConfigId, "badgeConfigId");
      this.userId = userId;
      this.badgeConfigId = badgeConfigId;
      this.listener = listener;
      this.uid = userId;
      this.badgeId = badgeConfigId;
   }

   @Override
   public final void prepare() {
      this.httpMethod = "GET";
      this.putHeader("Content-Type", "application/json");
   }

   public final String getBadgeConfigId() {
      return this.badgeConfigId;
   }

   public final ServerlessCallback getListener() {
      return this.listener;
   }

   @Override
   public String getPath() {
      // For userId "u1" and badgeConfigId "b7" the path is "user/u1/badgeConfig/b7".
      return "user/" + this.uid + "/badgeConfig/" + this.badgeConfigId;
   }

   public final String getUserId() {
      return this.userId;
   }

   @Override
   public void handleErrorResponse(ApiError error) {
      ParcelMapUtils.checkParameterNotNull(error, "error");
      // With no listener the error is dropped.
      if (this.listener != null) {
         if (!error.hasError()) {
            error.getError();
         }

         if (!error.hasDescription()) {
            error.getDescription();
         }

         this.listener.onError(this, error);
      }

   }

   @Override
   public void handleSuccessResponse(JSONObject response) {
      // The base class handles the response first, and the parsing here comes after it.
      super.handleSuccessResponse(response);
      BadgeConfig badgeDetailResponse;
      String str;

      try {
         str = String.valueOf(response);
         badgeDetailResponse = new Gson().fromJson(str, BadgeConfig.class);
      } catch (Exception e) {
         str = e.toString();
         System.out.println(str);
         badgeDetailResponse = null;
      }

      ServerlessCallback callback = this.listener;
      if (callback != null) {
         callback.onSuccess(this, badgeDetailResponse);
      }

   }
}
