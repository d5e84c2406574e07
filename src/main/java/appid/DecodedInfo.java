package appid;

/**
 * The text a segment decoded to and the position it ended at; a digit held back for the next
 * segment (remainingValue) when hasRemaining is set.
 */
public final class DecodedInfo {
    public final int newPosition;
    public final String text;
    public final boolean hasRemaining;
    public final int remainingValue;

    public DecodedInfo(int newPosition, String text) {
        this.newPosition = newPosition;
        this.text = text;
        this.hasRemaining = false;
        this.remainingValue = 10;
    }

    public DecodedInfo(String text, int newPosition, int remainingValue) {
        this.newPosition = newPosition;
        this.text = text;
        this.hasRemaining = true;
        this.remainingValue = remainingValue;
    }
}
