package com.albelix.utils;

/**
 * Reads the payload of a JSON web token.
 */
public final class TokenDecoder {
    private TokenDecoder() {
    }

    /**
     * The token's payload as JSON text, or null when it can't be decoded as UTF-8.
     */
    public static String decodePayload(String token) {
        return AppUtils.decodeJwtPayload(token);
    }
}
