package app.scanner;

import java.util.List;

/** Takes the barcodes each scanned frame holds, and tells its listener. */
public interface ResultSink {
    void onBarcodesScanned(List barcodes);

    void setListener(ResultSinkListener listener);
}
