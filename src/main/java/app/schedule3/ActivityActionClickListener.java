/*
 * Turns a tap on one of the schedule-details screen's buttons into an action, chosen by the action
 * code given at construction. Codes 0, 1 and 2 go to the screen's cancel, share and
 * add-to-calendar handlers, and any code above 3 runs the main action. Code 3 toggles the item as
 * a favourite in the screen's realm and records an analytics event. The listener keeps no state of
 * its own: the favourite toggle works on the screen's realm field, schedule item and module.
 */
package app.schedule3;

import android.view.View;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ClubRecord;

import io.realm.C_2;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityActionClickListener implements View.OnClickListener {
    public final int action;
    public final BLActivityScheduleDetails details;

    public ActivityActionClickListener(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                details.didClickOnCancelButton(null);
                return;
            case 1:
                details.didClickOnShareButton(null);
                return;
            case 2:
                details.didClickOnAddToCalender(null);
                return;
            case 3:
                BLActivityScheduleDetails activity = details;
                // An existing favourite filter means the item is already a favourite, so the tap
                // removes it. Null means it is added instead.
                RealmObject filter = activity.findFavouriteFilter();
                if (filter != null) {
                    App app = App.instance;
                    (activity.realm = C_2.x()).beginTransaction();
                    filter.deleteFromRealm();
                    activity.realm.k();
                    activity.realm.close();
                    // Removal is logged as BL_FAVOURITE_REMOVED with the schedule item id as
                    // sourceId and its activity id, then the item's detail params, and flushEvents
                    // sends it at once.
                    AnalyticsEventRecorder recorder = activity.createAnalyticsRecorder();
                    recorder.putHeadParam(AnalyticsEvent.BL_FAVOURITE_REMOVED.getValue(), "eventType");
                    recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                    recorder.putHeadParam(activity.scheduleItem.getActivityId(), "activityId");
                    ScheduleBaseActivity.fillAnalyticsParams(activity.scheduleItem, recorder);
                    recorder.recordEvent();
                    recorder.flushEvents();
                } else {
                    App app = App.instance;
                    (activity.realm = C_2.x()).beginTransaction();
                    // The new record takes the item title as name, its activity id as id and the
                    // site name as primary label.
                    ClubRecord record = (ClubRecord) activity.realm.v();
                    record.realmSet$name(activity.scheduleItem.getTitle());
                    record.realmSet$id(activity.scheduleItem.getActivityId());
                    record.setPrimaryLabel(activity.scheduleItem.getSite().getName());
                    try {
                        // The secondary label starts from the module's favourite-filter JSON: any
                        // keys it holds are kept, while Activities and Clubs are replaced. For
                        // activity id A7 at site 12 this adds "Activities":["A7"] and
                        // "Clubs":[12]. If the site id is not an integer or the filters do not
                        // parse, the exception is thrown inside the try and the secondary label
                        // stays unset, while the other fields stay written.
                        JSONObject secondaryLabelObj = new JSONObject(((BLModule) activity.getModule()).getFavouriteFilters());
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(activity.scheduleItem.getActivityId());
                        JSONArray clubJsonArray = new JSONArray();
                        clubJsonArray.put(Integer.parseInt(activity.scheduleItem.getSite().getId()));
                        secondaryLabelObj.put("Activities", jsonArray);
                        secondaryLabelObj.put("Clubs", clubJsonArray);
                        record.setSecondaryLabel(secondaryLabelObj.toString());
                    } catch (Exception e) {}
                    activity.realm.k();
                    activity.updateButtons();
                    activity.realm.close();
                    activity.updateButtons();
                    AnalyticsEventRecorder recorder = activity.createAnalyticsRecorder();
                    recorder.putHeadParam(AnalyticsEvent.BL_FAVOURITE_ADDED.getValue(), "eventType");
                    recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                    recorder.putHeadParam(activity.scheduleItem.getActivityId(), "activityId");
                    ScheduleBaseActivity.fillAnalyticsParams(activity.scheduleItem, recorder);
                    recorder.recordEvent();
                    recorder.flushEvents();
                }
                return;
            default:
                details.didClickOnMainActionButton(null);
                return;
        }
    }
}
