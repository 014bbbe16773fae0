/*
 * Fills a tracking url template where the TIME key writes a random nine-digit number into the
 * __IMEI__ token instead of a device id, while MAC, ANDROIDID, IP and TS are filled from device
 * values and initParams. setTrackModel stores the model whose extra-params list buildTrackUrl
 * walks, so it has to be set before building. Exceptions from the TIME case and from the loop
 * itself are swallowed silently and the partly filled url is returned.
 */
package com.brarofen.eyepetizer.advertise.detect;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Random;

public class TimeTrackUrlFiller extends GenericDataList {
  private String ipAddress;
  private String timestamp;

  TimeTrackUrlFiller(String url) {
    super(url);
  }

  @Override
  protected String buildTrackUrl() { 
    String requestUrl = new String(url);
    try {
      Iterator<String> iterator = trackModel.getNeedExtraParams().iterator();
      while (iterator.hasNext()){
	String key = iterator.next();
        switch (key) {
	case "TIME":
		// The IMEI placeholder is filled with a random value starting with "1"
		try {
			Random rand = new Random();
			// t lies in [1, 2), so t * 10^8 lies in [1e8, 2e8) and Double.toString prints it as
			// "1.xxxE8". For example 1.23456789012 gives "1.23456789012E8", substring(2,10) takes
			// "23456789", and the token becomes "123456789". A short mantissa such as "1.5E8"
			// makes substring throw, and the empty catch leaves __IMEI__ unfilled.
			double t = 1 + rand.nextDouble();
			double m = Math.pow(10, 8);
			t = t * m;
			String tt = "1" + String.valueOf(t).substring(2,10);
			requestUrl = requestUrl.replace("__IMEI__",tt);
		} catch (Throwable e) {
		}
		break;
          case "MAC":
            try {
		    requestUrl = requestUrl.replace("__MAC__", URLEncoder.encode(GenericDataList.mac, "UTF-8"));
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
	}
      }
    } catch (Throwable e) {
    }
    return requestUrl;
  }

  @Override
  protected void initParams() {
    NetworkUtil.getIPAddress(true);
    ipAddress = NetworkUtil.getIPAddress(true);
    // Seconds since the epoch, recomputed on each initParams call.
    timestamp = String.valueOf(System.currentTimeMillis() / 1000);
  }

  @Override
  public void setTrackModel(AdTrackModel trackModel) {
    this.trackModel = trackModel;
  }
}
