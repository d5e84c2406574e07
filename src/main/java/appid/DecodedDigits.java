package appid;

/**
 * Two digits read together from the bit stream, and the position after them; a digit of 10
 * stands for the terminator.
 */
public final class DecodedDigits {
    public final int newPosition;
    public final int firstDigit;
    public final int secondDigit;

    public DecodedDigits(int newPosition, int firstDigit, int secondDigit) {
        if (firstDigit < 0 || firstDigit > 10 || secondDigit < 0 || secondDigit > 10) {
            throw new IllegalArgumentException("digit out of range");
        }
        this.newPosition = newPosition;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }
}
