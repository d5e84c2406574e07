/*
 * Picks one zxing linear writer by kind when constructed and keeps it. Both encode overloads then
 * forward to that writer unchanged, so the format argument must match the chosen writer.
 */
package linear;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.ITFWriter;

import java.util.Map;

/** Writes linear barcodes: kind 0 ITF, 1 Code 128, 2 Code 39, 3 Code 93; hands on to zxing's writers. */
public final class LinearWriter implements Writer {
    /**
     * Fixed at construction, so one instance always writes the same symbology.
     */
    private final Writer writer;

    public LinearWriter(int kind) {
        // Kind 3 and every value not listed, including negatives, reach the default and get Code
        // 93. For example, kind 7 writes Code 93.
        switch (kind) {
            case 0:
                writer = new ITFWriter();
                break;
            case 1:
                writer = new Code128Writer();
                break;
            case 2:
                writer = new Code39Writer();
                break;
            default:
                writer = new Code93Writer();
                break;
        }
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return writer.encode(contents, format, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        // Hints pass through unchanged, null included.
        return writer.encode(contents, format, width, height, hints);
    }
}
