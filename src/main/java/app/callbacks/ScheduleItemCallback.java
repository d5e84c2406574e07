/*
 * Handles two requests for the details screen. Kind 0 expects a `LegendScheduleItem`, and any
 * other kind a `GroupMembersRequest`. Success and failure are each wrapped together with the
 * callback and the request and posted with `details.runOnUiThread`, so both run on the UI thread.
 * The `kind` chosen at construction fixes both the success and the failure runnable.
 */
package app.callbacks;

import com.albelix.legend.ContactMembersFailure;
import com.albelix.legend.ContactMembersSuccess;
import com.albelix.legend.GetItemErrorRunnable;
import com.albelix.legend.GetSessionSuccessRunnable;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.legend.request.GroupMembersRequest;

public final class ScheduleItemCallback implements Callback {
    // Selects which request this callback instance handles.
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleItemCallback(LegendActivityScheduleDetails details, int kind) {
        this.kind = kind;
        this.details = details;
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object item) {
        switch (kind) {
            case 0:
                // A response of any other type throws `ClassCastException` before posting, so no
                // runnable runs for it.
                LegendScheduleItem scheduleItem = (LegendScheduleItem) item;
                details.runOnUiThread(new GetSessionSuccessRunnable(this, scheduleItem, baseRequest));
                break;
            default:
                GroupMembersRequest groupMembersRequest = (GroupMembersRequest) item;
                details.runOnUiThread(new ContactMembersSuccess(this, groupMembersRequest, baseRequest));
                break;
        }
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError error) {
        switch (kind) {
            case 0:
                // Both failure runnables take the error before `baseRequest`.
                details.runOnUiThread(new GetItemErrorRunnable(this, error, baseRequest));
                break;
            default:
                details.runOnUiThread(new ContactMembersFailure(this, error, baseRequest));
                break;
        }
    }
}
