/*
 * Opens a link from a dialog button by starting an ACTION_VIEW intent from App.instance. A
 * non-null url is used as given; otherwise a Play Store details link is built from packageName.
 * Both branches of the type switch run the same steps, so type does not change the outcome.
 */
package com.albelix.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

public final class OpenStoreClickListener implements DialogInterface.OnClickListener
{
    public final int type;

    public final String url;
    public final String packageName;

    public OpenStoreClickListener(int action, String url, String packageName)
    {
        this.type = action;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch ( type )
        {
            case 0:
            {
                Intent intent;
                if ( url != null )
                {
                    intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                }
                else
                {
                    // For packageName "a.b" the link ends in "details?id=a.b". If packageName is
                    // null, it ends in "id=null".
                    intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=" + packageName ) );
                }

                // The intent is started from App.instance rather than an activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
                // context.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                App.instance.startActivity( intent );
                break;
            }
            default:
            {
                Intent intent;
                if ( url != null )
                {
                    intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                }
                else
                {
                    intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=" + packageName ) );
                }

                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                App.instance.startActivity( intent );
            }
        }
    }
}
