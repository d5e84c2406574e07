package app.pdf417;

/** The rows a barcode column spans, both ends included. */
public final class RowRange {
    public final int firstRow;
    public final int lastRow;

    public RowRange(int firstRow, int lastRow) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
    }

    public RowRange(RowRange other) {
        this(other.firstRow, other.lastRow);
    }
}
