package com.albelix.utils;

import com.albelix.myfitapplib.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import io.realm.Realm;
import io.realm.RealmQuery;

import app.club.Club;

/**
 * Action 0 shows a bottom dialog for a club that is not stored locally; action 1 refreshes and
 * updates the activity; any other action only refreshes.
 */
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
                // An intent without the extra gives 0, and then no query or dialog happens.
                final int clubId = this.activity.getIntent().getIntExtra( "ModelHomeScreen_PARCEL_KEY", 0);

                if ( clubId != 0 )
                {
                    Realm realm = Realm.getDefaultInstance();
                    RealmQuery query = realm.where( Club.class );
                    query.c( clubId, "id" );
                    final boolean missing = query.f() == null;
                    realm.close();
                    if ( missing )
                    {
                        // the club is not stored locally: show a bottom dialog for it
                        ClubSheetClickListener listener = new ClubSheetClickListener( clubId, this.activity );
                        V6.d_2 builder = new V6.d_2( this.activity );
                        builder.f = new V6.g_2();
                        builder.g = Gravity.BOTTOM;
                        builder.d.gravity = Gravity.BOTTOM;
                        builder.l = R.layout.deferred_action_sheet;
                        builder.h = listener;
                        builder.i = true;
                        builder.f.b( builder.j );
                        V6.c_2 dialog = new V6.c_2( builder );
                        ViewGroup decorView = dialog.g;
                        // The dialog view is added and animated only when no view with this id is
                        // already in the decor view.
                        if ( decorView.findViewById( R.id.deferred_action_sheet ) == null )
                        {
                            decorView.addView( dialog.a );
                            Animation inAnimation = dialog.i;
                            View contentContainer = dialog.b;
                            contentContainer.startAnimation( inAnimation );
                            contentContainer.requestFocus();
                            dialog.f.d( new V6.b_2( 0, dialog ) );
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
                this.activity.refreshState();
                break;
        }

    }
}
