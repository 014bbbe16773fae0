/*
 * Turns a string into the lowercase hex text of its MD5 digest by hashing its UTF-8 bytes and then
 * mapping each digest byte to two characters through a sixteen-character table.
 */
package com.brarofen.base.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Utils() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits; "" gives
     * "d41d8cd98f00b204e9800998ecf8427e". Null is treated as "".
     */
    public static String md5Digest(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The shift keeps the sign of a negative byte, so the mask keeps only the high
                // four bits. A byte of 0xAB (-85) gives index 10 ('a') here and 11 ('b') on the
                // next line.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[bytes[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
