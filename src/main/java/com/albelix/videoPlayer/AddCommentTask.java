/*
 * Settles an optimistically added comment once the add-comment mutation answers, running on the UI
 * thread. An error-free response with a non-null result.b counts as success: the pending row whose
 * id matches result.i is marked done and a success event is recorded. Otherwise the row is found
 * by the client id the callback kept. It is also marked no longer pending, and a failure event is
 * recorded.
 */
package com.albelix.videoPlayer;

import android.view.View;

import analytics.Analytics;
import graphql.Response;
import com.amazonaws.amplify.generated.graphql.AddItemCommentMutation;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class AddCommentTask implements Runnable {
    public final AddCommentCallback callback;
    public final Response response;


    public AddCommentTask(AddCommentCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        boolean found = false;
        AddCommentCallback callback = this.callback;
        Comment comment = callback.comment;
        CommentsPanel panel = callback.panel;

        Response response = this.response;
        if (!response.hasErrors()) {
            AddItemCommentMutation.AddItemComment result = ((AddItemCommentMutation.Data) response.data).a;
            // found stays false when the response has errors or result.b is null, which sends
            // control to the fallback branch below.
            if (result.b != null) {
                found = true;
                for (Object item : panel.comments) {
                    Comment comm = (Comment) item;
                    // Only a still-pending row matches, so a row already settled is left alone;
                    // the loop stops at the first hit.
                    if (comm.id != null && comm.id.equalsIgnoreCase(result.i) && comm.pending) {
                        comm.pending = false;
                        panel.commentsAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                AnalyticsEventRecorder recorder = panel.activity.getEventRecorder();
                recorder.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_SUCCESS.getValue(), "eventType");
                recorder.putHeadParam(panel.streamId, "sourceId");
                recorder.putDetailParam("message", "type");
                Analytics.logDetail(recorder, "value", comment.text);
            }

        }

        // Example: the server rejects the mutation, so the row carrying the UUID made in
        // ClickActionListener has its pending flag cleared and no longer shows as in flight.
        if (!found) {
            for (Object item : panel.comments) {
                Comment com = (Comment) item;
                if (com.id != null && com.id.equalsIgnoreCase(callback.commentId)) {
                    if (com.pending) {
                        com.pending = false;
                        panel.commentsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            AnalyticsEventRecorder recorder = panel.activity.getEventRecorder();
            recorder.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
            recorder.putHeadParam(panel.streamId, "sourceId");
            recorder.putDetailParam("message", "type");
            Analytics.logDetail(recorder, "value", comment.text);

        }
        panel.emptyText.setVisibility(View.GONE);
        return;
    }
}
