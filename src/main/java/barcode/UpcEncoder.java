package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.Map;

/** The EAN-13 writer that UPC-A codes are written with (a UPC-A code is an EAN-13 code led by 0). */
public final class UpcEncoder implements Writer {
    private final EAN13Writer writer = new EAN13Writer();

    public UpcEncoder(int unused) {
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return writer.encode(contents, format, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        return writer.encode(contents, format, width, height, hints);
    }
}
