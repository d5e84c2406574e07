package barcode;

import com.google.zxing.common.BitArray;

/**
 * The bits of a barcode row as the field decoders read them: size bits, read one at a time by
 * index. Hands on to the bit array it wraps.
 */
public final class BitStream {
    public final int size;
    private final BitArray bits;

    public BitStream(BitArray bits) {
        this.bits = bits;
        this.size = bits.getSize();
    }

    public boolean get(int index) {
        return bits.get(index);
    }
}
