/*
 * Sends this device's installation record to the AppSync backend as an UpdateAppInstallation
 * mutation, then queries the signed-in user's identity. updateAppInstallationIfNeeded runs both
 * calls, in that order, only when the need-update preference is true and an installation id is
 * stored. reset sets that flag through AppSettings and then calls the same check.
 * updateAppInstallation builds a single input from the app version and build, the default and
 * stored clubs, the cached user id, device and OS details, the locale and the notification state.
 * Responses go to AppInstallationUpdateCallback and UserIdentityUpdater.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateAppInstallationMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import type.AppVersionInput;
import type.IdInput;
import type.UpdateAppInstallationInput;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AppInstallationUpdater
{

    /**
     * Created lazily by getInstance; the static methods call getInstance but never use the
     * returned object.
     */
    public static AppInstallationUpdater instance;

    /**
     * After a logout: the installation record is marked for an update and sent again (when an
     * installation id exists), as the app's logout does.
     */
    public static void reset()
    {
        AppSettings.setNeedToUpdateAppInstallation(true);
        updateAppInstallationIfNeeded();
    }

    public static AppInstallationUpdater getInstance()
    {
        if ( instance == null )
        {
            instance = new AppInstallationUpdater();
        }

        return instance;
    }

    public static void updateAppInstallation()
    {
        // Read first and sent as the installation's notification flag.
        boolean isEnabled = AppUtils.areNotificationsEnabled();
        getInstance();
        AWSAppSyncClient appSyncClient = AppSyncClientHolder.getAppSyncClient( App.instance );

        // These "-1" values are sent if the package lookup throws NameNotFoundException.
        String appVersion = "-1";
        String appBuild = "-1";
        try
        {
            PackageInfo packageInfo = App.instance.getPackageManager().getPackageInfo( App.instance.getPackageName(), PackageManager.GET_ACTIVITIES );
            // versionCode is an int, so concatenating it with "" gives the build string, e.g. 42
            // becomes "42".
            appBuild = "" + packageInfo.versionCode;
            appVersion = packageInfo.versionName;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            // keep the default values
        }

        validation.NullChecks.checkNotNull( appVersion, "version == null" );
        validation.NullChecks.checkNotNull( appBuild, "build == null" );
        AppVersionInput appVersionInput = new AppVersionInput( appVersion, appBuild );

        int defaultClubId = AppSettings.getInstance().getDefaultClubId();
        IdInput defaultClub = null;

        // A default club id of 0 counts as none, so defaultClub stays null in the input.
        if ( defaultClubId != 0 )
        {
            defaultClub = new IdInput( String.valueOf( defaultClubId ) );
        }

        ArrayList<IdInput> clubs = new ArrayList<>();
        // Every locally stored club, in findAllSorted order, is sent as an IdInput holding its id
        // as a string.
        ArrayList<Club> realmClubs = Club.findAllSorted();

        for ( Club club : realmClubs )
        {
            clubs.add( new IdInput( String.valueOf( club.getId() ) ) );
        }

        String userId = null;
        UserAccount settings = AppSettings.getInstance().getCachedSettings();
        if ( settings != null )
        {
            userId = settings.getUserId();
        }

        Club defaultClubObject = AppSettings.getInstance().getCurrentClub();
        if (defaultClubObject != null )
        {
            if (defaultClubObject.getAccountId() != null && defaultClubObject.getAccountId().length() >= 0 ) {
                List<UserAccount> realmAccounts = UserAccount.findAllByAccountId( defaultClubObject.getAccountId() );
                realmAccounts.size();
            }
        }

        // Three slots of the input get empty holders; every slot that carries a value is wrapped
        // with createFlagged instead.
        app.ui.SharedHolder emptyInput = app.ui.SharedHolder.createEmpty();
        app.ui.SharedHolder emptyInput2 = app.ui.SharedHolder.createEmpty();
        app.ui.SharedHolder emptyInput3 = app.ui.SharedHolder.createEmpty();
        String installationId = AppSettings.getInstallationId();
        String deviceName = Build.DEVICE;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // Integer.parseInt throws NumberFormatException when the stored app id is null or not
        // numeric, and that stops the update before any request is sent.
        int appId = Integer.parseInt( AppSettings.getAppId() );
        app.ui.SharedHolder clubsInput = app.ui.SharedHolder.createFlagged( clubs );
        app.ui.SharedHolder defaultClubInput = app.ui.SharedHolder.createFlagged( defaultClub );
        app.ui.SharedHolder endpointArnInput = app.ui.SharedHolder.createFlagged( AppSettings.getInstance().getEndpointArn() );
        app.ui.SharedHolder userIdInput = app.ui.SharedHolder.createFlagged( userId );
        // lastUpdateAt is the current time as formatted by DateParser.
        app.ui.SharedHolder lastUpdateAtInput = app.ui.SharedHolder.createFlagged( DateParser.format( new Date() ) );
        // Locale.toString gives forms such as "en_US".
        String lang = Locale.getDefault().toString();
        validation.NullChecks.checkNotNull( installationId, "id == null" );
        validation.NullChecks.checkNotNull( deviceName, "deviceName == null" );
        validation.NullChecks.checkNotNull( deviceModel, "deviceModel == null" );
        validation.NullChecks.checkNotNull( osVersion, "osVersion == null" );
        validation.NullChecks.checkNotNull( lang, "locale == null" );

        // Arguments are positional, so their order must match the UpdateAppInstallationInput
        // constructor.
        UpdateAppInstallationInput input = new UpdateAppInstallationInput( installationId, lang, appBuild, appId, appVersionInput,
                emptyInput, clubsInput, defaultClubInput, isEnabled, endpointArnInput, userIdInput, lastUpdateAtInput,
                emptyInput2, emptyInput3 );

        // A new AppInstallationUpdateCallback is attached to the mutation call.
        appSyncClient.b( new UpdateAppInstallationMutation( input ) ).f( new AppInstallationUpdateCallback() );
    }

    public static void updateAppInstallationIfNeeded()
    {
        final SharedPreferences preferences = App.instance.getSharedPreferences( "com.myfitapp.config.legend", Context.MODE_PRIVATE );
        // The flag defaults to false, so with no stored value nothing is sent.
        boolean needToUpdateInstallation = preferences.getBoolean( "SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION", false );
        if ( needToUpdateInstallation )
        {
            if ( AppSettings.getInstallationId() != null )
            {
                // an installation id is required for both updates
                updateAppInstallation();
                updateUserIdentity();
            }
        }
    }

    public static void updateUserIdentity()
    {
        getInstance();
        AWSAppSyncClient appSyncClient = AppSyncClientHolder.getAppSyncClient( App.instance );
        String installationId = AppSettings.getInstallationId();
        UserAccount account = AppSettings.getInstance().getCachedSettings();

        // Skipped when the id is null or empty or no cached account exists.
        // updateAppInstallationIfNeeded checks only for null, so an empty id passes there but
        // stops here.
        if ( installationId != null && installationId.length() > 0 && account != null )
        {
            String userId = account.getUserId();

            // The query is built for the cached user id, which may be null, and a
            // UserIdentityUpdater holding both ids is attached to it.
            appSyncClient.a.a(GetUserIdentityQuery.builder().id(userId).build()).g().f( new UserIdentityUpdater( installationId, userId) );
        }
    }

}
