package config;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.AppInitTask;

/**
 * Kind 24: the callback of the push registration the app (target) sends while the
 * "userRegistrationUpdate" flag is set. Success runs the session update step, which clears the
 * flag; a failure leaves it set, so the registration is sent again next time.
 */
public final class AppConfig implements Callback, com.google.zxing.Writer, com.albelix.utils.ItemClickListener {

    public final int kind;
    public final Object target;

    public AppConfig(int kind) {
        this(kind, null);
    }

    public AppConfig(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
        // AppInitTask's kind 7 is the session update step.
        new AppInitTask(7).run();
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
    }

    /**
     * Kind 9: taps on a schedule list's day strip. The day is chosen by the strip's own adapter;
     * the tap is only logged here, as the other day strips do.
     */
    @Override
    public void onItemClick(int itemPos, android.view.View view) {
        android.util.Log.d(String.valueOf(itemPos), "posi");
    }

    /** Kind 16 writes QR codes (zxing's QRCodeWriter); no other kind is a barcode writer. */
    @Override
    public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width,
            int height) throws com.google.zxing.WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width,
            int height, java.util.Map<com.google.zxing.EncodeHintType, ?> hints) throws com.google.zxing.WriterException {
        if (kind != 16) {
            throw new IllegalStateException("Kind " + kind + " writes no barcodes");
        }
        return new com.google.zxing.qrcode.QRCodeWriter().encode(contents, format, width, height, hints);
    }
}
