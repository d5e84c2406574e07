package androidx.fragment.app;

import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardsActivity;

/**
 * A step a screen posts to run on the UI thread later; kind names the step and m holds the
 * screen. The content screens' first loads show the refresh spinner and load their list (3
 * courses, 4 event types, 5 info, 9 incentives, 10 reward detail, 11 rewards); 7 reads the
 * conversation list again once a sync is done.
 */
public final class L_2 implements Runnable {
    public final int kind;
    public final Object m;

    public L_2(int kind, Object target) {
        this.kind = kind;
        this.m = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                CoursesListActivity activity = (CoursesListActivity) m;
                activity.refreshLayout.setRefreshing(true);
                activity.fetchCourses();
                return;
            }
            case 4: {
                EventTypeListActivity activity = (EventTypeListActivity) m;
                activity.swipeRefresh.setRefreshing(true);
                EventTypeListActivity.loadEventTypes(activity);
                return;
            }
            case 5: {
                InfoListViewActivity activity = (InfoListViewActivity) m;
                activity.swipeRefreshLayout.setRefreshing(true);
                InfoListViewActivity.loadInfoList(activity, true);
                return;
            }
            case 7:
                ((ConversationListFragment) m).loadConversations();
                return;
            case 9:
                IncentivesActivity.loadIncentives((IncentivesActivity) m);
                return;
            case 10:
                RewardDetailActivity.reload((RewardDetailActivity) m);
                return;
            case 11:
                ((RewardsActivity) m).loadRewards();
                return;
            case 14: {
                // A flash message's button (app.ui.ClickDispatcher kind 29), 500 ms after the tap:
                // the listener the message was given is told.
                com.albelix.utils.FlashMessage flashMessage = (com.albelix.utils.FlashMessage) ((app.ui.ClickDispatcher) m).target;
                flashMessage.listener.onFlashMessageClick(flashMessage);
                return;
            }
            case 15: {
                // A licence refusal with no page and no action to follow (eventTypeList.ApiResultTask):
                // the screen that asked is shown the refusal's own title and text.
                spatial.RequestHandler handler = (spatial.RequestHandler) m;
                com.albelix.utils.GrantResponse refusal = (com.albelix.utils.GrantResponse) handler.boundsMin;
                ((com.albelix.utils.BridgeCallback) handler.listenerOrPoints).onPayload(refusal.title, refusal.body);
                return;
            }
            case 18: {
                // A PrettyDialog button (com.albelix.videoPlayer.ClickActionListener kind 1), 150 ms
                // after the tap: the callback the button was given runs.
                widgets.PrettyDialogButton button = (widgets.PrettyDialogButton) ((com.albelix.videoPlayer.ClickActionListener) m).target;
                ((com.albelix.views.ActionCallback) button.callback).onAction();
                return;
            }
            case 26:
                // The web page asked (app.ui.TypedRunnable kind 6) to stop the loading indicator
                // once the delay it gave has passed.
                ((app.sso.JsBridge) ((app.ui.TypedRunnable) m).target).webView.hideLoading();
                return;
            default:
                throw new IllegalStateException("No step of kind " + kind);
        }
    }
}
