package com.albelix.qrcodescanner;

import android.content.DialogInterface;
import android.os.Bundle;

import app.bookings.ui.FamilyAccessDataService;
import app.club.AppSettings;
import app.mediarouter.MultiCallback;

import com.albelix.R;
import com.albelix.utils.BaseActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import spatial.RequestHandler;

/**
 * The QR code scanner screen (opened from the preferences' scanner row with "isFromDrawer" and by
 * the booking scan dialog). scanOpened is true while a scanned code's gate request or a scan dialog
 * is pending; the bridge answers and the dialogs clear it. Written with the members its callers use so far.
 */
public class QRCodeScannActivity extends BaseActivity implements BarcodeCallback {
    public boolean scanOpened;
    /** Set once the scan has been reopened for a family member's access (the bridge's first grant result). */
    public boolean familyAccess;
    /** The progress indicator the web module's scan pages show and hide. */
    public android.widget.ProgressBar progressBar;
    public DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);
        barcodeView = findViewById(R.id.barcode_scanner);
        progressBar = findViewById(R.id.progress_bar);
        updateBookingInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();
        if (!scanOpened) {
            barcodeView.decodeSingle(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * The family member whose turn it is (none unless the scan dialog started a family scan) goes
     * with the next gate request, and scanning goes on for that member.
     */
    public final void updateBookingInfo() {
        AppSettings.getInstance().familyBooking = new FamilyAccessDataService().getScanningUser();
        if (barcodeView != null) {
            barcodeView.decodeSingle(this);
        }
    }

    /**
     * After a gate answer: while scanOpened is set the family access dialog is shown over the
     * scanner (it clears the flag when it closes), else the next code is decoded.
     */
    public static void continueScan(QRCodeScannActivity activity) {
        if (activity.scanOpened) {
            activity.openScanner(activity);
        } else {
            activity.barcodeView.decodeSingle(activity);
        }
    }

    /** The gate request failed: its title and message are shown; without a callback of its own, OK scans on. */
    public final void handleScan(String title, String message, DialogInterface.OnClickListener callback) {
        showAlertDialog(title, message, callback != null ? callback : (dialog, which) -> continueScan(this));
    }

    /** A decoded code asks the licence bridge to open the gate it names; the bridge answers through MultiCallback. */
    @Override
    public void barcodeResult(BarcodeResult result) {
        if (scanOpened || result.getText() == null) {
            return;
        }
        scanOpened = true;
        RequestHandler.getInstance().start(this, "gate.open", result.getText(), null, new MultiCallback(22, this));
    }
}
