/*
 * Reloads the schedule list from two triggers. A tap on the flash message turns on the refresh
 * indicator, loads the schedule and then hides the message. A pull-to-refresh only starts the
 * load.
 */
package app.schedule3;

import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.widget.ItemActionListener;

public final class ScheduleListRefreshListener implements ItemActionListener, FlashMessageListener {
    public final BLActivityScheduleList list;

    public ScheduleListRefreshListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override // com.albelix.utils.FlashMessageListener
    public void onFlashMessageClick(FlashMessage flashMessage) {
        list.refreshLayout.setRefreshing(true);
        list.loadSchedule();
        list.messageView.hide(true);
    }

    @Override
    public void onRefresh() {
        int flag = BLActivityScheduleList.DEFAULT_CODE;
        list.loadSchedule();
    }
}
