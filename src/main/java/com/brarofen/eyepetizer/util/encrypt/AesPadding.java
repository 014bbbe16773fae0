package com.brarofen.eyepetizer.util.encrypt;

import java.nio.charset.Charset;
import java.util.Arrays;

class AesPadding {
    static Charset charset = Charset.forName("utf-8");
    static int blockSize = 32;

    // Strips the padding; the last byte holds the pad length (ignored when out of 1..32)
    static byte[] unpad(byte[] in) {
        int pad = in[in.length - 1];
        if (pad < 1 || pad > 32) {
            pad = 0;
        }
        return Arrays.copyOfRange(in, 0, in.length - pad);
    }
}
