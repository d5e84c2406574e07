package app.schedule2;

import android.app.Activity;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

/**
 * Callback of the schedule filter screen; kind picks the event. 2: the button of the dialog in
 * payload closes it. 3: the stored trainer's sign-in (payload is the username) finished, so the
 * host reloads its schedule - as a pending refresh when a username was sent.
 */
public final class ScheduleCallback implements ActionCallback, ServerlessCallback {
    public final int kind;
    public final ScheduleFilterFragment fragment;
    public final Object payload;

    public ScheduleCallback(int kind, ScheduleFilterFragment fragment, Object payload) {
        this.kind = kind;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onAction() {
        if (kind == 2) {
            ((PrettyDialog) payload).dismiss();
        }
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        if (kind != 3) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.host != null) {
                    fragment.host.pendingRefresh = payload != null;
                }
                fragment.loadSchedules(true);
            }
        });
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
    }
}
