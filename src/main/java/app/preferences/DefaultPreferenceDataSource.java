package app.preferences;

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

/**
 * Builds the preference rows from current settings on every call, returning a new list. Optional
 * rows are left out, not disabled.
 */
public final class DefaultPreferenceDataSource implements PreferenceDataSource {
    private final AppResourcesProvider appResourcesProvider;

    public DefaultPreferenceDataSource(AppResourcesProvider appResourcesProvider) {
        // Checked here so a null provider fails at construction, not on first use.
        ParcelMapUtils.checkParameterNotNull(appResourcesProvider, "appResourcesProvider");
        this.appResourcesProvider = appResourcesProvider;
    }

    @Override
    public List<ChildItem> getPreferenceData() {
        ArrayList<ChildItem> items = new ArrayList<>();
        // Only a null value hides the language row; an empty stored string still shows it.
        if (AppSettings.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", (String) null) != null) {
            ChildItem languageItem = new ChildItem(this.appResourcesProvider.getString(2131952390), 2131231394, null, PreferenceType.LANGUAGE, 12);
            items.add(languageItem);
        }
        items.add(new ChildItem(this.appResourcesProvider.getString(2131952995), 2131231636, null, PreferenceType.SCANNER, 12));
        // Fixed-club apps get no notification row.
        if (!AppSettings.getInstance().isFixedClubApp()) {
            items.add(new ChildItem(this.appResourcesProvider.getString(2131952993), 2131230856, null, PreferenceType.NOTIFICATION, 12));
        }
        // Staff login is shown when the flag is on (true if never set) and no trainer is stored
        // locally.
        if (Analytics.getBooleanPreference("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN", true) && Trainer.getFromLocalStore() == null) {
            items.add(new ChildItem(this.appResourcesProvider.getString(2131952997), 2131231393, null, PreferenceType.STAFF_LOGIN, 12));
        }
        PreferenceType webView = PreferenceType.WEB_VIEW;
        // Both web-view rows carry version text as their third argument and pass 8 where the other
        // rows pass 12.
        items.add(new ChildItem(this.appResourcesProvider.getString(2131952984), 2131230868, AppSettings.getVersionLabel(), webView, 8));
        items.add(new ChildItem(this.appResourcesProvider.getString(2131952992), 2131231013, AppSettings.getVersionDescription(), webView, 8));
        // The provider must also implement PreferencesSource; any other implementation throws
        // ClassCastException here.
        if (((PreferencesSource) this.appResourcesProvider).isDeveloperSettingsEnabled()) {
            ChildItem developerItem = new ChildItem(this.appResourcesProvider.getString(2131951862), 2131231006, null, PreferenceType.DEVELOPER_SETTINGS, 12);
            items.add(developerItem);
        }
        return items;
    }
}
