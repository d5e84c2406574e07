package app.preference;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The app's settings screens' base: a preference fragment whose subclasses add their preferences
 * from XML in onCreate, so nothing is added when the preferences are first created.
 */
public abstract class PreferenceFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
