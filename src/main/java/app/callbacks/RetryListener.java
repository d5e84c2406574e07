package app.callbacks;

import app.dispatch2.UiDispatchTask;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * A flash message's retry button whose kind picks what it retries. Kind 1 (a slot page failed to
 * load on the Legend slot picker): the message goes and the day's slots are fetched again.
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
        SlotPickerFragment fragment = (SlotPickerFragment) ((CallbackAdapter) ((UiDispatchTask) target).owner).target;
        fragment.flashMessage.hide(true);
        fragment.swipeRefresh.setRefreshing(true);
        fragment.loadSchedules(fragment.bookingModel.index);
    }
}
