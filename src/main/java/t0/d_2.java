package t0;

import androidx.fragment.app.DialogFragment;

/**
 * A list dialog of a preference: I0 is the entry index clicked last, H0 the dialog button that
 * closed it.
 */
public class d_2 extends DialogFragment {
    public int I0;
    public int H0;
}
