/*
 * Hosts the developer settings screen and reacts to server URL changes. onCreate binds the screen
 * to the MYFITAPP_PREFS file, wires handlers to its preferences and registers this fragment as a
 * change listener, which onDestroy removes. Changing the server URL wipes state tied to the old
 * server: the installation id, the public token, the local Realm data and the cached API and sync
 * clients. Editing the custom URL copies it into the server URL key, which then runs that reset.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceScreen;

import app.account.UserAccount;
import app.club.AppSettings;
import app.listeners.PreferenceChangeHandler;
import app.preference.PreferenceFragment;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppSyncManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.MessagingManager;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.MultiHelper;

import io.realm.Realm;

import org.jsoup.parser.PreferenceClickHandler;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public PreferenceScreen screen;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate( bundle );
        setHasOptionsMenu(true);
        // The preferences and the change listener registered below use this named preferences file.
        getPreferenceManager().setSharedPreferencesName("MYFITAPP_PREFS");
        addPreferencesFromResource(R.xml.preferences_settings);

        // Set up a listener whenever a key changes
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        this.screen = getPreferenceScreen();

        // Preferences are fetched by their keys in preferences_settings. Every lookup except
        // crash_test is used without a null check, so those keys must exist in that resource.
        androidx.preference.Preference adminConsole = screen.findPreference( "admin_console" );
        adminConsole.setOnPreferenceClickListener( new DevSettingsClickListener( this ) );

        androidx.preference.Preference installationId = screen.findPreference( "app_installation_id" );
        installationId.setSummary( AppSettings.getInstallationId() );
        installationId.setOnPreferenceClickListener( new MultiCallbackHandler( 26, this ) );

        EditTextPreference appId = (EditTextPreference)screen.findPreference( "app_id_edit" );
        appId.setSummary( AppSettings.getAppId() );
        appId.setOnPreferenceChangeListener( new PreferenceChangeHandler( 2, appId ) );

        UserAccount user = UserAccount.findMfUser();
        // When no account is found, this placeholder becomes the user id summary and is passed to
        // the click handler.
        String userId = " -- ";
        if ( user != null ) {
            userId = user.getUserId();
        }


        androidx.preference.Preference userIdPref = screen.findPreference( "user_id" );
        userIdPref.setSummary(userId);
        userIdPref.setOnPreferenceClickListener( new PreferenceClickHandler(9,this, userId) );
        // The crash test entry is optional: if the preference is missing, the lookup throws here
        // and the entry is skipped.
        try {
            androidx.preference.Preference crashTest = screen.findPreference("crash_test");
            crashTest.setOnPreferenceClickListener( new MultiHelper(28) );
        } catch (NullPointerException exception) {}
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Any failure, such as a host that is not a BaseActivity or has no action bar, leaves the
        // title unchanged.
        try{
            ((BaseActivity)getActivity()).getSupportActionBar().setTitle( this.getString( R.string.pref_developer_settings ) );
        }
        catch (Exception exception){}
    }

    @Override
    public final void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals("settings_server_url")) {
            String[] serverOptions = this.getResources().getStringArray(R.array.server_options);
            // The third entry of server_options is the fallback when no server URL is stored.
            String customServerUrl = sharedPreferences.getString( "settings_server_url", serverOptions[2] );

            // A stored custom URL that differs from the new server URL is removed, so choosing
            // another server drops it. When custom_url has just set a non-empty value, the two
            // match and it stays.
            String prevCustomUrl = sharedPreferences.getString("custom_url", Preferences.getServerUrl( App.instance ));
            if ( ! prevCustomUrl.equals( customServerUrl ) ) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove( "custom_url" );
                editor.apply();
            }

            AppSettings.storeInstallationId( null );

            String accountId = AppSettings.getAccountId();
            SharedPreferences configurationPreference = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefsEditor =configurationPreference.edit();
            // Writing null is the same as removing the key. This clears the public token stored
            // under the account-suffixed key, or under the plain key when there is no account id.
            if( accountId != null) {
                String tokenKey = "SL_PUBLIC_TOKEN" + accountId;
                String tokenValue = null;
                sharedPrefsEditor.putString(tokenKey, tokenValue);
            } else {
                sharedPrefsEditor.putString("SL_PUBLIC_TOKEN", null);
            }
            sharedPrefsEditor.apply();

            AppSettings.setNeedToUpdateAppInstallation( true );

            MessagingManager.getInstance();
            AppSyncManager.getInstance();
            AppSyncManager.reset();

            // Deletes every object in the default Realm. The delete runs inside a write
            // transaction, and the instance is closed afterwards.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
            realm.close();

            // The sync client is shut down before its references are dropped, and only if one
            // exists.
            if ( AppSyncClientHolder.appSyncClient != null ) {
                AppSyncClientHolder.appSyncClient.shutdown();
                AppSettings.getInstance().helper = null;
                AppSyncClientHolder.appSyncClient = null;
            }

            App app = App.instance;
            app.apiClient = null;
            app.client = null;

            SharedPreferences.Editor appEditor = AppSettings.getInstance().getEditor();
            // The value is in seconds and set 100 seconds in the past. For example, at 5,000
            // seconds it stores 4,900.
            appEditor.putLong( "lastConfigSync", System.currentTimeMillis() / 1000L - 100 );
            appEditor.apply();
        }

        if (s.equals("custom_url")) {
            String customServerUrl = sharedPreferences.getString( "custom_url", Preferences.getServerUrl( App.instance ) );
            // A null or empty custom URL falls back to the default cloud server URL from
            // resources.
            if ( customServerUrl == null || customServerUrl.length() == 0 ) {
                customServerUrl = this.getString( R.string.default_cloud_server_url );
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Writing settings_server_url calls this listener again with that key when its value
            // changes, which runs the full server reset above.
            editor.putString("settings_server_url", customServerUrl );
            editor.apply();

            androidx.preference.Preference customUrlPref = getPreferenceScreen().findPreference("custom_url");
            customUrlPref.setSummary(customServerUrl);

            getPreferenceScreen().notifyDependencyChange(true);
        }
    }
}
