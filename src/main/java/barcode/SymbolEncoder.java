package barcode;

/**
 * One Data Matrix encodation mode: encodes characters from the state's position on and sets
 * newEncoding when another mode should take over.
 */
public interface SymbolEncoder {
    void encode(EncodingState state);
}
