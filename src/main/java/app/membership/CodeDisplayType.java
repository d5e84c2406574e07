package app.membership;

/**
 * How a membership card's code is drawn. The names are the values the partner profile's
 * "cardReadType" and the membership card module's "codeDisplayType" send. The card draws by
 * ordinal: BARCODE128 as Code 128, QRCODE as a QR code, BARCODE39 as Code 39.
 */
public enum CodeDisplayType {
    BARCODE128,
    QRCODE,
    BARCODE39
}
