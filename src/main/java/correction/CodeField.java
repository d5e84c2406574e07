package correction;

import reedsolomon.GaloisField;

/**
 * The Galois field the code's error correction works in: DEFAULT is GF(64) with primitive
 * polynomial x^6 + x + 1 (0x43) and generator base 1, the field of the interleaved blocks that
 * decodeBlock corrects (mode 0 all codewords, 1 the even and 2 the odd ones).
 */
public final class CodeField {
    public static final GaloisField DEFAULT = new GaloisField(0x43, 64, 1);

    private CodeField() {
    }
}
