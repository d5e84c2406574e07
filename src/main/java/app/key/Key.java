package app.key;

import java.security.MessageDigest;

/**
 * Identifies cached data: a key adds what makes it unique to a digest, and equal keys add the
 * same bytes.
 */
public interface Key {
    void updateDigest(MessageDigest messageDigest);
}
