package app.listeners;

import androidx.preference.Preference;

import app.club.AppSettings;

/**
 * Kind 2: the developer settings' app id was edited. The new id is kept where AppSettings.getAppId
 * reads it and shown as the row's summary.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Preference preference;

    public PreferenceChangeHandler(int kind, Preference preference) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference changed, Object newValue) {
        String appId = newValue == null ? null : newValue.toString();
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_APP_ID", appId).apply();
        preference.setSummary(appId);
        return true;
    }
}
