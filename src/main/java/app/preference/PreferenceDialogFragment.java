package app.preference;

/** A preference's dialog: update shows the preference's current value. */
public interface PreferenceDialogFragment {
    void update();
}
