package app.preference;

import androidx.preference.Preference;

/** Told when a settings row is tapped. */
public interface OnPreferenceClickListener extends Preference.OnPreferenceClickListener {
}
