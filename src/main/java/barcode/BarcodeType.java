package barcode;

/**
 * How a membership card's code is drawn. The names are the values the partner profile's
 * "cardReadType" sends.
 */
public enum BarcodeType {
    BARCODE39,
    BARCODE128
}
