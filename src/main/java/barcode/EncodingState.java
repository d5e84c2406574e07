package barcode;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * The state of a Data Matrix encoding: the message, the position pos of the next character, the
 * codewords written so far, the mode to switch to (newEncoding, -1 for none) and the smallest
 * symbol (symbolInfo) that holds the codewords counted by updateSymbolInfo.
 */
public final class EncodingState {
    public final String message;
    public int pos;
    public int newEncoding = -1;
    public final StringBuilder codewords;
    public SymbolSize symbolInfo;

    /** A symbol size; dataCapacity is how many data codewords it holds. */
    public static final class SymbolSize {
        public final int dataCapacity;
        public final SymbolInfo info;

        SymbolSize(SymbolInfo info) {
            this.info = info;
            this.dataCapacity = info.getDataCapacity();
        }
    }

    public EncodingState(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public char currentChar() {
        return message.charAt(pos);
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    /** Picks the smallest symbol for count data codewords unless the current one holds them. */
    public void updateSymbolInfo(int count) {
        if (symbolInfo == null || count > symbolInfo.dataCapacity) {
            symbolInfo = new SymbolSize(SymbolInfo.lookup(count));
        }
    }
}
