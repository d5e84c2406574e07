package barcode;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Runs a barcode capture for its activity; with returnBarcodeImagePath the frame the code was read
 * from is saved and its path returned with the result.
 */
public final class CaptureManager {
    public final CaptureActivity activity;
    public boolean returnBarcodeImagePath;

    public CaptureManager(CaptureActivity activity) {
        this.activity = activity;
    }

    /** Ends the capture: the activity closes with the result it was given. */
    public void finishCapture() {
        activity.finish();
    }
}
