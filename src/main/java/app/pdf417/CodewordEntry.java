package app.pdf417;

/** A codeword read in a barcode column: its row and value. */
public final class CodewordEntry {
    public final int row;
    public final int value;

    public CodewordEntry(int row, int value) {
        this.row = row;
        this.value = value;
    }
}
