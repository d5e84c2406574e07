/*
 * Fetches one reservation and turns it into a LegendScheduleItem. The constructor builds the url
 * from the reservation id, under either the current contact or a given account. The response
 * handler fills the item from reservationFor plus the status, identifier, allowed actions, active
 * order and cancellation message. Any error recorded by the base class, or a response without
 * reservationFor, ends in onFailure2; otherwise onSuccess gets this request with scheduleItem set.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import io.realm.j_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReservationRequest extends LegendRequest<ReservationRequest> {
   public String cancelMessage;
   public LegendScheduleItem scheduleItem;

   public ReservationRequest(String baseUrl, String reservationId, String accountId, Callback callback) {
      super((String) null, callback);
      // A null accountId selects the current-contact path; otherwise the url is built directly, so
      // accountId 42 and reservationId 7 give baseUrl/contacts/42/reservations/7.
      if (accountId == null) {
         this.url = j_2.j(baseUrl, "/contacts/current/reservations/", reservationId);
      } else {
         this.url = baseUrl + "/contacts/" + accountId + "/reservations/" + reservationId;
      }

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
         JSONObject cancellationAction = jsonBody.optJSONObject("cancellationAction");
         if (cancellationAction != null) {
            this.cancelMessage = cancellationAction.optString("userMessage", null);
            JSONArray results = cancellationAction.optJSONArray("results");
            // A userMessage counts only if results is absent or non-empty: an empty results array
            // clears the message read just above.
            if (results != null && results.length() == 0) {
               this.cancelMessage = null;
            }
         }

         // getJSONObject throws when reservationFor is missing, which skips building the item and
         // leads to the failure below.
         JSONObject bookableItem = jsonBody.getJSONObject("reservationFor");

         try {
            this.scheduleItem = new LegendScheduleItem(bookableItem);
            this.scheduleItem.setCancelMessage(this.cancelMessage);

            try {
               // Status and identifier share one try, so a missing reservationStatus also leaves
               // the reservation id, actions and active order unset, while the item itself is
               // kept.
               String status = jsonBody.getString("reservationStatus");
               this.scheduleItem.setBookingStatusFromString(status);

               String refId = jsonBody.getString("identifier");
               this.scheduleItem.setReservationId(refId);

               try {
                  JSONArray actions = jsonBody.getJSONArray("potentialAction");
                  int i = 0;

                  for(int length = actions.length(); i < length; ++i) {
                     String actionStr = actions.getString(i);
                     if (actionStr.equals("ShowBook")) {
                        this.scheduleItem.showBook = true;
                     } else if (actionStr.equals("ShowAddToWaitingList")) {
                        this.scheduleItem.showAddToWaitingList = true;
                     } else if (actionStr.equals("ShowRemoveFromWaitingList")) {
                        this.scheduleItem.showRemoveFromWaitList = true;
                     } else if (actionStr.equals("ShowCancelBooking")) {
                        this.scheduleItem.showCancel = true;
                     }
                  }
               } catch (JSONException e) {
               }

               try {
                  String activeOrderIdentifier = jsonBody.getString("activeOrderIdentifier");
                  this.scheduleItem.activeOrderIdentifier = activeOrderIdentifier;
               } catch (JSONException e) {
               }

               LegendScheduleItem item;
               // Checkout is shown only for a RESERVED booking that has an active order
               // identifier.
               if (this.scheduleItem.getBookingStatus() == BookingStatus.RESERVED) {
                  item = this.scheduleItem;
                  if (item.activeOrderIdentifier != null) {
                     item.showCheckout = true;
                  }
               }
            } catch (JSONException e) {
            }
         } catch (NullPointerException e) {
            e.printStackTrace();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (NullPointerException e) {
         e.printStackTrace();
      }

      // A response without the reservation it is for fails, as there is no item to show.
      if (this.scheduleItem == null) {
         // Code 1004 is the same code LoginRequest sets when it has no result to return.
         getError().setCode(1004);
         notifyFailure(getError());
         return;
      }
      this.callback.onSuccess(this, this);
   }
}
