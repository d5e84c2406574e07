/*
 * Does two separate jobs. The static getMargins copies a view's margins into a Rect. Each instance
 * acts as a zxing Writer whose kind, fixed at construction, picks Data Matrix or Aztec. The
 * four-argument encode forwards to the five-argument one with null hints.
 */
package layout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Reads a view's layout margins. */
public final class MarginHelper implements com.google.zxing.Writer {
    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }

    /** Puts the view's left, top, right and bottom margins into margins; none gives zeros. */
    public static void getMargins(Rect margins, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams carry margins. Plain LayoutParams, or no params at all
        // (instanceof is false for null), set the Rect to zeros.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin,
                    marginParams.bottomMargin);
        } else {
            margins.set(0, 0, 0, 0);
        }
    }

    /** Kind 6 writes Data Matrix codes, kind 2 Aztec codes; both hand on to zxing's writers. */
    @Override
    public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width,
            int height) throws com.google.zxing.WriterException {
        // Null hints means the chosen zxing writer encodes with its own defaults.
        return encode(contents, format, width, height, null);
    }

    @Override
    public com.google.zxing.common.BitMatrix encode(String contents, com.google.zxing.BarcodeFormat format, int width,
            int height, java.util.Map<com.google.zxing.EncodeHintType, ?> hints) throws com.google.zxing.WriterException {
        // The constructor does not check kind, so a kind other than 6 or 2 fails only here, on
        // each encode call. A new zxing writer is made per call.
        switch (kind) {
            case 6:
                return new com.google.zxing.datamatrix.DataMatrixWriter().encode(contents, format, width, height, hints);
            case 2:
                return new com.google.zxing.aztec.AztecWriter().encode(contents, format, width, height, hints);
            default:
                // This is an unchecked IllegalStateException, not the WriterException callers of
                // encode may be catching.
                throw new IllegalStateException("Kind " + kind + " writes no barcodes");
        }
    }
}
