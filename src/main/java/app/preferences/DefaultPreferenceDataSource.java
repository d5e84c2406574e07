/*
 * Builds a fresh list of preference entries on each call, each entry a ChildItem with a localized
 * title and icon. The order is fixed: language, scanner, notifications, staff login, app version,
 * app info, developer settings. Scanner, version and info always appear; the other entries are
 * added only when stored settings or app state allow.
 */
package app.preferences;

import com.albelix.myfitapplib.R;
import app.club.AppSettings;
import app.parcel.ParcelMapUtils;

import common.Analytics;

import com.albelix.trainer.model.Trainer;
import com.albelix.v2.preferences.AppResourcesProvider;
import com.albelix.v2.preferences.PreferencesSource;

import model.ChildItem;
import model.PreferenceType;

import java.util.ArrayList;
import java.util.List;

public final class DefaultPreferenceDataSource implements PreferenceDataSource {
    private final AppResourcesProvider appResourcesProvider;

    public DefaultPreferenceDataSource(AppResourcesProvider appResourcesProvider) {
        ParcelMapUtils.checkParameterNotNull(appResourcesProvider, "appResourcesProvider");
        this.appResourcesProvider = appResourcesProvider;
    }

    @Override
    public List<ChildItem> getPreferenceData() {
        ArrayList<ChildItem> items = new ArrayList<>();
        // The language entry appears only when a language switcher URL is stored in the
        // preferences.
        if (AppSettings.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", (String) null) != null) {
            ChildItem languageItem = new ChildItem(this.appResourcesProvider.getString(R.string.pref_language), R.drawable.ic_pref_language, null, PreferenceType.LANGUAGE, 12);
            items.add(languageItem);
        }
        items.add(new ChildItem(this.appResourcesProvider.getString(R.string.pref_scanner), R.drawable.ic_pref_scanner, null, PreferenceType.SCANNER, 12));
        // Notifications are left out when isFixedClubApp reports true.
        if (!AppSettings.getInstance().isFixedClubApp()) {
            items.add(new ChildItem(this.appResourcesProvider.getString(R.string.pref_notifications), R.drawable.ic_pref_notifications, null, PreferenceType.NOTIFICATION, 12));
        }
        // Staff login shows when its flag is on (true if unset) and no trainer is stored locally.
        if (Analytics.getBooleanPreference("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN", true) && Trainer.getFromLocalStore() == null) {
            items.add(new ChildItem(this.appResourcesProvider.getString(R.string.pref_staff_login), R.drawable.ic_pref_staff_login, null, PreferenceType.STAFF_LOGIN, 12));
        }
        PreferenceType webView = PreferenceType.WEB_VIEW;
        // The version and info rows carry text from AppSettings as their third argument and share
        // the WEB_VIEW type.
        items.add(new ChildItem(this.appResourcesProvider.getString(R.string.pref_app_version), R.drawable.ic_pref_app_version, AppSettings.getVersionLabel(), webView, 8));
        items.add(new ChildItem(this.appResourcesProvider.getString(R.string.pref_app_info), R.drawable.ic_pref_app_info, AppSettings.getVersionDescription(), webView, 8));
        // The provider must also implement PreferencesSource; otherwise this cast throws
        // ClassCastException.
        if (((PreferencesSource) this.appResourcesProvider).isDeveloperSettingsEnabled()) {
            ChildItem developerItem = new ChildItem(this.appResourcesProvider.getString(R.string.pref_developer_settings), R.drawable.ic_pref_developer, null, PreferenceType.DEVELOPER_SETTINGS, 12);
            items.add(developerItem);
        }
        return items;
    }
}
