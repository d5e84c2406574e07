/*
 * Runs one of three deferred steps on a BaseActivity, chosen by the action code. Action 0 reads a
 * club id from the launching intent. When that club is not found in the default Realm, it adds a
 * bottom sheet built from R.layout.deferred_action_sheet to the activity's window, and clicks on
 * the sheet go to a ClubSheetClickListener. Action 1 refreshes the activity and then calls
 * AppUtils.updateActivity, ignoring any NullPointerException from either call. Every other code
 * only refreshes.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;


import io.realm.Realm;
import io.realm.RealmQuery;

import app.club.Club;

public final class DeferredActivityAction implements Runnable
{
    public final int action;
    public final BaseActivity activity;

    public DeferredActivityAction(BaseActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch ( this.action ) {
            case 0:
                // 0 is returned when the extra is absent, and it means no club, so nothing
                // happens.
                final int clubId = this.activity.getIntent().getIntExtra( "ModelHomeScreen_PARCEL_KEY", 0);

                if ( clubId != 0 )
                {
                    Realm realm = Realm.getDefaultInstance();
                    RealmQuery query = realm.where( Club.class );
                    query.c( clubId, "id" );
                    final boolean missing = query.f() == null;
                    // Only the boolean leaves this block, so nothing read from Realm is used after
                    // the instance is closed.
                    realm.close();
                    if ( missing )
                    {
                        // the club is not stored locally: show a bottom dialog for it
                        ClubSheetClickListener listener = new ClubSheetClickListener( clubId, this.activity );
                        V6.BottomSheetDialogBuilder builder = new V6.BottomSheetDialogBuilder( this.activity );
                        builder.contentHolder = new V6.BottomSheetContentHolder();
                        builder.gravity = Gravity.BOTTOM;
                        builder.layoutParams.gravity = Gravity.BOTTOM;
                        builder.layoutResId = R.layout.deferred_action_sheet;
                        builder.clickListener = listener;
                        builder.cancelable = true;
                        builder.contentHolder.setBackgroundResource( builder.backgroundResource );
                        V6.BottomSheetDialog dialog = new V6.BottomSheetDialog( builder );
                        ViewGroup decorView = dialog.rootView;
                        // The sheet is added only if no view with the deferred_action_sheet id is
                        // already in the decor view, so running this again does not stack a second
                        // sheet.
                        if ( decorView.findViewById( R.id.deferred_action_sheet ) == null )
                        {
                            decorView.addView( dialog.dimmedContainer );
                            Animation inAnimation = dialog.inAnimation;
                            View contentContainer = dialog.contentContainer;
                            contentContainer.startAnimation( inAnimation );
                            contentContainer.requestFocus();
                            dialog.contentHolder.setOnKeyListener( new V6.BackKeyDismissListener( 0, dialog ) );
                        }
                    }
                }
                break;
            case 1:
                try
                {
                    this.activity.refreshState();
                    AppUtils.updateActivity( this.activity );
                } catch (NullPointerException ignored) {
                }
                break;
            default:
                // Unlike case 1, an exception thrown here is not caught.
                this.activity.refreshState();
                break;
        }

    }
}
