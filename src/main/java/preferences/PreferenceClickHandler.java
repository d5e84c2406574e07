package preferences;

import androidx.preference.Preference;

/**
 * A preference's click listener under the name the app's files use: resetPushRegistration is told
 * the click and says whether it was handled.
 */
public interface PreferenceClickHandler extends Preference.OnPreferenceClickListener {

    boolean resetPushRegistration(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return resetPushRegistration(preference);
    }
}
