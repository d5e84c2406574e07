/*
 * Runs on the UI thread after a list request fails. It stops the progress indicator, tells the
 * user about the error, then records a failure analytics event with the error and the request URL.
 * Without a current schedule item the error becomes a flash message; with one it becomes an error
 * dialog.
 */
package app.booking2;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.booking3.ApiRequest;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ApiResultCode;

public final class ListErrorUpdater implements Runnable {
	public final ScheduleBookingHandler holder;
	public final ApiError error;
	public final BaseRequest request;

	public ListErrorUpdater(ScheduleBookingHandler holder, ApiError newInstance, BaseRequest request) {
		this.holder = holder;
		this.error = newInstance;
		this.request = request;
	}

	@Override
	public void run() {
		GSActivityScheduleDetails details = holder.details;
		details.hideProgress();
		if (details.scheduleItem == null) {
			// Code 1005 shows the generic expired text with no title and flag false only when
			// single-class info is unsupported and the module is not GS_LIST. Every other case
			// shows the server's error and description with flag true.
			if (!ThemeStyle.getGsStyle().supportsSingleClassInfo() && details.getModule().getType() != Module.ModuleType.GS_LIST
					&& error.getCode() == 1005) {
				GSActivityScheduleDetails.showFlashMessage(details, null, App.instance.getString(R.string.resultExpired), false);
			} else {
				GSActivityScheduleDetails.showFlashMessage(details, error.getError(), error.getDescription(), true);
			}
		} else {
			GSActivityScheduleDetails.showErrorDialog(details, error);
		}
		GSActivityScheduleDetails.sendBookingAnalyticsWithError(details, ApiResultCode.LIST_ERROR, error.getDescription(),
                request.url);
		// The cast needs the failed request to be an ApiRequest; any other BaseRequest throws
		// here, after the user has already been shown the error.
		AnalyticsEventRecorder recorder = details.getRequestRecorder((ApiRequest)request);
		recorder.putHeadParam(AnalyticsEvent.GS_SINGLE_CLASS_FAILURE.getValue(), "eventType");
		recorder.addErrorParams(error);
		// Source id and item details are added only when an item with an id exists, so a failure
		// before any item loaded still records a bare event.
		if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
			recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
			details.putItemDetail(details.scheduleItem, recorder);
		}
		recorder.recordEvent();
		recorder.flushEvents();
	}
}
