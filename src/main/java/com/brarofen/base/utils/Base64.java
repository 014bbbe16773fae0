package com.brarofen.base.utils;

import java.nio.charset.Charset;

/**
 * Base64 over android.util.Base64; the flags are that class's (DEFAULT, NO_WRAP, URL_SAFE ...).
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /**
     * Decodes {@code encoded} and reads the bytes as UTF-8 text. Throws IllegalArgumentException
     * for input that is not Base64 under the given flags.
     */
    public static String decodeFromString(String encoded, int flags) {
        byte[] bytes = android.util.Base64.decode(encoded, flags);
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
