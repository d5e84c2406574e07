/*
 * Handles taps on the schedule detail screen, with kind choosing the action. Kind 0 shares, 1 adds
 * to the calendar, 2 toggles the favourite record in Realm, and any other kind opens the spot view
 * for a booked item. The favourite toggle opens a fresh default Realm into detail.realm, writes
 * inside a transaction, commits and closes it. It then records and flushes an analytics event for
 * the change.
 */
package app.schedule2;

import android.view.View;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.BookingStatus;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ClubRecord;

import io.realm.Realm;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScheduleClickListener implements View.OnClickListener {

    public final int kind;
    public final MFActivityScheduleDetail detail;

    public ScheduleClickListener(MFActivityScheduleDetail mFActivityScheduleDetail, int i) {
        this.kind = i;
        this.detail = mFActivityScheduleDetail;
    }


    @Override
    public final void onClick(View view) {

        int kind = this.kind;
        MFActivityScheduleDetail detail = this.detail;
        AnalyticsEventRecorder analyticsRecorder;
        switch (kind) {
            case 0:
                detail.didClickOnShareButton(null);
                return;
            case 1:
                detail.didClickOnAddToCalender(null);
                break;

            case 2:

                RealmObject findFavouriteRecord = detail.findFavouriteRecord();

                // An existing record means the item is already a favourite, so the tap removes it;
                // otherwise a new record is created.
                if (findFavouriteRecord != null) {

                    App app = App.instance;
                    detail.realm = Realm.getDefaultInstance();
                    // deleteFromRealm must run inside a write transaction, and the commit must
                    // come before close.
                    detail.realm.beginTransaction();
                    findFavouriteRecord.deleteFromRealm();
                    detail.realm.commitTransaction();
                    detail.realm.close();

                    analyticsRecorder = detail.getAnalyticsRecorder();
                    analyticsRecorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_FAVOURITE_REMOVED.getValue(), "eventType");
                    analyticsRecorder.putHeadParam(detail.scheduleItem.getId(), "sourceId");
                    analyticsRecorder.putHeadParam(detail.scheduleItem.getActivityId(), "activityId");
                    detail.fillItemParams(detail.scheduleItem, analyticsRecorder, detail.fromEventTypeDetail);
                    analyticsRecorder.recordEvent();

                    analyticsRecorder.flushEvents();

                } else {
                    App app = App.instance;
                    detail.realm = Realm.getDefaultInstance();
                    detail.realm.beginTransaction();
                    // The new record is filled while the transaction is open: the title as name,
                    // the item type id as id and the site name as primary label.
                    ClubRecord clubRecord = (ClubRecord) detail.realm.v();
                    clubRecord.schemaVersion = 2;
                    clubRecord.realmSet$name(detail.scheduleItem.getTitle());
                    clubRecord.realmSet$id(detail.scheduleItem.getType().id);
                    clubRecord.setPrimaryLabel(detail.scheduleItem.getSite().getName());
                    try {
                        // The secondary label is the module's favourite filters JSON with
                        // "includeTypes" set to this type id and "Clubs" set to an empty array. If
                        // parsing or the cast fails, the exception is swallowed and the record is
                        // committed without a secondary label.
                        if (detail.getModule() != null) {
                            JSONObject jSONObject = new JSONObject(((MFBookingModule) detail.getModule()).getFavouriteFilters());
                            JSONArray jSONArray = new JSONArray();
                            jSONArray.put(detail.scheduleItem.getType().id);
                            JSONArray jSONArray2 = new JSONArray();
                            jSONObject.put("includeTypes", jSONArray);
                            jSONObject.put("Clubs", jSONArray2);
                            clubRecord.setSecondaryLabel(jSONObject.toString());
                        }
                    } catch (Exception e) {
                    }
                    detail.realm.commitTransaction();
                    // setupFavouriteButton runs once after the commit and again after the close.
                    detail.setupFavouriteButton();
                    detail.realm.close();
                    detail.setupFavouriteButton();

                    // Tags the event the same way as a removal: event type, source id and activity
                    // id, then item params, record and flush.
                    AnalyticsEventRecorder recorder = detail.getAnalyticsRecorder();
                    recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_FAVOURITE_ADDED.getValue(), "eventType");
                    recorder.putHeadParam(detail.scheduleItem.getId(), "sourceId");
                    recorder.putHeadParam(detail.scheduleItem.getActivityId(), "activityId");
                    detail.fillItemParams(detail.scheduleItem, recorder, detail.fromEventTypeDetail);
                    recorder.recordEvent();

                    recorder.flushEvents();
                }
                return;
            default:
                MFScheduleItem mFScheduleItem = detail.scheduleItem;
                // Only booked items react; for any other status the tap does nothing, and request
                // errors are only printed.
                if (mFScheduleItem.bookingStatus == BookingStatus.BOOKED) {
                    try {
                        detail.performApiRequest(mFScheduleItem.spotItemCellData.getSpotViewAction(), null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
        }
    }

}
