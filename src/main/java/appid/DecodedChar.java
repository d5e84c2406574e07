package appid;

/** One character read from the bit stream, and the position just after it. */
public final class DecodedChar {
    public final char value;
    public final int newPosition;

    public DecodedChar(char value, int newPosition) {
        this.value = value;
        this.newPosition = newPosition;
    }
}
