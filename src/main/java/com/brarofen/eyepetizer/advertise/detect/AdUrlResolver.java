package com.brarofen.eyepetizer.advertise.detect;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;

import java.net.URLEncoder;

/**
 * Fills the device placeholders of an ad link (__OS__, __IMEI__, __MAC__, __ANDROIDID__, __IP__,
 * __TS__, the ones the track url fillers know) with this device's values, URL-encoded. Callers
 * use it only once the user has accepted the agreement, since the values identify the device. A
 * link without placeholders comes back unchanged; a null link stays null.
 */
public class AdUrlResolver {

    private final String url;

    private AdUrlResolver(String url) {
        this.url = url;
    }

    public static AdUrlResolver resolve(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("__")) {
            return new AdUrlResolver(url);
        }
        Context context = EyepetizerApplication.getInstance();
        String resolved = url.replace("__OS__", "0");
        if (resolved.contains("__IMEI__")) {
            resolved = resolved.replace("__IMEI__", encode(SystemUtil.getImei(context)));
        }
        if (resolved.contains("__MAC__")) {
            resolved = resolved.replace("__MAC__", encode(SystemUtil.getMacAddress(context)));
        }
        if (resolved.contains("__ANDROIDID__")) {
            resolved = resolved.replace("__ANDROIDID__",
                    encode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        }
        if (resolved.contains("__IP__")) {
            resolved = resolved.replace("__IP__", encode(NetworkUtil.getIPAddress(true)));
        }
        // Unix time in whole seconds, as the track urls take it.
        resolved = resolved.replace("__TS__", String.valueOf(System.currentTimeMillis() / 1000));
        return new AdUrlResolver(resolved);
    }

    public String getUrl() {
        return url;
    }

    /**
     * A value the device does not give fills in as "".
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
