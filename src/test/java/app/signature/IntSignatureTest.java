/*
 * Checks IntSignature, a key made of a number wrapped around another key. Equality and the hash
 * depend on both the number and the inner key, so nesting the same number again gives a different
 * key. updateDigest feeds the inner key first and then the number as four big-endian bytes;
 * EmptySignature adds nothing.
 */
package app.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;

/** Cache keys made of a number on top of another key. */
public class IntSignatureTest {

    @Test
    public void equalWhenNumberAndInnerKeyAreEqual() {
        IntSignature a = new IntSignature(3, EmptySignature.EMPTY);
        IntSignature b = new IntSignature(3, EmptySignature.EMPTY);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new IntSignature(4, EmptySignature.EMPTY));
        assertNotEquals(a, new IntSignature(3, new IntSignature(3, EmptySignature.EMPTY)));
    }

    @Test
    public void digestGetsTheInnerKeyThenTheNumberBigEndian() throws Exception {
        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        new IntSignature(7, new IntSignature(258, EmptySignature.EMPTY)).updateDigest(actual);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // 258 is written as the bytes 00 00 01 02; the EmptySignature at the core adds none.
        expected.update(ByteBuffer.allocate(4).putInt(258).array());
        // The outer number 7 comes last, as 00 00 00 07.
        expected.update(new byte[] {0, 0, 0, 7});
        assertArrayEquals(expected.digest(), actual.digest());
    }
}
