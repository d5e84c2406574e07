/*
 * Dialog click handler whose kind, fixed at construction, picks what happens on the host activity:
 * 0 runs the after-booking action, and any other value starts login.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.albelix.legend.LegendBaseActivity;

public final class BookingDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final LegendBaseActivity host;

    public BookingDialogListener(LegendBaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // host is both the receiver and the argument of handleAction.
                host.handleAction("AFTER_SUCCESSFULL_BOOKING", host);
                break;
            default:
                host.startLogin();
                break;
        }
    }
}
