package com.brarofen.eyepetizer.manager;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.bean.IPBean;
import com.brarofen.eyepetizer.net.HttpClientProvider;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One location client for the whole app. A screen sets its listener, asks for a fix, and stops
 * or destroys the client when it leaves. When no fix can be had, the city can be found from the
 * network address instead (requestIpLocation), and nearby places are searched with searchPoi.
 */
public class LocationManager {

    public interface IpLocationCallback {
        void onIpLocated(IPBean ipBean);
    }

    /**
     * The IP location service; it answers with the fields of IPBean (province, city, adcode,
     * rectangle). It lives on the location server of the setting location.base.url (default: the
     * API server).
     */
    public static String ipLocationUrl = System.getProperty("location.base.url", ApiConfig.HOST) + "/v3/ip";

    private static final LocationManager instance = new LocationManager();

    private AMapLocationClient client;
    private AMapLocationListener externalListener;
    private IpLocationCallback ipLocationCallback;

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * Receives the fixes of requestLocation; null stops delivering them.
     */
    public void setExternalListener(AMapLocationListener listener) {
        this.externalListener = listener;
    }

    public void setIpLocationCallback(IpLocationCallback callback) {
        this.ipLocationCallback = callback;
    }

    public void setCallback(IpLocationCallback callback) {
        setIpLocationCallback(callback);
    }

    /**
     * Asks for one fix with an address. The fix goes to the listener set at that moment.
     */
    public void requestLocation() {
        if (client == null) {
            client = new AMapLocationClient(EyepetizerApplication.getInstance());
            client.setLocationListener(location -> {
                if (externalListener != null) {
                    externalListener.onLocationChanged(location);
                }
            });
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    public void stopLocating() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * Releases the client; the next requestLocation makes a new one.
     */
    public void destroy() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
    }

    /**
     * Finds the city of the network address. The answer is handed to the IP location callback on
     * the main thread; a failed request is not reported.
     */
    public void requestIpLocation() {
        Request request = new Request.Builder().url(ipLocationUrl).build();
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                final IPBean ipBean = EyepetizerApplication.getInstance().getGson()
                        .fromJson(body.string(), IPBean.class);
                ThreadHelper.runOnMainThread(() -> {
                    if (ipBean != null && ipLocationCallback != null) {
                        ipLocationCallback.onIpLocated(ipBean);
                    }
                });
            }
        });
    }

    /**
     * Searches places of types ("|"-separated type codes) named like keyword in the city adCode,
     * nearest to center first when a center is given. Results go to listener.
     */
    public void searchPoi(Context context, String keyword, String types, String adCode, LatLonPoint center,
                          int pageSize, int pageNum, PoiSearch.OnPoiSearchListener listener) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, types, adCode);
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);
        if (center != null) {
            query.setLocation(center);
            query.setDistanceSort(true);
        }
        PoiSearch search = new PoiSearch(context, query);
        search.setOnPoiSearchListener(listener);
        search.searchPOIAsyn();
    }
}
