/*
 * Answers questions about the device, the screen, this app's package and external storage through
 * static calls that each query the platform afresh, with no shared state except the log tag.
 * Screen sizes come from a context's display metrics, or from the system's when the context is
 * null. Usable sizes come from the window's visible frame. Package readings go through the package
 * manager, while the identity readings catch every exception and return an empty string instead of
 * throwing.
 */
package com.brarofen.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brarofen.base.config.GlobalConfig;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device, package and screen facts. Readings that need a permission the app lacks give "".
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    private SystemUtil() {
    }

    /**
     * True when the device runs API level {@code level} or newer.
     */
    public static boolean aboveApiLevel(int level) {
        // Compares against the system the app runs on, not its target SDK: level 23 on an API 22
        // device gives false.
        return Build.VERSION.SDK_INT >= level;
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system resources, so callers without an activity still
        // get the display's size and density.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Null is allowed (no activity yet) and reads the system density.
     */
    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * Width of the window's visible area, without system bars; the screen width until the window
     * is laid out.
     */
    public static int getUsableScreenWidth(Activity activity) {
        Rect frame = visibleFrame(activity);
        // The frame stays empty, 0 wide, when the activity is null or its decor view isn't
        // attached yet, so a non-positive width falls back to the screen width. getScreenWidth
        // also accepts a null activity.
        return frame.width() > 0 ? frame.width() : getScreenWidth(activity);
    }

    public static int getUsableScreenHeight(Activity activity) {
        Rect frame = visibleFrame(activity);
        // Same fallback as the width. The visible frame leaves out areas covered by system windows
        // such as the status bar, so this is usually smaller than the screen height.
        return frame.height() > 0 ? frame.height() : getScreenHeight(activity);
    }

    private static Rect visibleFrame(Activity activity) {
        Rect frame = new Rect();
        // Either check failing leaves the rect at 0,0,0,0, which the callers above treat as not
        // laid out.
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        return frame;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no optional sections. The only failure caught is a package not found
            // under the context's own name, which gives null to both version readers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // versionName is optional in the manifest, so it can be null even when the package is
        // found.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Version name and code of this app, e.g. "7.7.10.7070010"; read through GlobalConfig's
     * context.
     */
    public static String getFullVersion() {
        Context context = GlobalConfig.getAppContext();
        if (context == null) {
            return "";
        }
        // Joins name and code with a dot. If the package can't be read both halves fall back,
        // giving ".0".
        return getVersionName(context) + "." + getVersionCode(context);
    }

    /**
     * Android release, e.g. "13".
     */
    public static String getSdkReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getNonNullModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            // A null context throws inside the try and also ends as "".
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        // The cast can yield null where the service is absent. The callers then fail on the method
        // call, and their catch turns that into "", as it also does for a null context.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Needs READ_PHONE_STATE, and newer systems refuse it to ordinary apps; "" then.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            // Reads the SIM's subscriber identity under the same permission rule and fallback as
            // getImei.
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hardware address of wlan0 as "aa:bb:cc:dd:ee:ff"; "" when the system hides it.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read. If none matches, the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // An empty or withheld address stops the search at once instead of trying other
                // interfaces.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masking turns a negative byte into 0..255 so that %02x prints exactly two
                    // digits: byte -1 gives "ff" and byte 10 gives "0a".
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // fall through to ""
        }
        return "";
    }

    /**
     * Closes the soft keyboard of the activity's focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the window's token, so the keyboard
        // can be closed anyway.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened, not only when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Whether external storage is mounted and has at least {@code bytes} free.
     */
    public static boolean checkAvailableExternalStorage(long bytes) {
        // Only the writable mounted state passes; read-only or absent storage counts as having no
        // space.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // A request of 0 passes on any mounted storage. A StatFs failure on the path is caught
            // below as false.
            return stat.getAvailableBytes() >= bytes;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the calling thread's stack to the debug log, to find who reached a code path.
     */
    public static void LogThreadStack() {
        // The Throwable is never thrown. Passing it as the third argument makes the log print its
        // stack trace, which is this method's call stack.
        Log.d(TAG, "thread " + Thread.currentThread().getName(), new Throwable("stack"));
    }
}
