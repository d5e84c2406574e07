package activityrequest;

import app.api.request.BookingResponse;
import app.api3.Callback;

/** Loads one GS activity ("/api/activity/info") with the GS global settings. */
public final class ActivityInfoRequest extends BookingResponse {

    public ActivityInfoRequest(Callback callback) {
        super(callback);
    }
}
