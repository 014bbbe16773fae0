// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private MD5Util() {
    }

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has MD5
            throw new IllegalStateException(e);
        }
    }
}
