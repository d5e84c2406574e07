/*
 * Feeds search input and schedule-list responses into the list screen. The search callbacks write
 * `searchQuery` and `reloadPending` on the list and call `applyFilter` directly. Request results
 * are posted through `list.runOnUiThread` as a `ResultRunnable`, with code 2 for success and 3 for
 * failure.
 */
package app.callbacks;

import callbacks.ResultRunnable;

import android.text.TextUtils;

import com.albelix.legend.LegendActivityScheduleList;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.legend.request.ScheduleItemsRequest;

import p.SearchTextListener;

public final class ScheduleListCallback implements SearchTextListener, Callback {
    public final LegendActivityScheduleList list;

    public ScheduleListCallback(LegendActivityScheduleList list) {
        this.list = list;
    }



    @Override
    public void onSuccess(BaseRequest baseRequest, Object item) {

        ScheduleItemsRequest scheduleItemsRequest = (ScheduleItemsRequest) item;
        list.runOnUiThread(new ResultRunnable(this, baseRequest, scheduleItemsRequest, 2));

    }

    @Override
    public void onSearchTextChange(String newText) {

        // `reloadPending` is set before `applyFilter` runs, so the filter pass sees it.
        list.reloadPending = true;
        // Null or empty text sets the query to null. Deleting the last character therefore removes
        // the search instead of filtering on "".
        if (TextUtils.isEmpty(newText)) {
            list.searchQuery = null;
        } else {
            list.searchQuery = newText;
        }
        int defaultOffset = LegendActivityScheduleList.DEFAULT_OFFSET;
        list.applyFilter();
    }


    @Override
    public void onSearchSubmit(String query) {

        // Submit stores the query exactly as given, without the empty-to-null step above. Focus is
        // cleared from the search view only after filtering.
        list.searchQuery = query;
        list.reloadPending = true;
        list.applyFilter();
        list.searchView.clearFocus();
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError error) {


        list.runOnUiThread(new ResultRunnable(this, baseRequest, error, 3));
    }
}
