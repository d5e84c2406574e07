package bradalor;

import com.albelix.bradaLor.TagListActivity;

/**
 * Posted to a list's refresh layout when its screen opens; kind names the screen. Kind 0: the
 * tag list shows its refresh spinner and requests its tags.
 */
public final class RefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                TagListActivity activity = (TagListActivity) this.target;
                activity.swipeRefresh.setRefreshing(true);
                activity.requestTags();
                return;
            }
        }
    }
}
