package t0;

import androidx.fragment.app.DialogFragment;

/**
 * A list dialog of a preference: I0 is the entry index clicked last, H0 the dialog button that
 * closed it.
 */
public class ListPreferenceDialog extends DialogFragment {
    public int clickedEntryIndex;
    public int whichButtonClicked;
}
