/*
 * Turns a concepts response into schedule items by pairing each concept with each of its
 * locations, optionally filtered by the activity and location identifiers in mFilter. Each
 * surviving pair becomes an ACTIVITY LegendScheduleItem added to items. As items are built they
 * are grouped into Site and LegendActivityType objects, which findOrCreateSite and
 * findOrCreateActivityType reuse by identifier so each site or type appears once in sites and
 * activityTypes. The caller reads those three lists after onSuccess; an empty items list is
 * reported as error 1005 and a parse failure that still left items as 1004.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendActivityType;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityConceptsRequest extends LegendRequest {
    /**
     * activityTypes, items and sites are not created in this class, so the caller must assign them
     * (and may pre-fill them) before a response is handled; items.size() near the end runs outside
     * any try block.
     */
    public ArrayList activityTypes;
    public ArrayList items;
    /**
     * When null, every concept-location pair is kept; otherwise its activityIds and locationIds
     * arrays are compared, ignoring case, with the concept and location identifiers.
     */
    public JSONObject mFilter;
    public ArrayList sites;

    public ActivityConceptsRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        boolean failed = false;
        super.handleSuccessResponse(response);
        try {
            // getJSONArray throws for a missing concepts, locations or broader key, which ends the
            // whole loop; items built before that point are kept and failed is set.
            JSONArray concepts = response.getJSONArray("concepts");
            for (int i = 0; i < concepts.length(); i++) {
                JSONObject concept = concepts.getJSONObject(i);
                JSONArray locations = concept.getJSONArray("locations");
                JSONArray broader = concept.getJSONArray("broader");
                // One schedule item per concept and location: a concept with 3 locations that all
                // pass the filter yields 3 items, each linked to its own Site.
                for (int j = 0; j < locations.length(); j++) {
                    JSONObject location = locations.getJSONObject(j);
                    if (this.mFilter != null) {
                        // A filter list that cannot be read does not exclude the item
                        try {
                            boolean allowActivity;
                            // When activityIds is absent getJSONArray throws, which lands in the
                            // catch below and keeps the concept; when present, the concept passes
                            // only if its identifier matches an entry ignoring case.
                            if (this.mFilter.getJSONArray("activityIds") != null) {
                                JSONArray activityIds = this.mFilter.getJSONArray("activityIds");
                                allowActivity = false;
                                for (int k = 0; k < activityIds.length(); k++) {
                                    if (((String) activityIds.get(k)).equalsIgnoreCase(concept.getString("identifier"))) {
                                        allowActivity = true;
                                    }
                                }
                            } else {
                                allowActivity = false;
                            }
                            if (!allowActivity) {
                                // continue moves to the next location of the same concept, so a
                                // rejected concept is tested again for each of its locations and
                                // rejected each time.
                                continue;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        boolean allowLocation;
                        try {
                            if (this.mFilter.getJSONArray("locationIds") != null) {
                                JSONArray locationIds = this.mFilter.getJSONArray("locationIds");
                                allowLocation = false;
                                for (int k = 0; k < locationIds.length(); k++) {
                                    if (((String) locationIds.get(k)).equalsIgnoreCase(location.getString("identifier"))) {
                                        allowLocation = true;
                                    }
                                }
                            } else {
                                allowLocation = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing or unreadable locationIds list keeps the location,
                            // matching the activity filter's behaviour.
                            allowLocation = true;
                        }
                        if (!allowLocation) {
                            continue;
                        }
                    }
                    // Sites are created only for locations that passed the filter, so a site
                    // created here holds at least one item.
                    Site site = findOrCreateSite(location);
                    LegendScheduleItem legendScheduleItem = new LegendScheduleItem();
                    legendScheduleItem.setBookableItemType(LegendActivityScheduleDetails.DetailType.ACTIVITY);
                    legendScheduleItem.setActivity(new LegendActivity(concept));
                    try {
                        // A missing prefLabel leaves the title unset but the item is still kept.
                        legendScheduleItem.setTitle(concept.getString("prefLabel"));
                    } catch (JSONException e) {
                    }
                    legendScheduleItem.setSite(site);
                    site.activities.add(legendScheduleItem);
                    // Only the first broader entry becomes the activity type; with an empty
                    // broader array the item gets no type and joins no activityTypes entry.
                    if (broader != null && broader.length() > 0) {
                        LegendActivityType activityType = findOrCreateActivityType(broader.getJSONObject(0));
                        activityType.activities.add(legendScheduleItem);
                        legendScheduleItem.setType(activityType);
                    }
                    this.items.add(legendScheduleItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failed = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            failed = true;
        }
        // Emptiness is tested before failed, so a parse error that left no items, or a filter that
        // rejected everything, reports 1005 with the user-facing texts, while a parse error after
        // some items reports 1004.
        if (this.items.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.activity_concepts_request_text_2));
            getError().setDescription(App.instance.getString(R.string.activity_concepts_request_text));
            notifyFailure(getError());
        } else if (failed) {
            getError().setCode(1004);
            notifyFailure(getError());
        } else {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(this, this);
            }
        }
    }

    @Override
    public final void addCommonParams() {
    }

    /**
     * Linear search of sites by identifier; a site whose comparison throws is skipped. A new Site
     * is marked canShow and appended, so later locations with the same identifier attach to it.
     */
    public final Site findOrCreateSite(JSONObject object) {
        Iterator it = this.sites.iterator();
        while (it.hasNext()) {
            Site site = (Site) it.next();
            try {
                if (site.getId().equals(object.getString("identifier"))) {
                    return site;
                }
            } catch (JSONException e) {
            }
        }
        Site newSite = new Site(object);
        newSite.canShow = true;
        this.sites.add(newSite);
        return newSite;
    }

    /**
     * Same lookup as findOrCreateSite over activityTypes: the first type with a matching
     * identifier is reused, otherwise a new canShow type is appended and returned.
     */
    public final LegendActivityType findOrCreateActivityType(JSONObject object) {
        Iterator it = this.activityTypes.iterator();
        while (it.hasNext()) {
            LegendActivityType legendActivityType = (LegendActivityType) it.next();
            try {
                if (legendActivityType.getId().equals(object.getString("identifier"))) {
                    return legendActivityType;
                }
            } catch (JSONException e) {
            }
        }
        LegendActivityType newType = new LegendActivityType(object);
        newType.canShow = true;
        this.activityTypes.add(newType);
        return newType;
    }
}
