package app.api.base;

import app.dispatch2.HomeFragment;
import app.dispatch2.HomeRequestListener;
import app.dispatch2.UiDispatchTask;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * A flash message button whose kind picks what it does. Kind 21 (the home screen's app settings
 * failed): the message goes and the home screen is loaded again.
 */
public final class TaggedClickListener implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public TaggedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        UiDispatchTask task = (UiDispatchTask) target;
        HomeFragment fragment = ((HomeRequestListener) task.owner).fragment;
        fragment.flashMessage.hide(true);
        HomeFragment.refreshHome(fragment);
    }
}
