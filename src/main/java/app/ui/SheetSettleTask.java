/*
 * Holds one of several unrelated jobs in shared fields, and the mode set by the constructor
 * decides how behavior, callback, posted and state are read. For a bottom or side sheet, the
 * constructor pairs the behavior with a runnable that refers back to this task. scheduleSettle
 * then records the target state and posts that runnable on the sheet view's next animation frame.
 * posted prevents double posting, and the runnable clears it when it runs. The other constructors
 * reuse the same fields for a built request, a default builder and a key event.
 */
package app.ui;

import U.ViewPropertyAnimators;

import android.support.v4.media.session.p_2;
import android.view.KeyEvent;
import android.view.View;

import app.calls.RemoteTask;
import app.checks.Checks;
import app.features.ApiFeature;
import app.keys.KeyHandler;
import app.scheduling.IndicatorRunnable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetSettleTask {

    public final int mode;
    public Object behavior;
    public Object callback;
    public boolean posted;
    public int state;

    /**
     * Mode 1 instances act as builders: createDefault starts one with posted true and state 0, and
     * build reads its fields.
     */
    public SheetSettleTask() {
        this.mode = 1;
    }

    public static SheetSettleTask createDefault() {
        SheetSettleTask task = new SheetSettleTask();
        task.posted = true;
        task.state = 0;
        return task;
    }

    public SheetSettleTask build() {
        // build requires callback to be set. It then passes behavior as the feature array and
        // copies posted and state into a new mode 2 task.
        Checks.check("execute parameter required", (RemoteTask) callback != null);
        return new SheetSettleTask(this, (ApiFeature[]) behavior, posted, state);
    }

    public SheetSettleTask(BottomSheetBehavior<?> behavior) {
        this.mode = 0;
        this.behavior = behavior;
        this.callback = new SheetActionRunnable(0, this);
    }


    public SheetSettleTask(SideSheetBehavior<?> behavior) {
        this.mode = 3;
        this.behavior = behavior;
        this.callback = new IndicatorRunnable(11, this);
    }

    public void scheduleSettle(int state) {
        switch(mode) {
            case 0:
                SheetBehaviorState b = (SheetBehaviorState) this.behavior;
                Reference reference = b.f0;
                // Nothing happens when the sheet has no view or the view has been collected, and
                // in that case the state is not recorded either.
                if (reference != null && reference.get() != null) {
                    // state is updated even when a runnable is already posted, so the pending run
                    // applies the most recent target.
                    this.state = state;
                    if (!posted) {
                        Reference vRef = b.f0;
                        View v = (View) vRef.get();
                        SheetActionRunnable runnable = (SheetActionRunnable) this.callback;
                        WeakHashMap tags = ViewPropertyAnimators.animators;
                        v.postOnAnimation(runnable);
                        posted = true;
                    }
                }
                break;
            default:
                // side sheet
                SideSheetState sb = (SideSheetState) this.behavior;
                Reference reference2 = sb.A_3;
                if (reference2 != null && reference2.get() != null) {
                    this.state = state;
                    if (!posted) {
                        Reference vRef2 = sb.A_3;
                        View v2 = (View) vRef2.get();
                        IndicatorRunnable runnable2 = (IndicatorRunnable) this.callback;
                        WeakHashMap tags2 = ViewPropertyAnimators.animators;
                        v2.postOnAnimation(runnable2);
                        posted = true;
                    }
                }
        }
    }

    public SheetSettleTask(SheetSettleTask source, ApiFeature[] features, boolean flag, int state) {
        this.mode = 2;
        this.behavior = source;
        this.callback = features;
        // posted is true only when a feature array was given and flag is true.
        this.posted = (features != null) && flag;
        this.state = state;
    }

    public SheetSettleTask(p_2 session, KeyEvent e) {
        this.mode = 4;
        this.behavior = session;
        // Records the handler count as it is at construction. Later changes to session.primaryRef are not
        // reflected.
        this.state = ((KeyHandler[]) session.primaryRef).length;
        this.posted = false;
        this.callback = e;
    }
}
