/*
 * Turns a tracking url template into a request url by replacing placeholder tokens such as __IP__
 * and __TS__ with device and request values. initParams captures the IP address and a timestamp,
 * and buildTrackUrl then substitutes only the tokens whose keys appear in the track model's
 * extra-params list, URL-encoding each value as UTF-8. The imei, mac and androidId values come
 * from the shared GenericDataList fields.
 */
package com.brarofen.eyepetizer.advertise.detect;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.xiaomi.R;

import java.net.URLEncoder;
import java.util.Iterator;

class DefaultTrackUrlFiller extends GenericDataList {

  private String ipAddress;
  private String timestamp;

  DefaultTrackUrlFiller(String url) {
    super(url);
    EyepetizerApplication.getResourceString(R.string.app_name);
  }

  // A failure while filling OS or IMEI falls back to the unfilled url.
  @Override
  protected String buildTrackUrl() { 
    try {
	String requestUrl = new String(url);
      // Keys are matched exactly, so a key with no case is skipped, and String.replace swaps every
      // occurrence of a token, not just the first.
      Iterator<String> iterator = trackModel.getNeedExtraParams().iterator();
      while (iterator.hasNext()){
	String key = iterator.next();
        switch (key) {
          case "OS":
            requestUrl = requestUrl.replace("__OS__","0");
            break;
          case "IMEI":
            requestUrl = requestUrl.replace("__IMEI__", URLEncoder.encode(imei, "UTF-8"));
            break;
          case "MAC":
            try {
              requestUrl = requestUrl.replace("__MAC__", URLEncoder.encode(mac, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case "ANDROIDID":
            try {
              requestUrl = requestUrl.replace("__ANDROIDID__", URLEncoder.encode(androidId, "UTF-8"));
            } catch (Throwable e) {
              e.printStackTrace();
            }
            break;
          case  "IP":
            try {
              // If initParams has not run, ipAddress is null, URLEncoder.encode throws, and the
              // inner catch leaves __IP__ in the url.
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
	}
      }
      return requestUrl;
    } catch (Exception e) {
      e.printStackTrace(); 
      return url;
    }
  }

  @Override
  protected void initParams() {
    NetworkUtil.getIPAddress(true);
    ipAddress = NetworkUtil.getIPAddress(true);
    // Whole seconds since the epoch, e.g. 1700000123456 ms becomes "1700000123".
    timestamp = String.valueOf(System.currentTimeMillis() / 1000);
  }
}
