/*
 * Routes a serverless request's outcome to the screen held in target, posting to that screen's UI
 * thread before touching any view. Only kind 24 does anything; for any other kind both methods
 * return at once and target is never cast.
 */
package callbacks;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypesRequest;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;

/**
 * Hands a request's outcome to its screen on the UI thread; kind names the screen. Kind 24: the
 * event type list shows the loaded event types, an empty-list note when there are none, or the
 * error.
 */
public final class RequestDispatcher implements ServerlessCallback {
    public final int kind;
    public final Object target;

    public RequestDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        // The kind check comes before the cast, so target is cast to EventTypeListActivity only
        // for kind 24.
        if (kind != 24) {
            return;
        }
        EventTypeListActivity activity = (EventTypeListActivity) target;
        // The list is read on the calling thread and captured by the lambda, so the UI step uses
        // the events as the request held them.
        ArrayList events = ((EventTypesRequest) request).events;
        activity.runOnUiThread(() -> {
            activity.swipeRefresh.setRefreshing(false);
            activity.adapter.events = events;
            EventTypeListActivity.applyLayout(activity, false);
            // The message is hidden first, so a non-empty list leaves it hidden; a null or empty
            // list then shows the empty-list subtitle.
            activity.flashMessage.hide(false);
            if (events == null || events.isEmpty()) {
                activity.flashMessage.setSubTitleText(activity.getString(R.string.empty_list_subtitle));
                activity.flashMessage.show();
            }
            activity.hideLoading();
        });
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        if (kind != 24) {
            return;
        }
        EventTypeListActivity activity = (EventTypeListActivity) target;
        activity.runOnUiThread(() -> {
            activity.swipeRefresh.setRefreshing(false);
            // A new empty list replaces the old rows before the error title and description show,
            // so stale events aren't left under the message.
            activity.adapter.events = new ArrayList();
            activity.adapter.refresh();
            activity.flashMessage.setTitleText(error.getError());
            activity.flashMessage.setSubTitleText(error.getDescription());
            activity.flashMessage.show();
            activity.hideLoading();
        });
    }
}
