/*
 * Handles dialog button taps from the details screen by action number. 0 opens login and 1 sends
 * the after-booking event. Any other number cancels the current item's booking: it shows progress,
 * builds a cancel request tied to bookingResultHandler, fills in the session and provider, and
 * executes it.
 */
package app.booking2;

import android.content.DialogInterface;

import app.booking3.BookingState;
import app.booking3.CancelBookingRequest;
import app.club.AppSettings;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.ThemeStyle;

public final class ScheduleDetailsDialogClickListener implements DialogInterface.OnClickListener {
	public final GSActivityScheduleDetails details;
	public final int action;

	public ScheduleDetailsDialogClickListener(GSActivityScheduleDetails details, int action) {
		this.action = action;
		this.details = details;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (action) {
		case 0:
			int x = GSActivityScheduleDetails.DEFAULT_ZERO;
			details.openLogin();
			break;
		case 1:
			details.sendEvent("AFTER_SUCCESSFULL_BOOKING", details);
			break;
		default:
			x = GSActivityScheduleDetails.DEFAULT_ZERO;
			details.showProgress();
			CancelBookingRequest handler = new CancelBookingRequest(details.bookingResultHandler);
			BookingState state = BookingState.Booked;
			handler.url = io.realm.j_2.i(AppSettings.getInstance().getGsApi(), "/api/cancel");
			handler.authMode = 1;
			// The session id comes from scheduleItem, so this path needs a current item; with
			// none, it throws before the request runs.
			handler.putString2("sessionId", details.scheduleItem.getId());
			handler.userKey = details.getModule().getProviderIdAsString();
			// A linked member id is sent only when the style supports linked-member booking and
			// globalInfo enables it. The item's memberId wins, with the list screen's static
			// linkedMemberId as fallback. With neither, the request is sent without the id.
			if (ThemeStyle.getGsStyle().supportsLinkedMemberBooking() && details.globalInfo != null && details.globalInfo.isLinkedMemberBookingsEnabled()) {
				String memberId = details.scheduleItem.memberId == null ? null : details.scheduleItem.memberId;
				if (memberId == null && GSActivityScheduleList.linkedMemberId != null) {
					memberId = GSActivityScheduleList.linkedMemberId;
				}
				if (memberId != null) {
					handler.putString2("LinkedMemberId", memberId);
				}
			}
			handler.execute();
			break;
		}
	}
}
