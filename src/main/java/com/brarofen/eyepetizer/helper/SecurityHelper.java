/*
 * Provides static Triple-DES encryption of a string to single-line Base64 and a normalizer for
 * phone numbers with a +86 or 86 prefix. It also offers a settable cached JSON array held on a
 * lazily created singleton.
 */
package com.brarofen.eyepetizer.helper;

import android.text.TextUtils;

import com.brarofen.base.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONArray;

public class SecurityHelper {

    private static SecurityHelper instance = null;
    private JSONArray cachedArray;

    private SecurityHelper() {

    }

    /**
     * Encrypts with DESede/ECB/PKCS5Padding using a key built from a fixed 24-byte UTF-8 string.
     * The input uses the platform default charset, and CR and LF are stripped so the Base64 output
     * is one line.
     */
    public static String encrypt(String str) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec("YOUR_24_BYTE_DESEDE_KEY_".getBytes("UTF-8"));
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = cipher.doFinal(str.getBytes());
        String result = Base64.encodeToString(data, 0).replaceAll("\r", "").replaceAll("\n", "");
        return result;
    }

    public static SecurityHelper getInstance() {
        if (null == instance) {
            instance = new SecurityHelper();
        }
        return instance;
    }


    public String normalizePhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Strips one country prefix; the length checks leave a bare "+86" or "86" unchanged, while
        // "86123" becomes "123".
        if (number.startsWith("+86") && (number.length() > 3)) {
            number = number.substring("+86".length());
        } else if (number.startsWith("86") && (number.length() > 2)) {
            number = number.substring("86".length());
        }

        if (!TextUtils.isEmpty(number)) {
            // Removes dashes and all whitespace, so "+86 123-456" yields "123456".
            number = number.replaceAll("-", "").replaceAll("\\s*", "");
        }

        return number;
    }

    public JSONArray getCachedArray() {
        return cachedArray;
    }

    public void setCachedArray(JSONArray array) {
        cachedArray = array;
    }
}
