package qrcode.core.encode.util;

import android.graphics.Bitmap;

/**
 * The same QR drawing as {@link qr.code.util.bitmap.QrCodeUtil}, under the name the AR share's
 * poster imports.
 */
public class QrCodeUtil {

    private QrCodeUtil() {
    }

    public static Bitmap createQrCodeBitmap(String content, int size, String margin, Bitmap logo, float logoRatio) {
        return qr.code.util.bitmap.QrCodeUtil.createQrCodeBitmap(content, size, margin, logo, logoRatio);
    }
}
