// Stand-in for the AMap location SDK (com.amap.api.location), whose fixes come from its maker's
// servers: written from the app's callers. See AMapLocationClient.
package com.amap.api.location;

/** Receives the fixes of an AMapLocationClient, on the main thread. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
