/*
 * AES in CBC mode without the cipher's own padding: encrypt pads by hand and decrypt strips the
 * padding with AesPadding.unpad, both working on 32-byte blocks. The key arrives as 43 Base64
 * characters, and ciphertext travels as Base64. Failures surface as AesException with a numeric
 * code.
 */
package com.brarofen.eyepetizer.util.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    static Charset charset = Charset.forName("utf-8");
    byte[] key;

    public AesCrypto(String key) throws AesException {
        // 43 characters plus the appended '=' make a 44-character Base64 string that decodes to 32
        // bytes, an AES-256 key; any other length fails with -40004.
        if (key.length() != 43) {
            throw new AesException(-40004);
        }
        this.key = Base64.decode(key + "=", Base64.DEFAULT);
    }

    public String decrypt(String cipherText) throws AesException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(key, 0, 16));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // Base64 decoding happens inside the try, so malformed input also ends as -40006.
            byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
            byte[] original = cipher.doFinal(data);
            original = AesPadding.unpad(original);
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AesException(-40006);
        }
    }

    public String encrypt(String plainText) throws AesException {
        List<Byte> randomBytes = new ArrayList<>();
        byte[] bytes = plainText.getBytes(charset);
        for (byte b : bytes) {
            randomBytes.add(b);
        }
        // Pad to a multiple of the block size, each pad byte holding the pad length
        int amountToPad = AesPadding.blockSize - (randomBytes.size() % AesPadding.blockSize);
        if (amountToPad == 0) {
            amountToPad = AesPadding.blockSize;
        }
        // Pad values run from 1 to 32, and each is a single byte in UTF-8, so exactly amountToPad
        // bytes are added. For example, 5 bytes of text get 27 bytes of value 27 (32 in total),
        // while 32 bytes of text get a whole extra block of 32.
        char padChr = (char) (amountToPad & 0xFF);
        String tmp = new String();
        for (int index = 0; index < amountToPad; index++) {
            tmp += padChr;
        }
        for (byte b : tmp.getBytes(AesPadding.charset)) {
            randomBytes.add(b);
        }
        byte[] toEncrypt = new byte[randomBytes.size()];
        for (int i = 0; i < randomBytes.size(); i++) {
            toEncrypt[i] = randomBytes.get(i);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv = new IvParameterSpec(key, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] encrypted = cipher.doFinal(toEncrypt);
            // Base64.DEFAULT inserts line breaks into longer output.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any cipher failure is reported with the same -40006 code as a failed decryption.
            throw new AesException(-40006);
        }
    }
}
