/*
 * Click handler for a live stream list's day navigation: kind 0 lowers the activity's dayOffset by
 * one and any other kind raises it by one. Both then update the navigation, show the refresh
 * spinner and reload the streams for the new offset.
 */
package app.elrenix;

import android.view.View;

import com.albelix.bradaLor.LiveStreamViewAllActivity;

public final class LiveStreamPageClickListener implements View.OnClickListener {
    public final int kind;
    public final LiveStreamViewAllActivity activity;

    public LiveStreamPageClickListener(LiveStreamViewAllActivity liveStreamViewAllActivity, int kind) {
        this.kind = kind;
        this.activity = liveStreamViewAllActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LiveStreamViewAllActivity liveStreamViewAllActivity = this.activity;
                liveStreamViewAllActivity.dayOffset--;
                // The offset changes first so that updateDayNavigation and loadLiveStreams both
                // see the new value; no bound on the offset is checked here.
                liveStreamViewAllActivity.updateDayNavigation();
                liveStreamViewAllActivity.swipeRefresh.setRefreshing(true);
                liveStreamViewAllActivity.loadLiveStreams();
                return;
            }
            default: {
                LiveStreamViewAllActivity liveStreamViewAllActivity = this.activity;
                liveStreamViewAllActivity.dayOffset++;
                liveStreamViewAllActivity.updateDayNavigation();
                liveStreamViewAllActivity.swipeRefresh.setRefreshing(true);
                liveStreamViewAllActivity.loadLiveStreams();
                return;
            }
        }
    }
}
