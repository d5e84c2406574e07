/*
 * Builds the analytics recorders for the event-type screens. A subclass passes an activity type to
 * the constructor, and createAnalyticsEvent builds an event-type recorder only for type 0; any
 * other type uses the base activity's recorder. addEventParams then adds either one event's item
 * details or, when no event is given, the module's filter JSON to that recorder's detail section.
 */
package com.albelix.eventTypeList;

import app.account.ApiUser;
import app.account.LoginProvider;

import com.albelix.module.EventTypeModule;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventTypeActivity extends BaseActivity {

    /**
     * Fixed at construction and read only by createAnalyticsEvent; both screens in this package
     * pass 0.
     */
    public final int activityType;

    public BaseEventTypeActivity(int activityType){
        super();
        this.activityType = activityType;
    }

    @Override
    public AnalyticsEventRecorder createAnalyticsEvent() {

        AnalyticsEventRecorder recorder;

        // Only type 0 gets the event-type recorder; any other value returns the base activity's
        // recorder as it comes.
        switch (activityType){
            case 0:
                recorder = new AnalyticsEventRecorder();

                // getModule must return an EventTypeModule on this path, or the cast throws
                // ClassCastException.
                recorder.module = (EventTypeModule) getModule();

                recorder.putHeadParam(((EventTypeModule)getModule()).getProviderIdAsString(),"externalIdentityProvider");

                recorder.putHeadParam(new Integer(getSourceInfo().getSourceType().intValue()),"sourceTypeId");

                // The user name is added only when an account for the BL provider exists;
                // otherwise the externalIdentityId header is left out.
                ApiUser user = ApiUser.findByProvider(LoginProvider.BL);
                if (user != null){
                    recorder.putHeadParam(user.getUsername(),"externalIdentityId");
                }

                JSONObject  object = new JSONObject();

                // The filter detail starts as an empty JSON object; addEventParams puts the
                // module's filters under the same "filter" key when it is called without an event.
                recorder.putDetailParam(object,"filter");

                EventTypeModule newsModule = (EventTypeModule) getModule();

                break;
            default: return  super.createAnalyticsEvent();
        }

        return recorder;
    }

    /**
     * With an event, records its id and name, plus its category id wrapped as {"id": ...} under
     * "type" when a category exists. With null, parses the module's filter string instead; a
     * malformed string is ignored and nothing is added.
     */
    public void addEventParams(Event event, AnalyticsEventRecorder recorder) {
        HashMap<String, Object> itemDetail = new HashMap<>();

        if (event != null){
            itemDetail.put("itemId", event.getId());
            itemDetail.put("itemName",event.getName());

            if (event.getCategory() != null) {
                JSONObject eventJsonObject = new JSONObject();

                try {
                    eventJsonObject.put("id",event.getCategory().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                itemDetail.put("type",eventJsonObject);
            }
            recorder.putDetailParam(itemDetail,"itemDetail");
        } else {
            EventTypeModule newsModule = (EventTypeModule) getModule();
            if (newsModule != null){
                try {
                    JSONObject filterObject = new JSONObject( newsModule.getFilters());
                    recorder.putDetailParam(filterObject,"filter");
                } catch (JSONException e){}
            }
        }

    }
}
