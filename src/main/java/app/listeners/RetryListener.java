package app.listeners;

import app.mediarouter.MultiCallback;
import app.schedule3.ApiResultTask;

import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * The retry button of an error banner; target is the ApiResultTask that showed the error. Kind 13:
 * a LiveStreamViewAllActivity's live streams (the task's owner is the request's MultiCallback) are
 * loaded again.
 */
public final class RetryListener implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public RetryListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) ((MultiCallback) ((ApiResultTask) target).owner).target;
        activity.flashMessage.hide(true);
        activity.swipeRefresh.setRefreshing(true);
        activity.loadLiveStreams();
    }
}
