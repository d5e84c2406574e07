/*
 * Encodes PDF417 barcodes by handing both encode calls to the one zxing PDF417Writer that each
 * instance holds. The format, size and hints are passed on unchanged, and any WriterException
 * reaches the caller.
 */
package pdf;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/** Writes PDF417 barcodes; hands on to zxing's writer. */
public final class PdfWriter implements Writer {
    private final Writer writer = new com.google.zxing.pdf417.PDF417Writer();

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return writer.encode(contents, format, width, height);
    }

    /**
     * The hints map goes to zxing as it is; the two-argument-fewer form above passes no hints.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        return writer.encode(contents, format, width, height, hints);
    }
}
