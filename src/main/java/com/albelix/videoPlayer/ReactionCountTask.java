/*
 * Records the analytics outcome of a reaction-count mutation on the UI thread, after
 * ReactionUpdateCallback posts it here. It only logs events and changes no panel state.
 */
package com.albelix.videoPlayer;

import analytics.Analytics;
import graphql.Response;
import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class ReactionCountTask implements Runnable {
    public final ReactionUpdateCallback callback;
    public final Response response;


    public ReactionCountTask(ReactionUpdateCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        boolean found = false;
        ReactionUpdateCallback callback = this.callback;
        Reaction entry = callback.entry;
        CommentsPanel panel = callback.panel;

        Response response = this.response;
        // Any error-free response records a success event, even when the result is null or no
        // reaction matched.
        if (!response.hasErrors()) {
            UpdateReactionCountMutation.UpdateReactionCount result = ((UpdateReactionCountMutation.Data) response.data).updateReactionCount;
            if (result != null) {
                // The returned key is compared, ignoring case, against the panel's reactions; the
                // loop stops at the first match and only sets found.
                for (Object item : panel.reactions) {
                    Reaction re = (Reaction) item;
                    if (re.key.equalsIgnoreCase(result.key)) {
                        found = true;
                        break;
                    }
                }
            }

            AnalyticsEventRecorder recorder = panel.activity.getEventRecorder();
            recorder.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_SUCCESS.getValue(), "eventType");
            recorder.putHeadParam(panel.streamId, "sourceId");
            recorder.putDetailParam("reaction", "type");
            Analytics.logDetail(recorder, "value", entry.key);

        }

        // found stays false on errors, on a null result or when no key matches, so a failure event
        // is recorded. An error-free response whose key matches nothing therefore records both
        // events.
        if (!found) {
            AnalyticsEventRecorder recorder = panel.activity.getEventRecorder();
            recorder.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
            recorder.putHeadParam(panel.streamId, "sourceId");
            recorder.putDetailParam("reaction", "type");
            Analytics.logDetail(recorder, "value", entry.key);

        }
        return;
    }
}
