/*
 * Fills a tracking url template with device ids, an advertising id, IP and timestamp, replacing
 * the tokens listed in the track model's extra params. A static initializer runs once per class
 * load and, only when GenericDataList.deviceKey is null, copies imei into idfa and keeps a
 * persistent device id under its own preference key, separate from the one used by the extended
 * filler. initParams refreshes IP and timestamp per instance, and buildTrackUrl substitutes each
 * requested token in its own try block, so a null or failing value leaves just that token in the
 * url.
 */
package com.brarofen.eyepetizer.advertise.detect;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.xiaomi.R;

import lib.common.text.random.StringUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;

class IdfaTrackUrlFiller extends GenericDataList {

  private String ipAddress;
  private String timestamp;

  private static String idfa;

  static {
    Context context = EyepetizerApplication.getInstance();

    // If deviceKey is set, idfa stays null and any __IDFA__ token is left unreplaced because
    // encoding null throws inside its try.
    if (GenericDataList.deviceKey == null) {
	    idfa = GenericDataList.imei;

	    // The id is looked up first so a value chosen on an earlier launch is reused rather than
	    // regenerated.
	    String openUDID = AppPrefs.getStringWithDefault("nielsen_open_udid", null);
	    if (openUDID == null) {
		    // An agreement version of 0 means no ANDROID_ID lookup; an empty string is stored in
		    // its place.
		    if (AppPrefs.getLong("AGREEMENT_VERSION",0L) == 0L) {
			    openUDID = "";
		    } else {
			    openUDID = Settings.Secure.getString(context.getContentResolver(),
										      Settings.Secure.ANDROID_ID); 				 
			    // Missing, known-invalid or too short ids are replaced by a random hex id
			    if (openUDID == null || openUDID.equals("9774d56d682e549c") || openUDID.length() < 15) { 
				    openUDID = StringUtil.randomString(64, new SecureRandom(), 16);
			    } 
		    } 
	    }
	    AppPrefs.putString("nielsen_open_udid", openUDID);

	    context.getString(R.string.app_name);
	    String model = Build.MODEL;
	    String release = Build.VERSION.RELEASE;
    } 
  }
  
  IdfaTrackUrlFiller(String url) {
    super(url);
  }

  @Override
  protected String buildTrackUrl() { 
    // Each token has its own try, and the outer catch covers failures from the model or iterator;
    // both paths return the partly filled requestUrl.
    String requestUrl = new String(url);
    try {
      Iterator<String> iterator = trackModel.getNeedExtraParams().iterator();
      while (iterator.hasNext()){
	String key = iterator.next();
        switch (key) {
          case "OS":
            try {
              requestUrl = requestUrl.replace("__OS__","0");
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case  "IMEI":
            try {
              requestUrl = requestUrl.replace("__IMEI__", URLEncoder.encode(GenericDataList.imei, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case "MAC":
            try {
              requestUrl = requestUrl.replace("__MAC__", URLEncoder.encode(GenericDataList.mac, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case "IDFA":
            try {
              requestUrl = requestUrl.replace("__IDFA__", URLEncoder.encode(idfa, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case "ANDROIDID":
            try {
              requestUrl = requestUrl.replace("__ANDROIDID__", URLEncoder.encode(GenericDataList.androidId, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case  "IP":
            try {
              requestUrl = requestUrl.replace("__IP__", URLEncoder.encode(ipAddress, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case  "TS":
            try {
              requestUrl = requestUrl.replace("__TS__", URLEncoder.encode(timestamp, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
        }
      }
    } catch (Throwable e) {e.printStackTrace();}

    return requestUrl;
  }

  @Override
  protected void initParams() {
    EyepetizerApplication application = EyepetizerApplication.getInstance();
    ipAddress = NetworkUtil.getIPAddress(true);
    // Timestamp is whole seconds, e.g. 1700000123456 ms gives "1700000123".
    timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    NetworkUtil.isWifiConnected(application);
  }
}
