/*
 * Static device and app identity strings. The screen size is computed on first use and cached.
 * MODEL, OS_VERSION and LOCALE are read once when the class loads, so a later locale change is not
 * reflected here.
 */
package com.brarofen.eyepetizer;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DeviceInfo {

  public static String VERSION_CODE = "7070010";

  public static String VERSION_NAME = "7.7.10";

  public static String MODEL = android.os.Build.MODEL;

  public static String OS_NAME = "android";

  public static String OS_VERSION = android.os.Build.VERSION.RELEASE;

  public static String REGION = "cn-bj";

  public static String LOCALE = Locale.getDefault().toString();

  private static String screenSize = null;

  /**
   * The first call formats width*height, for example "1080*2340", and caches it. Later calls
   * ignore their context, so a rotation does not change the returned value.
   */
  public static String getScreenSize(Context context) {
    if (screenSize == null) {
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      screenSize = dm.widthPixels + "*" + dm.heightPixels;
    }
    return screenSize;
  }
}
