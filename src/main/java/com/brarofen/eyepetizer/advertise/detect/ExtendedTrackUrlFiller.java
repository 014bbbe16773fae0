/*
 * Fills a tracking url template as the default filler does, with extra tokens for an advertising
 * id, user agent, carrier and a stored location value. A static initializer runs once per class
 * load: when GenericDataList.deviceKey is null it copies imei into idfa, stores a persistent
 * device id in preferences and reads the user agent. initParams refreshes IP, timestamp, ISP and
 * geo on each instance, and buildTrackUrl substitutes each requested token in its own try block,
 * so one failed value leaves only its own token unfilled.
 */
package com.brarofen.eyepetizer.advertise.detect;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.model.HeaderStorage;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.xiaomi.R;

import lib.common.text.random.StringUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;

class ExtendedTrackUrlFiller extends GenericDataList {
  private String ipAddress;
  private String timestamp;

  private static String idfa;
  private static String userAgent;
  private String isp;
  private String geo;

  static {
    Context context = EyepetizerApplication.getInstance();

    // When deviceKey is already set this whole block is skipped, leaving idfa and userAgent null,
    // so encoding them throws and the __IDFA__ and __UA__ tokens stay in the url.
    if (GenericDataList.deviceKey == null) {
	    idfa = GenericDataList.imei;

	    // A stored id is read first and reused; only when nothing is stored is a new one chosen,
	    // and the result is written back below either way.
	    String openUDID = AppPrefs.getStringWithDefault("RTBAsia_open_udid", null);
	    if (openUDID == null) {
		    // With no recorded agreement version (0) an empty string is stored instead of reading
		    // ANDROID_ID.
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
	    AppPrefs.putString("RTBAsia_open_udid", openUDID);

	    context.getString(R.string.app_name);
	    String model = Build.MODEL;
	    String release = Build.VERSION.RELEASE;
	    userAgent = HeaderStorage.getThefairUa();
    }
  }
  ExtendedTrackUrlFiller(String url) {
    super(url);
  }
  @Override
  protected String buildTrackUrl() { 
    // The caught outer Throwable still returns requestUrl, so the result may have some tokens
    // filled and others left as placeholders.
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
			    break;
		    case  "UA":
			    try {
				    requestUrl = requestUrl.replace("__UA__", URLEncoder.encode(userAgent, "UTF-8"));
			    } catch (Throwable e) {
				    e.printStackTrace();
			    }
			    break;



		    // isp and geo are assigned only in initParams; if buildTrackUrl runs first they are
		    // null and their tokens remain unreplaced.
		    case  "ISP":
			    try {
				    requestUrl = requestUrl.replace("__ISP__", URLEncoder.encode(isp, "UTF-8"));
			    } catch (Throwable e) {
				    e.printStackTrace();
			    }
			    break;
		    case  "GEO":
			    try {
				    requestUrl = requestUrl.replace("__GEO__", URLEncoder.encode(geo, "UTF-8"));
			    } catch (Throwable e) {
				    e.printStackTrace();
			    }
			    break;

		    }
	    }
    } catch (Throwable e) {e.printStackTrace();}

    return requestUrl;
  }

  @Override
  protected void initParams() {
    EyepetizerApplication application = EyepetizerApplication.getInstance();
    ipAddress = NetworkUtil.getIPAddress(true);
    // Whole seconds since the epoch, taken fresh on every initParams call, unlike the static idfa
    // and userAgent.
    timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    NetworkUtil.isWifiConnected(application);
    isp = NetworkUtil.getISP(application);
    // geo is only read from the "geo" preference key here; nothing in this class computes or
    // stores it.
    geo = AppPrefs.getString("geo");
  }

}
