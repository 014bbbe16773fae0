package androidx.camera.core.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.icu.text.Transliterator;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.HttpHeaderParser;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.log.SensorsLogSender;
import com.brarofen.eyepetizer.util.BitmapCache;
import com.brarofen.eyepetizer.util.GetFilterBitmap;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import java.util.Map;

import org.json.JSONObject;

/**
 * App helpers kept under this name: unit conversion, permission checks, analytics events, debug
 * logging, launch tracking, avatar and filter-preview bitmaps, response charsets and pinyin.
 */
public class CameraValidator {

    private static final String TAG = "CameraValidator";

    private static Transliterator pinyinTransliterator;

    private CameraValidator() {
    }

    /**
     * dp to whole pixels for the context's display, rounded: 15 dp at density 3 gives 45.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Whether the app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends one analytics event named after {@code event} with the given properties (null sends
     * none).
     */
    public static void trackEvent(Context context, SensorsLogSender.Events event, JSONObject properties)
            throws InvalidDataException {
        if (event == null) {
            throw new InvalidDataException("event is null");
        }
        SensorsDataAPI.sharedInstance(context).track(event.getName(),
                properties == null ? new JSONObject() : properties);
    }

    /**
     * Debug log under this class's tag.
     */
    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Debug log of the values joined by spaces: logDebug("Home", "check", true, false) writes
     * "check true false" under the tag "Home".
     */
    public static void logDebug(String tag, Object... values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(value);
            }
        }
        Log.d(tag, builder.toString());
    }

    /**
     * Reports an activity creation to the launch logger, which decides whether it counts as an app
     * launch.
     */
    public static void reportActivityCreated(Activity activity, Intent intent, Bundle savedInstanceState) {
        SensorsLogManager.getInstance().getLaunchLogger().onActivityCreated(activity, intent, savedInstanceState);
    }

    /**
     * The largest centered square of the bitmap, for avatars. A square bitmap (or null) is
     * returned itself; otherwise a new bitmap is made and the original is left to the caller.
     */
    public static Bitmap cropCenterSquare(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == bitmap.getHeight()) {
            return bitmap;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - size) / 2;
        int y = (bitmap.getHeight() - size) / 2;
        return Bitmap.createBitmap(bitmap, x, y, size, size);
    }

    /**
     * Charset named in the response's Content-Type, UTF-8 when it names none.
     */
    public static String parseCharset(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers, "UTF-8");
    }

    /**
     * Filter preview: the image at {@code path} cut to width x height, with the named filter of
     * GetFilterBitmap applied. An empty name or "无" gives the plain image, as does a filter that
     * fails. Null when the image can't be decoded. The filter engine is shared, so calls are
     * serialized on this class.
     */
    public static synchronized Bitmap getFilterPreview(String path, String filterName, int width, int height) {
        Bitmap decoded = BitmapCache.decodeSampledBitmap(path, width, height);
        if (decoded == null) {
            return null;
        }
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(decoded, width, height);
        if (TextUtils.isEmpty(filterName) || "无".equals(filterName)) {
            return thumbnail;
        }
        GetFilterBitmap filterBitmap = GetFilterBitmap.getInstance();
        filterBitmap.releaseBitmap(thumbnail);
        Bitmap filtered = filterBitmap.getBitmap(filterName);
        return filtered != null ? filtered : thumbnail;
    }

    /**
     * Hanyu pinyin of the text without tones or spaces, lowercase: "张三" gives "zhangsan". Latin
     * letters and digits are kept. "#" for null or empty text, so the result is never empty.
     */
    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        if (pinyinTransliterator == null) {
            pinyinTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        String pinyin = pinyinTransliterator.transliterate(text).replace(" ", "");
        return pinyin.length() == 0 ? "#" : pinyin;
    }
}
