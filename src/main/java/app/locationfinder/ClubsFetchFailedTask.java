/*
 * Applies a failed club fetch to the LocationFinderFragment held as the handler's payload and
 * reports it to analytics. run stores the error, moves the fragment to DID_FAILED_FETCHING_CLUBS
 * and calls onLocationUnavailable before building the analytics event, so the fragment's state is
 * already updated even if recording throws.
 */
package app.locationfinder;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.GenericCallbackHandler;
import app.locationfinder.LocationFinderFragment.LocationState;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class ClubsFetchFailedTask implements Runnable
{
    /**
     * Its payload must be a LocationFinderFragment; run casts it twice and throws otherwise.
     */
    public final GenericCallbackHandler owner;
    /**
     * May be null; then the fragment's fetchError is set to null and no error params are added.
     */
    public final ApiError ex;
    /**
     * Supplies the url and the endTime that is reported as duration.
     */
    public final BaseRequest timing;

    public ClubsFetchFailedTask( GenericCallbackHandler owner,
                                 ApiError ex, BaseRequest timing )
    {
        this.owner = owner;
        this.ex = ex;
        this.timing = timing;
    }

    @Override
    public final void run()
    {
        GenericCallbackHandler base = this.owner;

        LocationFinderFragment activity =
            (LocationFinderFragment) base.payload;
        activity.fetchError = this.ex;
        activity.state =
            LocationState.DID_FAILED_FETCHING_CLUBS;

        activity.onLocationUnavailable();

        AnalyticsEventRecorder recorder =
            ((LocationFinderFragment) base.payload).
                createAnalyticsEvent();

        recorder.putHeadParam(
            AnalyticsEvent.LOCATION_FINDER_REQUEST_FAILURE.
                getValue(),
            "eventType");
        recorder.putApiRequestParam(false, "success");
        recorder.putApiRequestParam(this.timing.endTime,
                "duration");
        recorder.putApiRequestParam(this.timing.url, "url");

        // Error details are attached only when an ApiError was given.
        if ( this.ex != null )
            recorder.addErrorParams(ex);

        // The event is recorded and then flushed at once.
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
