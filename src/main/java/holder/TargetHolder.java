package holder;

import app.callbacks.MultiCallback;
import app.home.ModuleScreenFragment;
import app.tasks2.TaskRunnable;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * A kind and the object it acts for. Results posted with a holder as owner read their screen
 * back through target. As a flash message's button listener, kind 10 retries a module screen
 * whose load failed (target: the failure's TaskRunnable, whose owner holds the screen).
 */
public class TargetHolder implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public TargetHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (kind) {
            case 10: {
                ModuleScreenFragment screen =
                        (ModuleScreenFragment) ((MultiCallback) ((TaskRunnable) target).owner).target;
                flashMessage.hide(true);
                ModuleScreenFragment.loadScreen(screen);
                break;
            }
            default:
                break;
        }
    }
}
