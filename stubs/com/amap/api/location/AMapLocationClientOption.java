// Stand-in for the AMap location SDK (com.amap.api.location), whose fixes come from its maker's
// servers: written from the app's callers. See AMapLocationClient.
package com.amap.api.location;

/** How an AMapLocationClient locates: one fix or a stream of them, with or without an address. */
public class AMapLocationClientOption {
    boolean onceLocation;
    boolean needAddress = true;

    /** True: the client stops after the first fix. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** True: each fix is given its address (country to street) by the reverse-geocode server. */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
