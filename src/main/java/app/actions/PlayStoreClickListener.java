/*
 * Handles a dialog button press according to the action code fixed at construction. Code 1 records
 * notification consent in app settings, clears the opened-by-install flag, and then executes an
 * ApiRequest built with 12; code 2 executes that request alone. Codes 25 to 28 cancel the dialog.
 * Every other code, listed or not, returns without doing anything, and the button index passed to
 * onClick is never read.
 */
package app.actions;

import android.content.DialogInterface;

import app.club.AppSettings;
import app.dispatch2.HomeFragment;
import app.splash.ApiRequest;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; it is the only input that selects the branch in onClick.
     */
    public final int action;

    public PlayStoreClickListener(int action) {
        this.action = action;
    }

    private final void placeholderClick1(DialogInterface dialog, int whichButton) {
        // Intentionally empty
    }

    private final void placeholderClick2(DialogInterface dialog, int whichButton) {
        // Intentionally empty
    }

    private final void placeholderClick3(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick4(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick5(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick6(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick7(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick8(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick9(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick10(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick11(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick12(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick13(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick14(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick15(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick16(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick17(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick18(DialogInterface dialog, int whichButton) {

    }

    private final void placeholderClick19(DialogInterface dialog, int whichButton) {
    }

    private final void placeholderClick20(DialogInterface dialog, int whichButton) {
    }

    private final void placeholderClick21(DialogInterface dialog, int whichButton) {
    }

    private final void placeholderClick22(DialogInterface dialog, int whichButton) {
    }

    private final void placeholderClick23(DialogInterface dialog, int whichButton) {
    }

    private final void placeholderClick24(DialogInterface dialog, int whichButton) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Codes 0 and 3 to 24 return without touching the dialog. Codes outside 0 to 28 match no
        // case and likewise do nothing.
        switch (this.action) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return;
            case 1:
                AppSettings appSettings = AppSettings.getInstance();
                // Each flag is written and committed in its own step, and both commits finish
                // before the request is executed.
                appSettings.getEditor().putBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", true);
                appSettings.getEditor().commit();
                AppSettings appSettings2 = AppSettings.getInstance();
                appSettings2.getEditor().putBoolean("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false);
                appSettings2.getEditor().commit();
                // Runs only after both settings writes, so reordering these steps would send the
                // request before the consent flag is stored.
                new ApiRequest(12).execute();
                return;
            case 2:
                new ApiRequest(12).execute();
                return;
            // Cancelling, rather than dismissing, also fires any cancel listener set on the
            // dialog.
            case 25:
                dialogInterface.cancel();
                return;
            case 26:
                dialogInterface.cancel();
                return;
            case 27:
                dialogInterface.cancel();
                return;
            case 28:
                dialogInterface.cancel();
                return;
        }
    }

    /**
     * Takes a HomeFragment but keeps only the action code.
     */
    public PlayStoreClickListener(HomeFragment homeFragment, int i) {
        this.action = i;
    }
}
