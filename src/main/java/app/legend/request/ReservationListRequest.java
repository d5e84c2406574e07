/*
 * Lists the current contact's reservations. Each entry of data that has a reservationFor object
 * becomes a LegendScheduleItem, filled in with the booking status, the actions the server allows,
 * the reservation id and any active order. Cancelled reservations are dropped, activities are kept
 * only when includeActivities is set, and items of any other type are dropped. An empty result is
 * reported as a failure with code 1008 and its own text; otherwise onSuccess gets the item list.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import io.realm.j_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReservationListRequest extends LegendRequest<ArrayList<LegendScheduleItem>> {
   /**
    * Set to false by the constructor; a caller must set it to true before the response arrives for
    * activities to be listed.
    */
   public boolean includeActivities;
   public final ArrayList<LegendScheduleItem> items = new ArrayList();

   public ReservationListRequest(String baseUrl, Callback callback) {
      super((String) null, callback);
      this.url = j_2.i(baseUrl, "/contacts/current/reservations");
      this.wrapperKey = null;
      this.method = 0;
      this.includeActivities = false;
   }

   @Override
   public final void addCommonParams() {
   }

   @Override
   public final void notifyFailure(ApiError error) {
      // handleSuccessResponse sets 1008 for an empty list; for that code the title and description
      // are applied to getError() before the callback runs.
      if (error.getCode() == 1008) {
         this.getError().setError(App.instance.getString(R.string.reservation_list_request_text_2));
         this.getError().setDescription(App.instance.getString(R.string.reservation_list_request_text));
      }

      Callback callback = this.callback;
      if (callback != null) {
         callback.onFailure2(this, error);
      }

   }

   @Override
   public final void handleSuccessResponse(JSONObject jsonBody) {
      super.handleSuccessResponse(jsonBody);

      try {
         JSONArray groups = jsonBody.getJSONArray("data");
         int i = 0;

         for (int length = groups.length(); i < length; ++i) {
            JSONObject jo = groups.getJSONObject(i);
            JSONObject ja = jo.optJSONObject("reservationFor");
            // Entries without reservationFor have nothing to build an item from, so they are
            // skipped.
            if (ja == null) {
               continue;
            }

            try {
               LegendScheduleItem legendItem = new LegendScheduleItem(ja);

               try {
                  String status = jo.getString("reservationStatus");
                  // The status is checked before it is applied, so a Cancelled reservation never
                  // reaches the list; a missing status skips only this check.
                  if (status.equalsIgnoreCase("Cancelled")) {
                     continue;
                  }

                  legendItem.setBookingStatusFromString(status);
               } catch (JSONException e) {
               }

               try {
                  JSONArray actions = jo.getJSONArray("potentialAction");
                  int j = 0;

                  // Each known action string turns on one flag and unknown strings are ignored; a
                  // missing potentialAction leaves the flags as the item was built.
                  for (int actionCount = actions.length(); j < actionCount; ++j) {
                     String actionStr = actions.getString(j);
                     if (actionStr.equals("ShowBook")) {
                        legendItem.showBook = true;
                     } else if (actionStr.equals("ShowAddToWaitingList")) {
                        legendItem.showAddToWaitingList = true;
                     } else if (actionStr.equals("ShowRemoveFromWaitingList")) {
                        legendItem.showRemoveFromWaitList = true;
                     } else if (actionStr.equals("ShowCancelBooking")) {
                        legendItem.showCancel = true;
                     }
                  }
               } catch (JSONException e) {
               }

               try {
                  String refId = jo.getString("identifier");
                  legendItem.setReservationId(refId);
               } catch (JSONException e) {
               }

               try {
                  String activeOrderIdentifier = jo.getString("activeOrderIdentifier");
                  legendItem.activeOrderIdentifier = activeOrderIdentifier;
               } catch (JSONException e) {
               }

               // Checkout is offered only for a RESERVED booking that also has an active order
               // identifier.
               if (legendItem.getBookingStatus() == BookingStatus.RESERVED && legendItem.activeOrderIdentifier != null) {
                  legendItem.showCheckout = true;
               }

               // Classes are always listed; activities only when requested.
               if (legendItem.getBookableItemType() != LegendActivityScheduleDetails.DetailType.CLASS) {
                  // For example, a CLASS is added straight away, an ACTIVITY is added only when
                  // includeActivities is true, and any other type is skipped.
                  if (legendItem.getBookableItemType() != LegendActivityScheduleDetails.DetailType.ACTIVITY) {
                     continue;
                  }

                  if (!this.includeActivities) {
                     continue;
                  }
               }

               this.items.add(legendItem);
            } catch (NullPointerException e) {
               // A null value met while building one item drops only that item.
               e.printStackTrace();
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

      // A missing data array also ends up here with no items, so it is reported the same way as an
      // empty list.
      if (this.items.size() == 0) {
         this.getError().setCode(1008);
         this.getError().setError(App.instance.getString(R.string.reservation_list_request_text_2));
         this.getError().setDescription(App.instance.getString(R.string.reservation_list_request_text));
         this.notifyFailure(this.getError());
      } else {
         Callback callback = this.callback;
         if (callback != null) {
            callback.onSuccess(this, this.items);
         }
      }

   }
}
