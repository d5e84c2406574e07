/*
 * Runs on the UI thread after DebtsCallback succeeds. It casts the response to ItemListRequest,
 * removes the debt step, stores the items as the activity's debts, rebinds the session views and
 * then continues with the next step.
 */
package com.albelix.legend;

import app.legend.request.ItemListRequest;

/** Stores the loaded debts and refreshes the session views. */
public final class DebtsSuccessRunnable implements Runnable {
    public final DebtsCallback holder;
    public final Object response;

    public DebtsSuccessRunnable(DebtsCallback holder, Object response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public final void run() {
        DebtsCallback callback = holder;
        // The cast throws ClassCastException if the response is of another type.
        ItemListRequest resp = (ItemListRequest) response;
        callback.activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.debt);
        callback.activity.debts = resp.items;
        callback.activity.bindSessionViews();
        callback.activity.runNextStep();
    }
}
