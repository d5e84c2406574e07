package barcode;

import com.google.zxing.Result;

/** A barcode read from the camera: the decoded result and the frame it came from. */
public final class BarcodeResult {
    public final Result rawResult;
    public final SourceData sourceData;

    public BarcodeResult(Result rawResult, SourceData sourceData) {
        this.rawResult = rawResult;
        this.sourceData = sourceData;
    }
}
