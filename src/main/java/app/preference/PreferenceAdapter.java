package app.preference;

/** The adapter of a preference list: sync rebuilds its rows from the preferences. */
public interface PreferenceAdapter {
    void sync();

    /** Lets the preference at this position describe itself to accessibility services. */
    void announcePosition(int position);
}
