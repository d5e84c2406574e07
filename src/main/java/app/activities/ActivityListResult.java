package app.activities;

import app.api.request.ActivityListResponse;

/** The activity list as the list request delivers it (the same object as ActivityListResponse). */
public class ActivityListResult extends ActivityListResponse {
}
