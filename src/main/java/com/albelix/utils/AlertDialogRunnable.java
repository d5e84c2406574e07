package com.albelix.utils;

import android.content.Context;
import android.content.DialogInterface;

import app.callbacks.MultiCallback;

/**
 * Action 0 shows the unlocked purchases message and any other action the failed purchases message;
 * owner.target must be a BaseActivity, and this must run on the main thread because it shows a
 * dialog.
 */
public final class AlertDialogRunnable implements Runnable
{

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
                final BaseActivity activity = (BaseActivity) this.owner.target;
                String unlockedPurchasesMessageTitle = activity.getString( 2131951976 );
                String unlockedPurchasesMessageDescription = activity.getString( 2131951975 );

                B3.AlertDialogBuilder builder = new B3.AlertDialogBuilder( (Context) activity );
                j.f_2 params = (j.f_2) builder.dialogTexts;
                params.d = unlockedPurchasesMessageTitle;
                params.f = unlockedPurchasesMessageDescription;
                builder.addPositiveButton( 2131952941, (DialogInterface.OnClickListener) null );
                builder.build().show();
                break;
            default:
                final BaseActivity activity2 = (BaseActivity) this.owner.target;
                String failedPurchasesMessageTitle = activity2.getString( 2131951974 );
                String failedPurchasesMessageDescription = activity2.getString( 2131951973 );

                B3.AlertDialogBuilder builder2 = new B3.AlertDialogBuilder( (Context) activity2 );
                j.f_2 params2 = (j.f_2) builder2.dialogTexts;
                params2.d = failedPurchasesMessageTitle;
                params2.f = failedPurchasesMessageDescription;
                builder2.addPositiveButton( 2131952941, (DialogInterface.OnClickListener) null );
                builder2.build().show();
        }
    }
}
