/*
 * Routes a flash-message tap and a pull-to-refresh on the bookings list screen to that activity's
 * loadBookings, passing true for the tap and false for the refresh.
 */
package app.callbacks;

import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import refresh.RefreshListener;

public final class BookingsErrorHandler implements RefreshListener, FlashMessageListener {
    public final MyBookingsListViewActivity activity;

    public BookingsErrorHandler(MyBookingsListViewActivity myBookingsListViewActivity) {
        activity = myBookingsListViewActivity;
    }

    @Override
    public final void onFlashMessageClick(FlashMessage flashmessage) {
        MyBookingsListViewActivity activity_1 = activity;
        try {
            activity_1.loadBookings(true);
        } catch (Exception exception) {}
        // Runs after the try, so the message is hidden even when reloading throws.
        activity_1.flashMessage.hide(true);
    }

    @Override
    public final void onRefresh() {
        int defaultTab = MyBookingsListViewActivity.DEFAULT_TAB;
        activity.loadBookings(false);
    }
}
