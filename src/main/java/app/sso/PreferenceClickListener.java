/*
 * Answers a click on a settings entry with a confirmation dialog built from the
 * clear_cache_every_time strings. The positive button's handler receives the Preferences screen
 * and the negative button dismisses the dialog.
 */
package app.sso;

import android.app.AlertDialog;
import android.preference.Preference;

import app.dialog.DialogClickHandler;
import ui.DismissClickListener;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Preferences preferences;

    public PreferenceClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int DEFAULT_FLAG = Preferences.DEFAULT_FLAG;
        Preferences preferences;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(preferences = this.preferences);
        // The dialog is not cancelable, so back presses and outside touches do not close it; only
        // a button does.
        alertDialog
                .setTitle(R.string.clear_cache_every_time_title)
                .setMessage(R.string.clear_cache_every_time_message)
                .setCancelable(false)
                .setPositiveButton(R.string.enable, new DialogClickHandler(17, preferences))
                .setNegativeButton(R.string.cancel, new DismissClickListener(6));
        AlertDialog alert = alertDialog.create();
        alert.show();
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
