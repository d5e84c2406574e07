package t0;

import androidx.fragment.app.DialogFragment;

/**
 * A list dialog of a preference: clickedEntryIndex is the entry index clicked last,
 * whichButtonClicked the dialog button that closed it.
 */
public class ListPreferenceDialog extends DialogFragment {
    public int clickedEntryIndex;
    public int whichButtonClicked;
}
