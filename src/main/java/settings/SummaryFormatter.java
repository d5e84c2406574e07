package settings;

import androidx.preference.Preference;

/** Gives the summary a preference shows under its title. */
public interface SummaryFormatter extends Preference.SummaryProvider<Preference> {
    @Override
    CharSequence provideSummary(Preference preference);
}
