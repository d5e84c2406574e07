package app.scheduling;

import app.ui.SheetSettleTask;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Runs one small job picked by kind; the target must be of the class that kind casts it to.
 * Kind 1 is started on its own thread by the splash screen as it opens (target: the
 * SplashActivity); kind 6 is posted on the drawer view when the navigation drawer has opened
 * (target: the drawer's back orchestrator); kind 11 is the side sheet's settle step posted by
 * SheetSettleTask (mode 3). Kinds 1 and 6 have no work their callers show, so they do nothing.
 */
public final class IndicatorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndicatorRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11: {
                SheetSettleTask task = (SheetSettleTask) target;
                // Cleared first so that a later scheduleSettle can post again.
                task.posted = false;
                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) task.behavior;
                if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setState(task.state);
                }
                break;
            }
            default:
                break;
        }
    }
}
