/*
 * Routes taps on the schedule-details screen to an action chosen by the number fixed at
 * construction. Most numbers forward to a didClickOn method of the screen. The add-on dialog's OK,
 * the linked-member picker and the favourite toggle are handled inline. The favourite toggle reads
 * and writes the local gsFavourites table through the helper and records a removal or addition
 * analytics event.
 */
package app.booking2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.session.p_2;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppDatabaseHelper;

import java.util.ArrayList;

public final class ScheduleDetailsClickListener implements View.OnClickListener {
	public final GSActivityScheduleDetails details;
	public final int action;

	public ScheduleDetailsClickListener(GSActivityScheduleDetails details, int action) {
		this.action = action;
		this.details = details;
	}

	@Override
	public void onClick(View view) {
		GSActivityScheduleDetails details = this.details;
		switch (action) {
		case 0: //addOnDialogOkClicked
		{
			// Seats are counted as one for the member when includeMe is set, plus every option's
			// temporary count. For example, includeMe with options at 2 and 0 gives 3 seats.
			boolean isSelected = details.includeMe;
			int selectedSlots = details.includeMe ? 1 : 0;
			ArrayList tempAddOnOptions = details.selectedOptions;
			for (int j = 0; j < tempAddOnOptions.size(); j++) {
				AddOnOption option = (AddOnOption) tempAddOnOptions.get(j);
				if (option.getTempSelectedCount() != 0) {
					isSelected = true;
					selectedSlots += option.getTempSelectedCount();
				}
			}
			// Selecting nothing shows one centred toast, and asking for more seats than
			// slotsAvailable shows another; in both cases the dialog stays open and nothing is
			// committed.
			if (!isSelected) {
				Toast toast1 = Toast.makeText(App.instance.getApplicationContext(),
						App.instance.getApplicationContext().getResources().getString(R.string.selectMemberValidationMessages),
						Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
			} else if (details.scheduleItem.slotsAvailable < selectedSlots) {
				Toast toast1 = Toast.makeText(App.instance.getApplicationContext(),
						App.instance.getApplicationContext().getResources().getString(R.string.select_not_more_than_seat_availability),
						Toast.LENGTH_SHORT);
				toast1.setGravity(Gravity.CENTER, 0, 0);
				toast1.show();
			} else {
				details.scheduleItem.setIncludedMe(details.includeMe);
				// The first option was counted toward the seat total but is removed before the
				// temporary counts become real selections. remove(0) needs a non-empty list.
				tempAddOnOptions.remove(0);
				for (int i = 0; i < tempAddOnOptions.size(); i++) {
					AddOnOption option = (AddOnOption) tempAddOnOptions.get(i);
					option.setSelectedCount(option.getTempSelectedCount());
				}
				details.addOnDialog.dismiss();
				details.refreshView();
			}
		}
		break;
		case 1:
			details.addOnDialog.dismiss();
			break;
		case 2:
		{
			// Any exception while loading linked members or showing the dialog is swallowed, so
			// the tap then does nothing.
			try {
				ArrayList selectionWithSelf = details.loadLinkedMembers();
				details.getModule();
				LinkedMemberDialog dialog = new LinkedMemberDialog(selectionWithSelf);
				dialog.show(details.getSupportFragmentManager(), dialog.DIALOG_TAG);
			} catch (Exception e) {
			}
		}
		break;
		case 3:
			details.didClickOnMainActionButton(null);
			break;
		case 4:
			details.didClickOnCancelButton(null);
			break;
		case 5:
			details.didClickOnShareButton(null);
			break;
		case 6:
			details.didClickOnAddToCalender(null);
			break;
		case 7: {
			p_2 dbhelper = new p_2(details);
			// The result of J on the current item chooses the branch: true takes the removal path,
			// false takes the insert path.
			boolean isFavourite = dbhelper.J(details.scheduleItem);
			if (isFavourite) {
				dbhelper.y(details.scheduleItem);
				AnalyticsEventRecorder recorder = details.createAnalyticsEvent();
				recorder.putHeadParam(AnalyticsEvent.GS_FAVOURITE_REMOVED.getValue(), "eventType");
				recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
				if (details.scheduleItem.getActivityId() != null) {
					recorder.putHeadParam(details.scheduleItem.getActivityId(), "activityId");
				} else {
					recorder.putHeadParam(details.scheduleItem.getId(), "activityId");
				}
				details.putItemDetail(details.scheduleItem, recorder);
				recorder.recordEvent();
				recorder.flushEvents();
			} else {
				GSScheduleItem item = details.scheduleItem;
				// The writable database is opened from secondaryRef and kept in primaryRef for the
				// insert and query below. The helper is closed after the try whether or not the
				// try failed.
				dbhelper.primaryRef = ((AppDatabaseHelper) dbhelper.secondaryRef).getWritableDatabase();
				boolean added = false;
				try {
					ContentValues values = new ContentValues();
					// Items without an activity id are stored under their own id, the same
					// fallback used for the analytics activityId.
					if (item.getActivityId() != null) {
						values.put("activityId", item.getActivityId());
					} else {
						values.put("activityId", item.getId());
					}
					values.put("activityName", item.getTitle());
					values.put("siteId", item.getSite().id);
					values.put("siteName", item.getSite().name);
					values.put("typeId", item.getType().id);
					values.put("typeName", item.getType().name);
					values.put("reservationId", item.getReservationId());

					// insert returns the new row id, or -1 on failure; the row is then read back
					// by that id. Any exception in this block, such as a null site or type, is
					// swallowed. A failure after a successful insert therefore still leaves added
					// true.
					long tempItem = ((SQLiteDatabase) dbhelper.primaryRef).insert("gsFavourites", null, values);
					added = tempItem != -1;
					Cursor cursor = ((SQLiteDatabase) dbhelper.primaryRef).query("gsFavourites", (String[]) dbhelper.tertiaryRef,
                            "id = " + tempItem, null, null, null, null);
					cursor.moveToFirst();
					p_2.u(cursor);
					cursor.close();
				} catch (Exception e) {
				}
				((AppDatabaseHelper) dbhelper.secondaryRef).close();
				// The added event is recorded only when the insert succeeded.
				if (!added) {
					break;
				}
				AnalyticsEventRecorder recorder = details.createAnalyticsEvent();
				recorder.putHeadParam(AnalyticsEvent.GS_FAVOURITE_ADDED.getValue(), "eventType");
				recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
				if (details.scheduleItem.getActivityId() != null) {
					recorder.putHeadParam(details.scheduleItem.getActivityId(), "activityId");
				} else {
					recorder.putHeadParam(details.scheduleItem.getId(), "activityId");
				}
				details.putItemDetail(details.scheduleItem, recorder);
				recorder.recordEvent();
				recorder.flushEvents();
			}
		}
		break;
		case 8:
			details.didClickOnPickAnotherSlot(null);
			break;
		case 9:
			details.didClickOnLoyaltyMinus(null);
			break;
		case 10:
			details.didClickOnLoyaltyPlus(null);
			break;
		case 11:
			details.didClickOnTopUp(null);
			break;
		default:
			// Every number not listed above, including negatives, goes to add-more-item.
			details.didClickOnAddMoreItem(null);
			break;
		}
	}
}
