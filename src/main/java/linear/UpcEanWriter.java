/*
 * Chooses one zxing UPC/EAN writer from kind in the constructor. Both encode overloads forward to
 * it unchanged, so contents and format must suit the writer that kind selected.
 */
package linear;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.UPCEWriter;

import java.util.Map;

/** Writes UPC/EAN barcodes: kind 0 EAN-13, 1 EAN-8, 2 UPC-E; hands on to zxing's writers. */
public final class UpcEanWriter implements Writer {
    /**
     * Set once in the constructor and shared by all later encode calls.
     */
    private final Writer writer;

    public UpcEanWriter(int kind) {
        // Kind 2 and any unlisted value, such as 5 or -1, fall to the default and write UPC-E.
        switch (kind) {
            case 0:
                writer = new EAN13Writer();
                break;
            case 1:
                writer = new EAN8Writer();
                break;
            default:
                writer = new UPCEWriter();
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
        // Hints are handed on as given, null included.
        return writer.encode(contents, format, width, height, hints);
    }
}
