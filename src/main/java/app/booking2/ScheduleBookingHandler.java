/*
 * Receives API, bridge and grant callbacks for a GSActivityScheduleDetails screen and forwards
 * each one into that screen. Request results move onto the UI thread through ListSuccessUpdater
 * and ListErrorUpdater. onResult hides progress, then acts on the screen's pendingAction. A Book
 * action sends an activity or class booking request, or opens login when there is no session. An
 * UpdatePrice action refreshes the slot price. In every case pendingAction is then reset to None.
 */
package app.booking2;

import app.api.request.BookingListRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking3.BookingRequest;
import app.booking3.BookingStatus;
import app.booking3.SessionListRequest;
import app.club.AppSettings;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;
import io.realm.j_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleBookingHandler implements Callback, BridgeCallback {
    public final GSActivityScheduleDetails details;

    public ScheduleBookingHandler(final GSActivityScheduleDetails details) {
        this.details = details;
    }

    /**
     * Wraps the status string in a DeepLinkInfo flagged as a licence check and routes it through
     * the screen's deep-link handling, with null as the second argument.
     */
    @Override
    public void onStatus(final String s) {
        final DeepLinkInfo info = new DeepLinkInfo(s);
        info.isLicenceCheck = true;
        this.details.handleDeepLink(info, null);
    }

    @Override
    public void onPayload(final String tokenId, final String payload) {
        this.details.showAlertDialog(tokenId, payload, null);
    }

    /**
     * true shows the progress indicator and false hides it.
     */
    @Override
    public void onGranted(final boolean granted) {
        if (granted) this.details.showProgress();
        else this.details.hideProgress();
    }

    @Override
    public void onMessage(final String s) {
    }

    /**
     * Triggers a rebuild of the screen's options menu.
     */
    @Override
    public void onClose() {
        this.details.invalidateOptionsMenu();
    }

    /**
     * The response is cast to SessionListRequest; any other type throws ClassCastException before
     * the UI update is posted.
     */
    @Override
    public void onSuccess(final BaseRequest request, final Object response) {
        final SessionListRequest extendedResponse = (SessionListRequest) response;
        this.details.runOnUiThread(new ListSuccessUpdater(this, extendedResponse, request));
    }

    @Override
    public void onFailure2(final BaseRequest request, final ApiError error) {
        this.details.runOnUiThread(new ListErrorUpdater(this, error, request));
    }

    @Override
    public void onResult(final GrantResponse grant) {
        final GSActivityScheduleDetails self = this.details;

        self.hideProgress();
        self.invalidateOptionsMenu();

        if (self.pendingAction == GSActivityScheduleDetails.PendingAction.Book) {
            if (self.hasSession()) {

                // Activity details (type 333) without the activity party-booking preference use
                // the single-activity endpoint. In that case a missing slot sends nothing.
                if ((self.detailType == 333) && (!(ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false)))) {
                    if (self.scheduleItem.getSlot() != null) {
                        final BookingListRequest apiQuery = new BookingListRequest(self.secondaryClickHandler, 0);
                        apiQuery.extra = null;
                        apiQuery.url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/activity/book");
                        apiQuery.method = 1;
                        apiQuery.authMode = 1;
                        apiQuery.putString2("activityId", self.scheduleItem.getId());
                        apiQuery.putString2("bookableItemId", self.scheduleItem.getSlot().getBookableItem().bookableId);
                        apiQuery.putLong("startTimeUTC", self.scheduleItem.getSlot().getStartTime());
                        if (GSActivityScheduleList.linkedMemberId != null) {
                            apiQuery.putString2("bookForLinkedMemberId", GSActivityScheduleList.linkedMemberId);
                        }
                        apiQuery.userKey = self.getModule().getProviderIdAsString();
                        apiQuery.execute();
                        // Progress is shown only after the request has started, and only when a
                        // slot existed.
                        self.showProgress();
                    }

                } else if ((self.detailType != 333) || (self.scheduleItem.getSlot() != null)) {
                    self.showProgress();
                    final BookingRequest apiQuery = new BookingRequest(self.primaryClickHandler);
                    apiQuery.bookingStatus = BookingStatus.None;
                    apiQuery.paymentRequired = false;
                    apiQuery.url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/Book");
                    apiQuery.method = 1;
                    apiQuery.authMode = 1;
                    apiQuery.wrapperKey = null;

                    // Either party-booking preference switches the body to an items array that
                    // holds one JSON object; otherwise only sessionId is sent.
                    if (ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false) || (ThemeStyle.getGsStyle().getPreferences().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY", false))) {
                        final JSONObject object = new JSONObject();

                        try {
                            object.put("includeKeyBookee", self.scheduleItem.isIncludedMe());

                            final JSONArray jArray = new JSONArray();
                            JSONObject jGroup;
                            AddOnOption aoo;
                            // Only addons with a selected count above zero are sent. Options A
                            // with 2 and B with 0 give addons [{id: A, count: 2}], and the addons
                            // key is left out when none are selected.
                            for (int i = 0; i < self.scheduleItem.getAddonOptions().size(); ++i) {
                                aoo = self.scheduleItem.getAddonOptions().get(i);

                                if (aoo.getSelectedCount() > 0) {
                                    jGroup = new JSONObject();
                                    jGroup.put("id", aoo.getId());
                                    jGroup.put("count", aoo.getSelectedCount());
                                    jArray.put(jGroup);
                                }
                            }
                            if (jArray.length() > 0) {
                                object.put("addons", jArray);
                            }

                            // Activity bookings nest activityId, bookableItemId and startTimeUTC
                            // under activity, while class bookings send the item id as sessionId.
                            if (self.detailType == 333) { /*ACTIVITY*/
                                object.put("type", "activity");

                                final JSONObject tempObj = new JSONObject();

                                tempObj.put("activityId", self.scheduleItem.getId());
                                tempObj.put("bookableItemId", self.scheduleItem.getSlot().getBookableItem().bookableId);
                                tempObj.put("startTimeUTC", self.scheduleItem.getSlot().getStartTime());

                                object.put("activity", tempObj);
                            } else { /*CLASS*/
                                object.put("type", "class");
                                object.put("sessionId", self.scheduleItem.getId());
                            }

                            if (GSActivityScheduleList.linkedMemberId != null) {
                                object.put("bookForLinkedMemberId", GSActivityScheduleList.linkedMemberId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONArray arr = new JSONArray();
                        arr.put(object);

                        apiQuery.putArray("items", arr);
                        // The one-element items array is sent with the form-urlencoded body
                        // format.
                        apiQuery.bodyFormat = app.api3.BodyFormat.xWwwFormUrlencoded;

                    } else {
                        apiQuery.putString2("sessionId", self.scheduleItem.getId());
                    }

                    apiQuery.userKey = self.getModule().getProviderIdAsString();
                    apiQuery.execute();
                }
            } else {
                self.openLogin();
            }
        }
        if (self.pendingAction == GSActivityScheduleDetails.PendingAction.UpdatePrice) {
            self.fetchSlotPrice();
        }
        // Reset in every case, so a later grant result does not repeat the same booking or price
        // fetch.
        self.pendingAction = GSActivityScheduleDetails.PendingAction.None;
    }
}
