/*
 * Dispatches clicks on the schedule details screen by `kind`. Kinds 0 and 1 both run the main
 * action, and 2 and 3 share and add to the calendar with a null view. Kind 4 toggles a favourite
 * stored through `details.realm` and records an analytics event, and 5 shows strike details. Kind
 * 6 opens the slot picker, 7 shows a facility picker, and any other kind opens the cart. Every
 * branch reads state held on the details activity, such as `realm`, `item`, `strikeInfo` and
 * `debts`, at the moment of the click.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartFragment;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.legend.modal.StrikeStatus;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ClubRecord;

import app.booking.adapters.BookableItemsDialogFragment;
import app.parcel.ParcelUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScheduleDetailsClickListener implements View.OnClickListener {
    // Selects which button this listener handles.
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleDetailsClickListener(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LegendActivityScheduleDetails details = this.details;
        switch (kind) {
            case 0:
                details.didClickOnMainActionButton(view);
                return;
            case 1:
                details.didClickOnMainActionButton(view);
                return;
            case 2:
                details.didClickOnShareButton(null);
                return;
            case 3:
                details.didClickOnAddToCalender(null);
                return;
            case 4:
                // Toggle the favourite: delete the stored record if present, otherwise create one.
                io.realm.RealmObject firstr = details.findFavouriteRecord();
                if (details.realm != null && details.realm.isInTransaction()) {
                    details.realm.cancelTransaction(); // a toggle that failed midway left its write open
                }
                if (firstr != null) {
                    App app = App.instance;
                    // `details.realm` is reassigned before the write, and the begin, delete and
                    // close all go through the new value rather than the instance checked above.
                    details.realm = io.realm.C_2.x();
                    details.realm.beginTransaction();
                    // The delete sits inside the transaction begun just above; Realm requires
                    // `deleteFromRealm` to run in a write transaction.
                    firstr.deleteFromRealm();
                    details.realm.k();
                    details.realm.close();
                    // The removal event carries the event type, the item id as `sourceId`, and the
                    // activity identifier (or null when the item has no activity). The recorder is
                    // then passed to `trackItemDetails` before the event is recorded and flushed.
                    AnalyticsEventRecorder recorder = details.createRecorder();
                    recorder.putHeadParam(AnalyticsEvent.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                    recorder.putHeadParam(details.item.getId(), "sourceId");
                    if (details.item.getActivity() != null) {
                        recorder.putHeadParam(details.item.getActivity().getIdentifier(), "activityId");
                    } else {
                        recorder.putHeadParam(null, "activityId");
                    }
                    LegendBaseActivity.trackItemDetails(details.item, null, recorder);
                    recorder.recordEvent();
                    recorder.flushEvents();
                } else {
                    App app = App.instance;
                    details.realm = io.realm.C_2.x();
                    details.realm.beginTransaction();
                    ClubRecord clubRecord = (ClubRecord) details.realm.v();
                    clubRecord.setSchemaVersion(1);
                    // The name comes from the item's activity. An item without an activity
                    // therefore throws here while the write is still open, and the check at the
                    // top of this case cancels that write on the next click.
                    clubRecord.realmSet$name(details.item.getActivity().getName());

                    // Only an `ACTIVITY` detail that has a favourite id stores that id, labelled
                    // "Activity". Every other case, including `ACTIVITY` without a favourite id,
                    // stores the activity identifier labelled "Class".
                    if (details.detailType == LegendActivityScheduleDetails.DetailType.ACTIVITY && details.item.getFavouriteId() != null) {
                        clubRecord.realmSet$id(details.item.getFavouriteId());
                        clubRecord.setQuaternaryLabel("Activity");
                    } else {
                        clubRecord.realmSet$id(details.item.getActivity().getIdentifier());
                        clubRecord.setQuaternaryLabel("Class");
                    }

                    clubRecord.setPrimaryLabel(details.item.getSite().getName());

                    try {
                        // The module's favourite filters are parsed as a JSON object and extended
                        // with single-element `activityIds` and `locationIds` arrays; for example,
                        // activity "A1" at site "S1" adds "activityIds":["A1"] and
                        // "locationIds":["S1"]. A parse error is printed and leaves the secondary
                        // label unset, but the steps after the catch still run.
                        JSONObject filters = new JSONObject(((LegendModule) details.getModule()).getFavouriteFilters());
                        JSONArray activities = new JSONArray();
                        activities.put(details.item.getActivity().getIdentifier());
                        JSONArray sites = new JSONArray();
                        sites.put(details.item.getSite().getId());
                        filters.put("activityIds", activities);
                        filters.put("locationIds", sites);
                        clubRecord.setSecondaryLabel(filters.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    details.realm.k();
                    // `updateFavouriteToggle` runs once while the realm is still open and again
                    // after it is closed.
                    details.updateFavouriteToggle();
                    details.realm.close();
                    details.updateFavouriteToggle();
                    AnalyticsEventRecorder recorder = details.createRecorder();
                    recorder.putHeadParam(AnalyticsEvent.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                    recorder.putHeadParam(details.item.getId(), "sourceId");
                    if (details.item.getActivity() != null) {
                        recorder.putHeadParam(details.item.getActivity().getIdentifier(), "activityId");
                    } else {
                        recorder.putHeadParam(null, "activityId");
                    }
                    LegendBaseActivity.trackItemDetails(details.item, null, recorder);
                    recorder.recordEvent();
                    recorder.flushEvents();
                }
                break;
            case 5:
                // Any exception here is logged and otherwise ignored, so a missing strike status or
                // site leaves the click with no visible result.
                try {
                    BookingDetailsDialog bookingDetailDialog = new BookingDetailsDialog();
                    // The cast unboxes `currentlyBanned`, so a null value throws and is caught
                    // below. When the user is banned, `activeStrikes` is cleared in place on the
                    // shared payload, so the dialog and any later reader of `strikeInfo` see an
                    // empty list.
                    if ((Boolean) ((StrikeStatus) details.strikeInfo.payload).currentlyBanned) {
                        ((ArrayList) ((StrikeStatus) details.strikeInfo.payload).activeStrikes).clear();
                    }
                    // The dialog receives the strike status object itself along with the site's
                    // time zone. A null site throws and is caught.
                    bookingDetailDialog.bookingInfo = (StrikeStatus) details.strikeInfo.payload;
                    bookingDetailDialog.timeZone = details.item.getSite().getTimeZone();
                    bookingDetailDialog.showInManager(details.fragmentManager(), bookingDetailDialog.showTag);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 6:
                LegendActivityScheduleDetails.launchSlotPicker(details);
                return;
            case 7:
                int code = LegendActivityScheduleDetails.DEFAULT_CODE;
                androidx.fragment.app.FragmentManagerWrapper fragmentManager = details.fragmentManager();
                // `getClass()` throws `NullPointerException` when the manager is null, so a
                // missing manager fails before any transaction is built.
                fragmentManager.getClass();
                androidx.fragment.app.TransactionBuilder ft = new androidx.fragment.app.TransactionBuilder(fragmentManager);
                // Any previous picker is removed in the transaction that adds the new picker.
                androidx.fragment.app.AppFragment prev = details.fragmentManager().findFragmentByTag("LegendFacilityPickerDialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                ArrayList<LegendFacility> availableFacilities = details.item.getAvailableFacilities();
                BookableItemsDialogFragment legendFacilityPickerDialogFragment = new BookableItemsDialogFragment();
                Bundle bundleFacilities = new Bundle();
                // The facility list reaches the picker only through its arguments bundle,
                // converted to a `Parcelable` by `ParcelUtils`.
                bundleFacilities.putParcelable("BookableItems", ParcelUtils.toParcelable(availableFacilities));
                legendFacilityPickerDialogFragment.putArguments(bundleFacilities);

                // This branch commits its own transaction instead of calling `showInManager` as
                // case 5 and the default do. It therefore sets `dismissed`, `shownByMe` and
                // `viewDestroyed` itself around the add.
                legendFacilityPickerDialogFragment.dismissed = false;
                legendFacilityPickerDialogFragment.shownByMe = true;
                // The picker is added under "LegendFacilityPickerDialog", the tag the lookup above
                // uses.
                ft.add(0, legendFacilityPickerDialogFragment, "LegendFacilityPickerDialog", 1);
                legendFacilityPickerDialogFragment.viewDestroyed = false;
                // The value returned by `commitInternal` is stored as the picker's `backStackId`.
                legendFacilityPickerDialogFragment.backStackId = ft.commitInternal(false, true);
                return;
            default:
                // Exceptions while building or showing the cart are logged and otherwise ignored.
                try {
                    LegendCartFragment legendCartFragment = new LegendCartFragment();
                    // The cart receives the details' debt list and module as references, set
                    // before it is shown.
                    legendCartFragment.debtItems = details.debts;
                    legendCartFragment.module = (LegendModule) details.getModule();
                    details.item.getSite().getTimeZone();
                    legendCartFragment.showInManager(details.fragmentManager(), legendCartFragment.showTag);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
        }
    }

}
