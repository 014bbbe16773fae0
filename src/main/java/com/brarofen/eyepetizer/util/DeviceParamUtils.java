/*
 * Builds the device-description parameters attached to requests when
 * ConfigsManager.isThirdPartyAdEnabled() is true, and adds nothing when it is false. The same
 * sixteen name/value pairs, in the same order, are written into one of three targets: a raw query
 * string in a StringBuilder, an OkHttp form body, or an OkHttp URL builder. Most values are read
 * fresh on each call. The network type and user agent are different: they are kept in static
 * fields once known, and later calls reuse them for the rest of the process.
 */
package com.brarofen.eyepetizer.util;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ConfigsManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class DeviceParamUtils {

  /**
   * Cached WebView user agent. It is public, so code that sets it beforehand stops getUserAgent
   * from creating a WebView at all.
   */
  public static String userAgent;
  /**
   * -1 means not yet known. getNetworkType fills it in on the first recognised result and never
   * clears it, so later connectivity changes are not reflected.
   */
  private static int cachedNetworkType = -1;

  /**
   * Each pair is appended with a leading '&', so the given url must already contain a query part
   * (for example 'path?a=b'). String values go through String.valueOf and Uri.encode, so a null
   * value becomes the text 'null'; numbers are appended as they are. Returns the same builder it
   * was given.
   */
  public static StringBuilder appendDeviceParams(StringBuilder url){
    if (!ConfigsManager.isThirdPartyAdEnabled()) {
      return url;
    }
    return url.append("&").append("secure").append("=").append(1).
        append("&").append("deviceType").append("=").append("0").
        append("&").append("deviceOs").append("=").append("Android").
        append("&").append("deviceTypeOs").append("=").append(Uri.encode(String.valueOf(Build.VERSION.CODENAME))).
        append("&").append("deviceAdid").append("=").append(Uri.encode(String.valueOf(SystemUtil.getAndroidID(EyepetizerApplication.getInstance())))).
        append("&").append("deviceImei").append("=").append(Uri.encode(String.valueOf(SystemUtil.getImei(EyepetizerApplication.getInstance())))).
        append("&").append("deviceMac").append("=").append(Uri.encode(String.valueOf(AppPrefs.getLong("AGREEMENT_VERSION", 0L) > 0L ? SystemUtil.getMacAddress(EyepetizerApplication.getInstance()) : ""))).
        append("&").append("deviceDensity").append("=").append(SystemUtil.getDensityDpi(EyepetizerApplication.getCurrentActivity())).
        append("&").append("deviceImsi").append("=").append(Uri.encode(String.valueOf(SystemUtil.getImsi(EyepetizerApplication.getInstance())))).
        append("&").append("deviceNetwork").append("=").append(getNetworkType()).
        append("&").append("deviceUa").append("=").append(Uri.encode(String.valueOf(getUserAgent()))).
        append("&").append("deviceWidth").append("=").append(CommonUtils.getScreenWidth()).
        append("&").append("deviceHeight").append("=").append(CommonUtils.getScreenHeight()).
        append("&").append("deviceOrientation").append("=").append("0").
        append("&").append("deviceBrand").append("=").append(Uri.encode(String.valueOf(SystemUtil.getBrand()))).
        append("&").append("deviceModel").append("=").append(Uri.encode(String.valueOf(SystemUtil.getNonNullModel())));
  }

  /**
   * Same pairs as appendDeviceParams. FormBody.Builder encodes the values itself, so no Uri.encode
   * is applied here.
   */
  public static void addFormDeviceParams(FormBody.Builder builder){
    if (!ConfigsManager.isThirdPartyAdEnabled()) {
      return;
    }
    builder.add("secure", "1");
    builder.add("deviceType", "0");
    builder.add("deviceOs", "Android");
    builder.add("deviceTypeOs", String.valueOf(Build.VERSION.CODENAME));
    builder.add("deviceAdid", SystemUtil.getAndroidID(EyepetizerApplication.getInstance()));
    builder.add("deviceImei", SystemUtil.getImei(EyepetizerApplication.getInstance()));
    // The MAC address is sent only once the stored AGREEMENT_VERSION is above 0. With no stored
    // value the default 0L applies and an empty string is sent.
    builder.add("deviceMac", AppPrefs.getLong("AGREEMENT_VERSION", 0L) > 0L ? SystemUtil.getMacAddress(EyepetizerApplication.getInstance()) : "");
    // Density is read from the current Activity, while the Android ID, IMEI, MAC and IMSI are read
    // through the application instance.
    builder.add("deviceDensity", SystemUtil.getDensityDpi(EyepetizerApplication.getCurrentActivity()) + "");
    builder.add("deviceImsi", SystemUtil.getImsi(EyepetizerApplication.getInstance()));
    builder.add("deviceNetwork", getNetworkType() + "");
    String ua = getUserAgent();
    // getUserAgent can return null while no user agent has been cached, so null is sent as an
    // empty string.
    builder.add("deviceUa", ua == null ? "" : ua);
    builder.add("deviceWidth", CommonUtils.getScreenWidth() + "");
    builder.add("deviceHeight", CommonUtils.getScreenHeight() + "");
    builder.add("deviceOrientation", "0");
    builder.add("deviceBrand", SystemUtil.getBrand());
    builder.add("deviceModel", SystemUtil.getNonNullModel());
  }

  /**
   * Same pairs again, as query parameters. HttpUrl.Builder encodes names and values itself.
   */
  public static void addUrlDeviceParams(HttpUrl.Builder builder){
    if (!ConfigsManager.isThirdPartyAdEnabled()) {
      return;
    }
    builder.addQueryParameter("secure", "1");
    builder.addQueryParameter("deviceType", "0");
    builder.addQueryParameter("deviceOs", "Android");
    builder.addQueryParameter("deviceTypeOs", String.valueOf(Build.VERSION.CODENAME));
    builder.addQueryParameter("deviceAdid", SystemUtil.getAndroidID(EyepetizerApplication.getInstance()));
    builder.addQueryParameter("deviceImei", SystemUtil.getImei(EyepetizerApplication.getInstance()));
    builder.addQueryParameter("deviceMac", AppPrefs.getLong("AGREEMENT_VERSION", 0L) > 0L ? SystemUtil.getMacAddress(EyepetizerApplication.getInstance()) : "");
    builder.addQueryParameter("deviceDensity", SystemUtil.getDensityDpi(EyepetizerApplication.getCurrentActivity()) + "");
    builder.addQueryParameter("deviceImsi", SystemUtil.getImsi(EyepetizerApplication.getInstance()));
    builder.addQueryParameter("deviceNetwork", getNetworkType() + "");
    builder.addQueryParameter("deviceUa", getUserAgent());
    builder.addQueryParameter("deviceWidth", CommonUtils.getScreenWidth() + "");
    builder.addQueryParameter("deviceHeight", CommonUtils.getScreenHeight() + "");
    builder.addQueryParameter("deviceOrientation", "0");
    builder.addQueryParameter("deviceBrand", SystemUtil.getBrand());
    builder.addQueryParameter("deviceModel", SystemUtil.getNonNullModel());
  }

  /**
   * Turns the connectivity type into the code sent as deviceNetwork. Wi-Fi gives 2, and any type
   * that is neither Wi-Fi nor mobile gives 0. For mobile the code depends on
   * NetworkUtil.getMobileNetworkType: 1 gives 5 and 2 gives 4. A mobile subtype outside the switch
   * leaves the cache at -1, so -1 is returned and the lookup is retried on the next call.
   */
  private static int getNetworkType() {
    if (cachedNetworkType == -1) {
      int netType = NetworkUtil.getNetworkType();
      if (netType == ConnectivityManager.TYPE_WIFI) {
        cachedNetworkType = 2;
      } else if (netType == ConnectivityManager.TYPE_MOBILE) {
        switch (NetworkUtil.getMobileNetworkType(EyepetizerApplication.getInstance())) {
          case 0:
            cachedNetworkType = 6;
            cachedNetworkType = 5;
            break;
          case 1:
            cachedNetworkType = 5;
            break;
          case 2:
            cachedNetworkType = 4;
            break;
        }
      } else {
        cachedNetworkType = 0;
      }
    }
    return cachedNetworkType;
  }

  /**
   * Lazily reads the system WebView user agent. The WebView is built inside
   * ThreadHelper.runOnMainThread because WebView instances must be created on the main thread. The
   * field is read again after that call returns, so the result is whatever has been stored by
   * then, which may be null.
   */
  private static String getUserAgent() {
    if (userAgent == null) {
      ThreadHelper.runOnMainThread(new Runnable() {
        @Override public void run() {
          userAgent = new WebView(EyepetizerApplication.getInstance()).getSettings().getUserAgentString();
        }
      });
    }
    return userAgent;
  }

}
