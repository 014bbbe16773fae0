// Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves: written from
// the app's callers.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in place. The work is done here in Java, as two rounds of a horizontal and a
 * vertical box blur, which together come close to a Gaussian blur of the radius; it needs no
 * RenderScript support from the device.
 */
public class RenderScriptBlur {

    public RenderScriptBlur(Context context) {
    }

    /**
     * The bitmap must be mutable; it is returned blurred.
     */
    public Bitmap blur(Bitmap bitmap, float radius) {
        int r = Math.round(radius);
        if (r < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int round = 0; round < 2; round++) {
            boxBlur(pixels, buffer, width, height, r, 1, width);
            boxBlur(buffer, pixels, height, width, r, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel over the window of r pixels either side along one axis, the window
     * clamped at the edges. With step 1 and lineStep width it runs along rows; with step width
     * and lineStep 1 (and length and lines swapped) along columns.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0;
            long red = 0;
            long green = 0;
            long blue = 0;
            int count = 0;
            for (int i = 0; i <= Math.min(r, length - 1); i++) {
                int c = in[base + i * step];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                green += (c >> 8) & 0xff;
                blue += c & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (int) ((a / count) << 24 | (red / count) << 16
                        | (green / count) << 8 | (blue / count));
                int leave = i - r;
                if (leave >= 0) {
                    int c = in[base + leave * step];
                    a -= c >>> 24;
                    red -= (c >> 16) & 0xff;
                    green -= (c >> 8) & 0xff;
                    blue -= c & 0xff;
                    count--;
                }
                int enter = i + r + 1;
                if (enter < length) {
                    int c = in[base + enter * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    count++;
                }
            }
        }
    }
}
