/*
 * Applies a successful club fetch to the LocationFinderFragment held as the handler's payload. It
 * stores the returned clubs, sets DID_FETCHED_CLUBS, restores the search radius and then calls
 * onLocationUnavailable, the same hook the failure path calls. It then fills an analytics recorder
 * with success, a fixed HTTP status, the duration and the url.
 */
package app.locationfinder;

import app.analytics.Analytics;
import app.api3.BaseRequest;
import app.callbacks.GenericCallbackHandler;
import app.locationfinder.LocationFinderFragment.LocationState;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import java.util.ArrayList;

public final class ClubsFetchedTask implements Runnable
{
    public final GenericCallbackHandler owner;
    /**
     * Must be an ArrayList or null; run casts it and throws a ClassCastException for any other
     * type.
     */
    public final Object clubs;
    public final BaseRequest timing;

    public ClubsFetchedTask( GenericCallbackHandler owner,
                             Object clubs, BaseRequest timing )
    {
        this.owner = owner;
        this.clubs = clubs;
        this.timing = timing;
    }

    @Override
    public final void run()
    {
        GenericCallbackHandler base = this.owner;

        LocationFinderFragment activity =
            (LocationFinderFragment) base.payload;

        // The list replaces the empty one that fetchNearestClubs put in place when the request
        // started.
        activity.clubs = (ArrayList) this.clubs;

        activity.state =
            LocationState.DID_FETCHED_CLUBS;
        // Matches the radius string "50000" sent by fetchNearestClubs.
        activity.searchRadius = 50000;
        activity.onLocationUnavailable();

        AnalyticsEventRecorder recorder =
            ((LocationFinderFragment) base.payload).
                createAnalyticsEvent();

        recorder.putHeadParam(
             AnalyticsEvent.LOCATION_FINDER_REQUEST_SUCCESS.
                 getValue(),
             "eventType");
        recorder.putApiRequestParam(true, "success");
        // The status is fixed at 200 rather than read from the response.
        recorder.putApiRequestParam(200, "httpStatus");
        recorder.putApiRequestParam(this.timing.endTime,
                                    "duration");
        // The url goes through Analytics.putParam instead of putApiRequestParam like the other
        // fields.
        Analytics.putParam(recorder, "url",
                                  this.timing.url);
    }
}
