/*
 * Shows one of two alert dialogs on the owner's target activity. Action 0 shows the
 * purchases-unlocked title and message, and any other action shows the purchases-failed texts.
 * Both dialogs have a title, a message and one positive button with the neutral label and no click
 * listener.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.R;
import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.MultiCallback;

public final class AlertDialogRunnable implements Runnable
{

    /**
     * Chooses the dialog: 0 gives the unlocked texts; every other value, negatives included, gives
     * the failed texts.
     */
    public final int action;
    public final MultiCallback owner;

    public AlertDialogRunnable(MultiCallback owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch ( action )
        {
            case 0:
                // owner.target must be a BaseActivity, or this cast throws ClassCastException
                // before any dialog is built.
                final BaseActivity activity = (BaseActivity) this.owner.target;
                String unlockedPurchasesMessageTitle = activity.getString( R.string.purchases_unlocked_title );
                String unlockedPurchasesMessageDescription = activity.getString( R.string.purchases_unlocked_message );

                B3.AlertDialogBuilder builder = new B3.AlertDialogBuilder( (Context) activity );
                j.AlertParams params = (j.AlertParams) builder.dialogTexts;
                params.title = unlockedPurchasesMessageTitle;
                params.message = unlockedPurchasesMessageDescription;
                // The button gets a null listener, so no code of this class runs when it is
                // pressed.
                builder.addPositiveButton( R.string.api_result_task_neutral_button, (DialogInterface.OnClickListener) null );
                builder.build().show();
                break;
            default:
                // Same steps as case 0, with only the two string resources swapped.
                final BaseActivity activity2 = (BaseActivity) this.owner.target;
                String failedPurchasesMessageTitle = activity2.getString( R.string.purchases_failed_title );
                String failedPurchasesMessageDescription = activity2.getString( R.string.purchases_failed_message );

                B3.AlertDialogBuilder builder2 = new B3.AlertDialogBuilder( (Context) activity2 );
                j.AlertParams params2 = (j.AlertParams) builder2.dialogTexts;
                params2.title = failedPurchasesMessageTitle;
                params2.message = failedPurchasesMessageDescription;
                builder2.addPositiveButton( R.string.api_result_task_neutral_button, (DialogInterface.OnClickListener) null );
                builder2.build().show();
        }
    }
}
