// Stand-in for the AMap location SDK (com.amap.api.location), whose fixes come from its maker's
// servers: written from the app's callers. See AMapLocationClient.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * A fix of the device's location service with the address the reverse-geocode server gave for
 * it. Error code 0 is a fix with its address (when one was asked for); any other code is a
 * failure that getErrorInfo and getLocationDetail describe, and the coordinates are then those of
 * the fix if there was one, else 0.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "";
    String locationDetail = "";
    String country = "";
    String province = "";
    String city = "";
    String cityCode = "";
    String district = "";
    String adCode = "";
    String address = "";
    String poiName = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    /** 1 for a satellite fix, 2 for any other. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
