// Stand-in for the Baidu TTS SDK's device helper (obfuscated in the SDK as b.b.a.o.c.b.DeviceUtils),
// which no registry here serves: written from the app's caller in app/config.
package b.b.a.o.c.b;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The device's user id for the speech service: the MD5 of the Android id, in upper-case hex.
     * Null without a context or when the device has no Android id.
     */
    public static String getCuid(Context context) {
        if (context == null) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
