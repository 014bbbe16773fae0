package com.brarofen.eyepetizer.util.encrypt;

/**
 * A failure of AesCrypto; the message carries its error code (-40004 for a key of the wrong
 * length, -40006 when the cipher fails).
 */
public class AesException extends Exception {

    public AesException(int code) {
        super("AES error " + code);
    }
}
