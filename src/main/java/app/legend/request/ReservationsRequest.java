/*
 * Fetches the reservations of one contact and turns each entry into a LegendScheduleItem carrying
 * its booking status and the actions the server offers. Entries without a reservationFor object
 * are dropped, as are cancelled ones and those whose bookable type is neither a class nor an
 * activity. On success the callback gets the reservations list itself. An ERROR_RESPONSE code from
 * the base class goes to the failure callback, with no-reservations texts when the code is 1008.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReservationsRequest extends LegendRequest {

    /**
     * Filled only by appending, so running the same request again adds to the entries already
     * here.
     */
    public final ArrayList<LegendScheduleItem> reservations = new ArrayList<LegendScheduleItem>();

    public ReservationsRequest(String url, String contactId, Callback callback) {
        super(url, callback);
        // The contact path is appended to the URL that the base constructor stored.
        this.url = this.url + "/contacts/" + contactId + "/reservations";
    }

    @Override
    public final void notifyFailure(ApiError error) {
        // The texts go on this request's own error, which is the object handleSuccessResponse
        // passes in.
        if (error.getCode() == 1008) {
            //sets no bookings
            getError().setError(App.instance.getString(R.string.legend_no_reservations));
            getError().setDescription(App.instance.getString(R.string.legend_no_reservations_message));
        }
        if (callback != null) callback.onFailure2(ReservationsRequest.this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        JSONArray jsonItems;
        super.handleSuccessResponse(response);
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        try {
            jsonItems = response.getJSONArray("data");
            final int length = jsonItems.length();
            for (int i = 0 ; i < length ; i++) {
                // getJSONObject throws for an entry that is not an object; that JSONException
                // leaves the loop, keeping the entries read so far, and success is still reported.
                JSONObject jsonItem = jsonItems.getJSONObject(i);
                // An entry without "reservationFor" is skipped and the remaining entries are still read.
                final JSONObject jsonReserved = jsonItem.optJSONObject("reservationFor");
                if (jsonReserved == null) {
                    continue;
                }
                try {
                    // The item is built from the nested reservationFor object, while status,
                    // actions and ids are read from the outer entry.
                    LegendScheduleItem item = new LegendScheduleItem(jsonReserved);

                    //Hide cancelled bookings
                    try {
                        String resStatus = jsonItem.getString("reservationStatus");
                        // The match ignores case, so any capitalisation of Cancelled is hidden,
                        // and this continue moves on to the next entry.
                        if (resStatus.equalsIgnoreCase("Cancelled")) {
                            continue;
                        }
                        item.setBookingStatusFromString(resStatus);
                    } catch (JSONException e) {
                        // reservation status not present
                    }

                    //Read in potentialAction array - for booking options
                    try {
                        JSONArray actionStrings = jsonItem.getJSONArray("potentialAction");
                        for (int j = 0 ; j < actionStrings.length(); j++) {
                            String str = actionStrings.getString(j);
                            // Action names must match exactly; unknown names are ignored, and here
                            // flags are only ever set to true.
                            if (str.equals("ShowBook")) {
                                item.showBook = true;
                            } else if (str.equals("ShowAddToWaitingList")) {
                                item.showAddToWaitingList = true;
                            } else if (str.equals("ShowRemoveFromWaitingList")) {
                                item.showRemoveFromWaitList = true;
                            } else if (str.equals("ShowCancelBooking")) {
                                item.showCancel = true;
                            }
                        }
                    } catch (JSONException e) {
                        // no potential actions present
                    }

                    // set show checkout if booking status is Reserved and activeOrderIdentifier is not null
                    try {
                        String reservationId = jsonItem.getString("identifier");
                        item.setReservationId(reservationId);
                    } catch (JSONException e) {
                        // reservation id not present
                    }
                    try {
                        String activeOrderId = jsonItem.getString("activeOrderIdentifier");
                        item.activeOrderIdentifier = activeOrderId;
                    } catch (JSONException e) {
                        // if no activeOrderIdentifier, then there is no current saved order
                    }

                    // Example: a status that maps to RESERVED together with an
                    // activeOrderIdentifier sets showCheckout; RESERVED without one, or any other
                    // status, leaves the flag as the item already had it.
                    if (item.getBookingStatus() == BookingStatus.RESERVED && item.activeOrderIdentifier != null) {
                        // there is a saved order for this order - show checkout icon
                        item.showCheckout = true;
                    }

                    // Every entry not marked as a guest is flagged as the contact's own booking.
                    if (!item.isGuest) {
                        item.setContactMember(true);
                    }

                    //filter out items that aren't activities or classes
                    LegendActivityScheduleDetails.DetailType itemType = item.getBookableItemType();
                    if (itemType == LegendActivityScheduleDetails.DetailType.CLASS || itemType == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
                        reservations.add(item);
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building one item drops only that entry, and
                    // the loop goes on.
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // An empty list, for example when every entry was cancelled, is still reported as success,
        // not as a 1008 failure.
        if (callback != null) callback.onSuccess(ReservationsRequest.this, reservations);
    }
}
