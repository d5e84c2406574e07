package hosts;

import android.app.Dialog;

/** Something that shows a dialog and keeps it while it is shown. */
public class DialogHost {
    public Dialog dialog;
}
