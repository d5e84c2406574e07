/*
 * Runs on the UI thread after a session list loads. It stores the global info and swaps in the
 * fresh copy of the item the screen shows, matching by detailId. It then either refreshes the
 * screen or reports that the item was not found. Finally it hides progress, sends list and detail
 * analytics, and updates the linked-member button.
 */
package app.booking2;

import app.api3.BaseRequest;
import app.booking3.SessionListRequest;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.ApiResultCode;

import java.util.ArrayList;

public final class ListSuccessUpdater implements Runnable {

	public final ScheduleBookingHandler holder;
	public final SessionListRequest response;
	public final BaseRequest request;

	public ListSuccessUpdater(ScheduleBookingHandler holder, SessionListRequest response, BaseRequest request) {
		this.holder = holder;
		this.response = response;
		this.request = request;
	}

	@Override
	public void run() {
		GSActivityScheduleDetails details = holder.details;
		// detailId is first taken from the item on screen, so a shown item is matched by its own
		// id; with no item, the previously set detailId is used.
		if (details.scheduleItem != null) {
			details.detailId = details.scheduleItem.getId();
		}
		GSGlobalInfo gsGlobalInfo = response.globalInfo;
		details.globalInfo = gsGlobalInfo;

		ArrayList<GSScheduleItem> schedules = response.sessions;
		// A session with a null id throws at equals. If several sessions share the id, each match
		// overwrites scheduleItem, so the last one wins.
		for (GSScheduleItem sch : schedules) {

			if (sch.getId().equals(details.detailId)) {
				// Loyalty and cashless choices are copied from the old item only when the new one
				// can still be booked or paid, so the user's selections survive the reload.
				if (details.scheduleItem != null && ((sch.isShowBook() || sch.isShowPay()))) {
					sch.setSelectedLoyalty(details.scheduleItem.getSelectedLoyalty());
					sch.setSelectedCashLess(details.scheduleItem.getSelectedCashLess());
					sch.setEnableCashlessInInterface(details.scheduleItem.isEnableCashlessInInterface());
					sch.setEnableLoyaltyInInterface(details.scheduleItem.isEnableLoyaltyInInterface());
				}
				details.scheduleItem = sch;
			}
		}
		// An item that was already shown but is absent from the new list stays in place and is
		// refreshed. scheduleItem is null only when nothing was shown and nothing matched.
		if (details.scheduleItem != null) {
			details.refreshView();
		} else {
			if ((!ThemeStyle.getGsStyle().supportsSingleClassInfo()) && details.getModule().getType() != Module.ModuleType.GS_LIST) {
				GSActivityScheduleDetails.showFlashMessage(details, null, App.instance.getString(R.string.resultExpired), false);
			} else {
				GSActivityScheduleDetails.showFlashMessage(details, App.instance.getString(R.string.not_found), App.instance.getString(R.string.not_found_desc), true);
			}
		}
		details.hideProgress();
		GSActivityScheduleDetails.sendBookingAnalytics(details, ApiResultCode.LIST_SUCCESS, request.url);
		details.sendDetailAnalytics(request);
		details.updateLinkedMemberButton();
	}
}
