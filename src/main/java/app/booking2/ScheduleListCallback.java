/*
 * Passes API results and item clicks to a GSActivityScheduleList screen. Success and failure both
 * go to ResponseTask on the UI thread, told apart by its last argument: 7 for a SessionListRequest
 * response and 8 for an ApiError. An item click turns on the swipe-refresh indicator.
 */
package app.booking2;

import android.util.Log;
import android.view.View;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking3.SessionListRequest;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.utils.ItemClickListener;

public final class ScheduleListCallback implements ItemClickListener, Callback {
    public final GSActivityScheduleList list;

    public ScheduleListCallback(final GSActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(final BaseRequest request, final Object response) {
        final SessionListRequest extendedResponse = (SessionListRequest) response;
        this.list.runOnUiThread(new ResponseTask(this, extendedResponse, request, 7));
    }

    @Override
    public void onFailure2(final BaseRequest request, final ApiError error) {
        this.list.runOnUiThread(new ResponseTask(this, error, request, 8));
    }

    @Override
    public void onItemClick(final int pos, final View v) {
        this.list.swipeRefresh.setRefreshing(true);
        // The position string is passed as the log tag and "posi" as the message.
        Log.d(String.valueOf(pos), "posi");
    }
}
