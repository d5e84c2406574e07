/*
 * Reads a list of identifiers from the data array of a response. After the base class has parsed
 * the body and recorded any error, each entry becomes a GuestInfo whose identifier is copied from
 * the entry's identifier field. The GuestInfo objects are appended to identifiers. Any error code
 * ends in onFailure2; otherwise onSuccess is called with this request after the loop, with
 * whatever the loop managed to read.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.GuestInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdentifierListRequest extends LegendRequest<IdentifierListRequest> {
   public ArrayList<GuestInfo> identifiers;

   public IdentifierListRequest(String baseUrl, Callback callback) {
      // Unlike GroupMembersRequest, baseUrl goes straight to the base class rather than being
      // extended with a path here.
      super(baseUrl, callback);
   }

   @Override
   public final void addCommonParams() {
   }

   @Override
   public final void notifyFailure(ApiError error) {
      Callback callback = this.callback;
      if (callback != null) {
         callback.onFailure2(this, error);
      }

   }

   @Override
   public final void handleSuccessResponse(JSONObject jsonBody) {
      super.handleSuccessResponse(jsonBody);
      // A non-zero code here comes from an ERROR_RESPONSE handled by the base class.
      if (getError().getCode() != 0) {
         notifyFailure(getError());
         return;
      }

      try {
         JSONArray groups = jsonBody.getJSONArray("data");
         if (groups != null) {
            int i = 0;

            for(int length = groups.length(); i < length; ++i) {
               JSONObject jo = groups.getJSONObject(i);

               try {
                  GuestInfo guestInfo = new GuestInfo();

                  try {
                     guestInfo.identifier = jo.getString("identifier");
                  } catch (JSONException e) {
                  }

                  try {
                     jo.getString("type");
                  } catch (JSONException e) {
                  }

                  // Any exception from building or adding an entry is swallowed by the catch
                  // below, so it drops only that entry and the loop goes on.
                  this.identifiers.add(guestInfo);
               } catch (Exception e) {
               }
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

      Callback callback = this.callback;
      if (callback != null) {
         callback.onSuccess(this, this);
      }

   }
}
