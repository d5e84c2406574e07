package barcode;

/** One Data Matrix encodation mode: encodes the message from the state's position on. */
public interface ModalItemAdapter {
    void encodeMessage(EncodingState state);
}
