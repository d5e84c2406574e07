/*
 * Draws barcodes by handing contents, format and size to a new instance of the scanner library's
 * BarcodeEncoder on each call.
 */
package barcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * Draws a barcode of the given format and size as a bitmap.
 */
public final class BarcodeEncoder {

    private BarcodeEncoder() {
    }

    public static Bitmap encodeBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return new com.journeyapps.barcodescanner.BarcodeEncoder().encodeBitmap(contents, format, width, height);
    }

    /**
     * Gives the same result as encodeBitmap, and a WriterException from the library passes through
     * unchanged.
     */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encodeBitmap(contents, format, width, height);
    }
}
