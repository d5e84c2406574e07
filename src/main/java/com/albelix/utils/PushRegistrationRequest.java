/*
 * Registers this device for push notifications with an authenticated request to
 * /proxy/push/register.php under the configured base URL. The constructor fills every parameter
 * from the locale, app, device, clubs, push scope and notification settings. When the response's
 * success field is true, the returned appInstallationId is stored in AppSettings and success is
 * reported. A false or missing success field is reported as an error with code 1005 and the
 * default error texts, but only when a callback is set.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.R;
import android.os.Build;

import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.club.AppSettings;
import app.club.Club;
import config.AppConfig;
import app.api.module.AppHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrationRequest extends AuthenticatedRequest
{

    /**
     * Set from the response on success; it stays 0 otherwise.
     */
    public int appInstallationId;

    public PushRegistrationRequest(AppConfig config)
    {
        super(config);
        this.url = Preferences.getBaseUrl(App.instance).concat("/proxy/push/register.php");
        this.requiresAuth = true;
        putString2( "loc", Locale.getDefault().toString() );
        putString2( "task", "registerAndroid" );
        putString2( "appid", AppSettings.getAppId() );
        putString2( "appname", App.instance.getAppLabel() );
        putString2( "appver", App.instance.getVersionName() );

        new AppHelper( App.instance );
        // id and uid get the same value. sDeviceId is read right after an AppHelper is
        // constructed, and toString throws if it is null.
        putString2( "id", AppHelper.sDeviceId.toString() );
        putString2( "uid", AppHelper.sDeviceId.toString() );
        putString2( "devname", "" );
        putString2( "devmodel", Build.MODEL );
        putString2( "devver", Build.VERSION.RELEASE );

        putString2( "gcmSupported", "true" );
        String clubsonlist;
        try
        {
            // Any exception while joining club account ids is replaced by an empty list string.
            clubsonlist = Club.joinAccountIds();
        }
        catch ( Exception e )
        {
            clubsonlist = "";
        }
        putString2( "clubsonlist", clubsonlist );

        int defaultClub = AppSettings.getInstance().getDefaultClubId();

        String defclub = "";
        // Here only -1 counts as no default club: 0 would be sent as "0", while the installation
        // updater treats 0 as none.
        if ( defaultClub != -1 )
            defclub = Integer.toString( defaultClub );

        putString2( "defclub", defclub );
        // The scope defaults to defaultClubOnly. Any stored value other than the two known ones
        // sends neither pushscope nor clubssubscribed.
        String pushScope = App.instance.getSharedPreferences( "MYFITAPP_PREFS", 0 ).getString( "settings_push_scope", "defaultClubOnly" );
        if ( pushScope.equals( "defaultClubOnly" ) )
        {
            putString2( "pushscope", "defaultClubOnly" );
            putString2( "clubssubscribed", defclub );
        }
        else if ( pushScope.equals( "allClubs" ) )
        {
            putString2( "pushscope", "allClubs" );
            putString2( "clubssubscribed", clubsonlist );
        }

        putString2( "devtoken", MFFcmMessagingService.getPushRegistrationId() );

        // Only pushalert and pushsound follow the notification setting; pushbadge is always
        // disabled and pushsupported always yes.
        if ( AppUtils.areNotificationsEnabled() )
        {
            putString2( "pushalert", "enabled" );
            putString2( "pushbadge", "disabled" );
            putString2( "pushsound", "enabled" );
            putString2( "pushsupported", "yes" );
        }
        else
        {
            putString2( "pushalert", "disabled" );
            putString2( "pushbadge", "disabled" );
            putString2( "pushsound", "disabled" );
            putString2( "pushsupported", "yes" );
        }
    }

    @Override
    public final void notifyFailure(ApiError error)
    {
        // Without a callback the error is dropped.
        if ( this.callback != null )
            this.callback.onFailure2(this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response)
    {

        // if response is a success we get the *appInstallationId*
        boolean success = false;
        try
        {
            // A missing "success" key throws JSONException, so success stays false. A true success
            // followed by a missing appInstallationId leaves success true, so success is reported
            // with id 0 and nothing is stored.
            success = response.getBoolean( "success" );
            if ( success )
            {
                this.appInstallationId = response.getInt( "appInstallationId" );
                AppSettings settings = AppSettings.getInstance();
                String appInstallationId = Integer.toString( this.appInstallationId );
                settings.getEditor().putString( "SHARED_PREFERENCE_APP_INSTALLATION_ID", appInstallationId );
                settings.getEditor().commit();
            }
        }
        catch ( JSONException ignore )
        {
        }

        if ( success )
        {
            if ( this.callback != null )
                this.callback.onSuccess( this, this );
        }
        else
        {
            if ( this.callback != null )
            {
                // These error fields are set only when a callback exists to receive them.
                getError().setCode( 1005 );
                getError().setError( R.string.api_error_title_default );
                getError().setDescription( R.string.api_error_desc_default );

                notifyFailure( getError() );
            }
        }
    }

}
