package app.api.request;

import app.activities.ActivityListResult;
import app.api3.Callback;

import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.GSActivityModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the GS activity list ("activities"). Activities of one site share one Site2 and those of
 * one type one ActivityRef, so switching a site on or off in the filter applies to all its
 * activities; every site and type starts enabled. The callback gets an ActivityListResult whose
 * groupingOptions are the sites, entries the types and allItems the activities.
 */
public final class ActivityListRequest extends BookingResponse {
    public ArrayList<Site2> sites;
    public ArrayList<ActivityRef> types;
    public ArrayList<GSScheduleItem> activities;
    public GSActivityModule module;
    public int requestType;
    public String providerId;

    public ActivityListRequest(Callback callback) {
        super(callback);
    }

    @Override
    public Object parse(JSONObject response) {
        readItems(response);
        if (sites == null) {
            sites = new ArrayList<>();
        }
        if (types == null) {
            types = new ArrayList<>();
        }
        if (activities == null) {
            activities = new ArrayList<>();
        }
        JSONArray list = response.optJSONArray("activities");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject activity = list.optJSONObject(i);
            if (activity == null) {
                continue;
            }
            GSScheduleItem item = new GSScheduleItem();
            item.readFromActivity(activity);
            if (item.getSite() != null) {
                item.setSite(sharedSite(item.getSite()));
            }
            if (item.getType() != null) {
                item.setType(sharedType(item.getType()));
            }
            activities.add(item);
        }
        ActivityListResult result = new ActivityListResult();
        result.groupingOptions = new ArrayList<>(sites);
        result.entries = new ArrayList<>(types);
        result.allItems = activities;
        result.globalInfo = globalInfo;
        return result;
    }

    private Site2 sharedSite(Site2 site) {
        for (Site2 known : sites) {
            if (known.id != null && known.id.equals(site.id)) {
                return known;
            }
        }
        site.enabled = true;
        sites.add(site);
        return site;
    }

    private ActivityRef sharedType(ActivityRef type) {
        for (ActivityRef known : types) {
            if (known.id != null && known.id.equals(type.id)) {
                return known;
            }
        }
        type.enabled = true;
        types.add(type);
        return type;
    }
}
