/*
 * Runs when a schedule list request finishes and pushes its results into the fragment that owner
 * targets. It stores the returned schedule and meta items and picks the fragment's allItems
 * source. It then takes one of three paths: an empty-result message, a filter re-run when
 * skipNextLoad is set, or a list refresh whose shape depends on layoutStyle. It ends by recording
 * a schedule-list success analytics event with the result count and the request's filter details
 * taken from tracker.
 */
package app.schedule2;

import android.view.View;
import app.api.base.ServerlessRequest;
import app.api2.ApiRequest;
import app.callbacks.CallbackDispatcher;

import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.module.MFBookingModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleResultUpdater implements Runnable {
    public final CallbackDispatcher owner;
    public final ApiRequest options;
    public final ServerlessRequest tracker;

    public ScheduleResultUpdater(CallbackDispatcher owner, ApiRequest options, ServerlessRequest tracker) {
        this.owner = owner;
        this.options = options;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        ScheduleFilterFragment frag = (ScheduleFilterFragment) owner.target;
        frag.selectedItems = new ArrayList<>();
        int style = 0;
        frag.removeProgressWheel();
        frag.selectedItems = options.scheduleItems;
        frag.metaItems = options.metaItems;

        MFActivityScheduleList host = (MFActivityScheduleList) frag.getActivity();
        // A pending refresh on the host activity switches allItems to the activity's own items.
        if (host != null && host.pendingRefresh) {
            style = 1;
        }

        // Without an active filter, allItems falls back to the request's tagFilters; with one, the
        // current allItems is kept unless a refresh is pending.
        if (!frag.hasActiveFilter) {
            if (style != 0) {
                frag.allItems = host.items;
            } else {
                frag.allItems = options.tagFilters;
            }
        } else {
            if (style != 0) {
                frag.allItems = host.items;
            }
        }

        frag.swipeRefresh.setRefreshing(false);
        if (frag.selectedItems.isEmpty()) {
            String title = frag.getString(R.string.schedule_result_updater_title);
            frag.flashMessage.setTitleText(title);
            // layoutStyle 1 shows the no-result-for-filter text, and any other style shows the
            // greeting description.
            int resId = R.string.no_result_for_session_filter;
            if (frag.layoutStyle != 1) {
                resId = R.string.mf_session_list_greetings_description_ext;
            }
            frag.flashMessage.setSubTitleText(frag.getString(resId));
            frag.flashMessage.show();
            MFBookingModule module = (MFBookingModule) frag.getModule();
            // Only the services booking module continues after the message: it may re-run filters
            // and always collects trainer matches.
            if (module != null && module.classType == MFBookingModule.BookingClassType.SERVICES) {
                if (frag.skipNextLoad) {
                    frag.scheduleItems = options.scheduleItems;
                    if (frag.filterPending) {
                        // On empty results the re-run uses layoutStyle 1, while non-empty results
                        // below use 2.
                        frag.layoutStyle = 1;
                        frag.reapplyFilters();
                    } else {
                        frag.showFilterList();
                    }
                }
                frag.collectTrainerMatches();
            }
        } else {
            if (frag.metaItems != null && frag.metaItems.getReservation() != null && frag.metaItems.getReservation().getLoginEnabled() != null) {
                // The login flag is copied only when the reservation meta data carries one;
                // otherwise restoredState keeps its value.
                frag.restoredState = frag.metaItems.getReservation().getLoginEnabled();
            }
            if (!frag.selectedItems.isEmpty()) {
                frag.searchAllowed.booleanValue();
            }
            if (frag.skipNextLoad) {
                frag.scheduleItems = options.scheduleItems;
                if (frag.filterPending) {
                    frag.layoutStyle = 2;
                    frag.reapplyFilters();
                } else {
                    frag.showFilterList();
                }
            } else {
                // In layoutStyle 2, the host's date strip and list are hidden and its pager is
                // disabled before the new items go through filterBySearch.
                if (frag.layoutStyle == 2) {
                    frag.scheduleItems = options.scheduleItems;
                    frag.classList = options.scheduleItems;
                    frag.pendingItems.clear();
                    MFActivityScheduleList scheduleHost = (MFActivityScheduleList) frag.getActivity();
                    if (scheduleHost != null) {
                        scheduleHost.dateRecyclerView.setVisibility(View.GONE);
                        scheduleHost.recyclerView.setVisibility(View.GONE);
                        scheduleHost.viewPager.setEnabled(false);
                    }
                    frag.filterBySearch();
                    frag.refreshAdapter();
                } else {
                    MFBookingModule module = (MFBookingModule) frag.getModule();
                    if (module != null && module.classType == MFBookingModule.BookingClassType.SERVICES) {
                        frag.scheduleItems = options.scheduleItems;
                    }
                    ArrayList schedules = options.scheduleItems;
                    new ArrayList<>();
                    new ArrayList<>();
                    ScheduleFilterHost parentHost = frag.host;
                    Boolean authState = frag.restoredState;
                    Integer index = frag.filterIndex;
                    // frag.host must be an MFActivityScheduleList or this cast fails, and the
                    // result is cached under the fragment's filterIndex.
                    MFActivityScheduleList list = (MFActivityScheduleList) parentHost;
                    list.pageCache.put(index, schedules);
                    // The checkout item follows the stored login flag, while the search item is
                    // always shown on this path.
                    list.showCheckoutItem = authState;
                    list.showSearchItem = true;
                    frag.classList = schedules;
                    frag.filterBySearch();
                    frag.collectTrainerMatches();
                    frag.refreshAdapter();
                }
            }
        }

        AnalyticsEventRecorder recorder = frag.buildAnalyticsParams();
        recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_LIST_SUCCESS.getValue(), "eventType");
        // A null result list is reported as a count of 0.
        if (frag.selectedItems != null) {
            recorder.putDetailParam(frag.selectedItems.size(), "totalCount");
        } else {
            recorder.putDetailParam(0, "totalCount");
        }

        JSONObject filterJson = new JSONObject();
        // tracker must be an ApiRequest or null, and with null no filter details are added.
        ApiRequest response = (ApiRequest) tracker;
        if (response != null) {
            // Event-type requests log program, untilMidnightInDays and includeTypes with source
            // eventTypeModule; other requests log their filters object only when it is present.
            if (frag.fromEventType) {
                try {
                    filterJson.put("program", response.program);
                    filterJson.put("untilMidnightInDays", response.untilMidnightInDays);
                    filterJson.put("includeTypes", response.includeTypes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                recorder.putDetailParam(filterJson, "filter");
                recorder.putDetailParam("eventTypeModule", "source");
            } else {
                try {
                    JSONObject filter = response.filters;
                    if (filter != null) {
                        recorder.putDetailParam(filter, "filter");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        recorder.addResponseParams(tracker, true);
        recorder.recordAndFlush();
    }
}
