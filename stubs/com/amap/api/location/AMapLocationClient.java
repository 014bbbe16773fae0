// Stand-in for the AMap location SDK (com.amap.api.location), whose fixes come from its maker's
// servers: written from the app's callers (manager.LocationManager and the screens it serves).
// The fix is the device's own, from Android's location service (the newest last known fix of the
// satellite or network provider, else the next update of an enabled one). Its address comes from
// the reverse-geocode server named by the setting location.base.url (default: api.base.url, the
// replacement backend): GET <server>/v3/geocode/reverse?location=<longitude>,<latitude>, answered
// with a JSON object of country, province, city, cityCode, district, adCode, address and poiName.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class AMapLocationClient {
    /** No location permission was granted. */
    static final int ERROR_NO_PERMISSION = 1;
    /** No fix was known and no provider is enabled. */
    static final int ERROR_NO_PROVIDER = 2;
    /** The reverse-geocode server gave no address for the fix. */
    static final int ERROR_NO_ADDRESS = 3;

    private static final String SERVER = System.getProperty("location.base.url",
            System.getProperty("api.base.url", "http://127.0.0.1:8765")).replaceAll("/+$", "");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Takes the newest known fix at once; without one (or to follow the device when not once),
     * listens to the satellite provider, else the network one.
     */
    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(ERROR_NO_PERMISSION, "no location permission", "ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION are denied");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location last = gps == null || (network != null && network.getTime() > gps.getTime()) ? network : gps;
        if (last != null) {
            resolve(last);
            if (option.onceLocation) {
                return;
            }
        }
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            if (last == null) {
                fail(ERROR_NO_PROVIDER, "no location provider", "no fix is known and location is off");
            }
            return;
        }
        updates = fix -> {
            if (option.onceLocation) {
                stopLocation();
            }
            resolve(fix);
        };
        manager.requestLocationUpdates(provider, 1000L, 0f, updates, Looper.getMainLooper());
    }

    public void stopLocation() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Hands the fix on, with its address first when the option asks for one. */
    private void resolve(Location fix) {
        if (!option.needAddress) {
            deliver(new AMapLocation(fix));
            return;
        }
        new Thread(() -> {
            AMapLocation location = new AMapLocation(fix);
            String url = String.format(Locale.US, "%s/v3/geocode/reverse?location=%.6f,%.6f",
                    SERVER, fix.getLongitude(), fix.getLatitude());
            try {
                JSONObject address = new JSONObject(get(url));
                location.country = address.optString("country");
                location.province = address.optString("province");
                location.city = address.optString("city");
                location.cityCode = address.optString("cityCode");
                location.district = address.optString("district");
                location.adCode = address.optString("adCode");
                location.address = address.optString("address");
                location.poiName = address.optString("poiName");
            } catch (Exception e) {
                location.errorCode = ERROR_NO_ADDRESS;
                location.errorInfo = "no address for the fix";
                location.locationDetail = url + ": " + e;
            }
            deliver(location);
        }).start();
    }

    private void fail(int code, String info, String detail) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.errorCode = code;
        location.errorInfo = info;
        location.locationDetail = detail;
        deliver(location);
    }

    private void deliver(AMapLocation location) {
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
