/*
 * Fetches all badge configurations of one user with a GET to user/<userId>/badgeConfig. A
 * successful JSON response is parsed with Gson into Achievements for the listener, and errors are
 * forwarded to its onError.
 */
package badge.request;

import app.achievements.Achievements;
import app.api3.ApiError;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.parcel.ParcelMapUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public final class UserBadgeConfigRequest extends ServerlessRequest {
   private final String userId;
   private final ServerlessCallback listener;
   private final String uid;

   public UserBadgeConfigRequest(String userId, ServerlessCallback listener) {
      super(listener);
      ParcelMapUtils.checkParameterNotNull(userId, "userId");
      this.userId = userId;
      this.listener = listener;
      this.uid = userId;
   }

   @Override
   public final void prepare() {
      this.httpMethod = "GET";
      this.putHeader("Content-Type", "application/json");
   }

   public final ServerlessCallback getListener() {
      return this.listener;
   }

   @Override
   public String getPath() {
      // For userId "u1" the path is "user/u1/badgeConfig".
      return "user/" + this.uid + "/badgeConfig";
   }

   public final String getUserId() {
      return this.userId;
   }

   @Override
   public void handleErrorResponse(ApiError error) {
      ParcelMapUtils.checkParameterNotNull(error, "error");
      // Errors are dropped when no listener was given.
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
      super.handleSuccessResponse(response);
      Achievements achievementResponse2;
      String str;

      try {
         str = String.valueOf(response);
         achievementResponse2 = new Gson().fromJson(str, Achievements.class);
      } catch (Exception e) {
         str = e.toString();
         System.out.println(str);
         achievementResponse2 = null;
      }

      ServerlessCallback callback = this.listener;
      if (callback != null) {
         callback.onSuccess(this, achievementResponse2);
      }

   }
}
