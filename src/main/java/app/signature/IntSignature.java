/*
 * The wrapped key's digest bytes go in first and the int second. equals and hashCode both use the
 * two fields, so keys that are equal also share a hash.
 */
package app.signature;

import app.key.Key;

import app.util.HashUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link Key} made of another {@link Key} and an int; both go into the digest.
 *
 * @see EmptySignature
 */
public final class IntSignature implements Key {
    public final int number;
    public final Key signature;

    public IntSignature(final int number, final Key signature)  {
        this.number = number;
        this.signature = signature;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        signature.updateDigest(messageDigest);
        // ByteBuffer writes big-endian by default, so 258 adds the bytes 00 00 01 02.
        messageDigest.update(ByteBuffer.allocate(4).putInt(number).array());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntSignature) {
            IntSignature other = (IntSignature) o;
            return number == other.number
                    && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtil.hash(number, signature);
    }
}
