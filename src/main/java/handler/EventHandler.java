package handler;

import app.elrenix.BradaLorListFragment;
import app.elrenix.ResultHandler;

import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * A callback of a screen: kind says which request or event it serves, target is what its result
 * goes back to. As the retry button of an error banner its target is the ResultHandler that
 * showed the error: kind 11 loads a BradaLorListFragment's tags again, kind 12 a TagListActivity's
 * list; the banner is hidden first.
 */
public class EventHandler implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public EventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        Object screen = ((EventHandler) ((ResultHandler) target).source).target;
        switch (kind) {
            case 11: {
                BradaLorListFragment fragment = (BradaLorListFragment) screen;
                fragment.flashMessage.hide(true);
                fragment.loadTags();
                return;
            }
            default: {
                TagListActivity activity = (TagListActivity) screen;
                flashMessage.hide(true);
                activity.requestTags();
                activity.showProgress();
            }
        }
    }
}
