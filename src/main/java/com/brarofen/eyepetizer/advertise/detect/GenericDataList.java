package com.brarofen.eyepetizer.advertise.detect;

import android.content.Context;
import android.provider.Settings;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * Base of the vendor fillers: the device ids they fill in, read once per process when the first
 * filler loads. Before the user accepted the agreement (no AGREEMENT_VERSION) no id is read and
 * each is "". deviceKey is set only where the device is to be named by a key of its own; while
 * it is null the fillers use these ids.
 */
abstract class GenericDataList extends TrackUrlFiller {

  /**
   * A callback that hears how a monitor request ended.
   */
  interface TrackCallback {
  }

  static String deviceKey;
  static final String imei;
  static final String mac;
  static final String androidId;

  static {
    Context context = EyepetizerApplication.getInstance();
    if (AppPrefs.getLong("AGREEMENT_VERSION", 0L) == 0L) {
      imei = "";
      mac = "";
      androidId = "";
    } else {
      imei = SystemUtil.getImei(context);
      mac = SystemUtil.getMacAddress(context);
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      androidId = id == null ? "" : id;
    }
  }

  GenericDataList(String url) {
    super(url);
  }
}
