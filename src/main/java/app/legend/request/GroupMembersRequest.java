/*
 * Fetches the current contact's group members. The constructor points the request at the
 * groupmembers path under baseUrl. The base class's handleSuccessResponse runs first and records
 * any error. With a zero error code, each entry of the data array becomes a LegendTicket that is
 * collected in groupMembers. The callback gets onFailure2 when there is an error code and
 * onSuccess with this request otherwise, even when the array was empty or could not be read.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.LegendTicket;
import io.realm.j_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMembersRequest extends LegendRequest<GroupMembersRequest> {
   /**
    * Filled only by handleSuccessResponse, which appends without clearing, so a second response on
    * the same instance would add to the earlier members.
    */
   public final ArrayList<LegendTicket> groupMembers = new ArrayList();

   public GroupMembersRequest(String baseUrl, Callback callback) {
      super((String) null, callback);
      this.url = j_2.i(baseUrl, "/contacts/current/groupmembers");
      this.method = 0;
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

               // Members that cannot be parsed are skipped.
               try {
                  LegendTicket ticket = new LegendTicket(jo);
                  this.groupMembers.add(ticket);
               } catch (Exception e) {
               }
            }
         }
      } catch (JSONException e) {
         // A missing or non-array data key ends up here and is only logged; the callback below
         // still reports success with whatever members were parsed before it.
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
