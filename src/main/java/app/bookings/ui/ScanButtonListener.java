package app.bookings.ui;

import android.view.View;

import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.BaseActivity;

/**
 * Click listener for the buttons of ScanDialog.
 * type 0: open the scanner for all linked members.
 * other types: reset the scanning state and dismiss the dialog.
 */
public final class ScanButtonListener implements View.OnClickListener {
    public final int type;
    public final ScanDialog owner;

    public ScanButtonListener(ScanDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 passes no member, so the repository queues every linked member instead of the
        // members of one row.
        switch (type) {
            case 0:
                owner.openScanner(v.getContext(), null);
                return;
            default:
                ScanDialog fragment = owner;
                // Reset scanning state before dismissing
                fragment.dataService.resetScanning();
                FamilyAccessDataService.Companion.getClass();
                FamilyAccessDataService.scanInProgress = false;
                ScanDialog.scanActive = false;
                BaseActivity host = fragment.host;
                // Only a scanner host has scanOpened; a dialog shown from any other host skips
                // this step.
                if (host instanceof QRCodeScannActivity) {
                    ((QRCodeScannActivity) host).scanOpened = false;
                }
                fragment.dismissFragment();
        }
    }
}
