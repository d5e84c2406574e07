/*
 * Pairs each QR error correction level with its two-bit code. forBits reads the code back through
 * FOR_BITS, whose order M, L, H, Q matches the codes 0 to 3, and it throws
 * IllegalArgumentException outside that range.
 */
package qrcode.decode;

public enum ErrorCorrectionLevel {
    L(1),
    M(0),
    Q(3),
    H(2);

    private static final ErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};
    private final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return this.bits;
    }

    public static ErrorCorrectionLevel forBits(int bits) {
        if (bits >= 0 && bits < FOR_BITS.length) {
            return FOR_BITS[bits];
        }
        throw new IllegalArgumentException();
    }
}
