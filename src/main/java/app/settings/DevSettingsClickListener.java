/*
 * Opens a developer settings page in an in-app web view when its preference is clicked. It builds
 * a URL from the configured server URL, the default club id, the app id and the device id. It
 * wraps that URL in a web-view module titled from resources and starts the module's deep-link
 * intent from the settings fragment.
 */
package app.settings;

import com.albelix.myfitapplib.R;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.api.module.AppHelper;
import app.club.AppSettings;
import app.preference.OnPreferenceClickListener;

import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.DeepLinkIntents;

public final class DevSettingsClickListener implements OnPreferenceClickListener {
    public final SettingsFragment settingsFragment;

    public DevSettingsClickListener(SettingsFragment settingsFragment) {
        super();
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String appId = AppSettings.getAppId();
        // The new AppHelper is discarded; only the static AppHelper.sDeviceId is read below.
        new AppHelper( App.instance );
        // The settings fragment supplies the activity for the server URL and the intent, and the
        // resources for the title.
        Fragment fragment = this.settingsFragment;
        String url = Preferences.getServerUrl(fragment.getActivity()) + "/appPub/showDevSettings?clubid=" + AppSettings.getInstance().getDefaultClubId() + "&appid=" + appId + "&uid=" + AppHelper.sDeviceId.toString();
        WebModule module = new WebModule(Module.ModuleType.WEB_VIEW);
        module.setWebViewUrl(url);
        module.setName(fragment.getResources().getString(R.string.dev_settings_title));
        fragment.startActivity(DeepLinkIntents.buildModuleIntent(fragment.getActivity(), module));
        // Returning true reports the click as handled.
        return true;
    }
}
