package app.scanner;

/** Told of the barcodes a scan found. */
public interface ResultSinkListener {
    void onBarcodesFound(java.util.List barcodes);
}
