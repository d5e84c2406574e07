package callbacks;

import android.content.Intent;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.club.Club;
import com.albelix.home.MainActivity;
import com.albelix.utils.BaseActivity;

/**
 * Kind 29: the answer to an automatic club switch started by a BaseActivity. The chosen club
 * becomes the active one and home restarts on a fresh task, as for a fixed switch; a failure shows
 * the app-link error.
 */
public final class ApiResponseHandler implements ServerlessCallback {
    public final int kind;
    public final Object target;

    public ApiResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        final BaseActivity activity = (BaseActivity) target;
        final Club club = (Club) data;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Club.switchAccount(club);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onError(ServerlessRequest request, final ApiError error) {
        final BaseActivity activity = (BaseActivity) target;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.didFailedToOpenAppLink(error);
            }
        });
    }
}
