// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its maker's
// servers: written from the app's callers (manager.LocationManager, the place page, the photo
// places of ui.lbsui). A search asks the place server named by the setting location.base.url
// (default: api.base.url, the replacement backend):
//   GET <server>/v3/place/search?keywords=..&types=..&city=..&page=..&size=..
//       [&location=<longitude>,<latitude>][&radius=<metres>][&sort=distance]
// and the server answers {"pageCount": n, "suggestions": [..], "pois": [<PoiItem fields>, ..]}.
// What matches and in what order is the server's to say; nothing is filtered or sorted here.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    /** The result code of a search that was answered. */
    static final int SUCCESS = 1000;

    private static final String SERVER = System.getProperty("location.base.url",
            System.getProperty("api.base.url", "http://127.0.0.1:8765")).replaceAll("/+$", "");

    public interface OnPoiSearchListener {
        /** The page found, with code 1000; or null with the error's code. */
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** Places named like a keyword, of some types ("|"-separated codes), in a city (its code). */
    public static class Query {
        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private LatLonPoint location;
        private boolean distanceSort;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** The point the places are searched around. */
        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        /** True: nearest first. */
        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public String getQueryString() {
            return keyword;
        }
    }

    /** A circle to search in: its centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    /** The server's answer. */
    private static class Answer {
        int pageCount;
        List<String> suggestions;
        ArrayList<PoiItem> pois;
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Searches on a worker thread; the listener hears on the main thread. */
    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = null;
            int code = SUCCESS;
            try {
                result = searchPOI();
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            PoiResult found = result;
            int rCode = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(found, rCode);
                }
            });
        }).start();
    }

    /** Searches on the calling thread. */
    public PoiResult searchPOI() throws AMapException {
        StringBuilder url = new StringBuilder(SERVER).append("/v3/place/search?keywords=").append(encode(query.keyword))
                .append("&types=").append(encode(query.types)).append("&city=").append(encode(query.city))
                .append("&page=").append(query.pageNum).append("&size=").append(query.pageSize);
        LatLonPoint center = bound != null ? bound.center : query.location;
        if (center != null) {
            url.append(String.format(Locale.US, "&location=%.6f,%.6f", center.getLongitude(), center.getLatitude()));
        }
        if (bound != null) {
            url.append("&radius=").append(bound.radius);
        }
        if (bound != null ? bound.distanceSort : query.distanceSort) {
            url.append("&sort=distance");
        }
        Answer answer;
        try {
            answer = new Gson().fromJson(get(url.toString()), Answer.class);
        } catch (AMapException e) {
            throw e;
        } catch (Exception e) {
            throw new AMapException(url + ": " + e, -1);
        }
        return new PoiResult(query, answer.pois != null ? answer.pois : new ArrayList<>(), answer.pageCount,
                answer.suggestions != null ? answer.suggestions : new ArrayList<>());
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String get(String url) throws IOException, AMapException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AMapException(url + ": HTTP " + connection.getResponseCode(), connection.getResponseCode());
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
