package com.brarofen.eyepetizer.util;

/**
 * Addresses of the backend. They all come from one setting, the system property api.base.url
 * (default http://127.0.0.1:8765, where the replacement backend of stubs/backend listens), read
 * once when this class loads; a trailing "/" of the setting is dropped. The account endpoints
 * may live on another host: account.base.url, which defaults to the same setting.
 *
 * The many names below are the names the code uses for the content API root in its different
 * versions; they all point at HOST + "/api/v7". For example, with the default setting
 * BASE_URL + "/feed?num=3" is http://127.0.0.1:8765/api/v7/feed?num=3.
 */
public class ApiConfig {

    public static final String HOST = trimSlash(System.getProperty("api.base.url", "http://127.0.0.1:8765"));

    /**
     * Root of the v1 endpoints ("v1/card/page/get_page", ...); it ends with "/" so Retrofit and
     * NetHelper can append relative paths.
     */
    public static final String V1_BASE_URL = HOST + "/";

    public static final String ACCOUNT_BASE_URL = trimSlash(System.getProperty("account.base.url", HOST)) + "/";

    public static final String baseUrl = HOST + "/api/v7";
    public static final String BASE_URL = baseUrl;
    public static final String apiBaseUrl = baseUrl;
    public static final String apiUrl = baseUrl;
    public static final String API_BASE = baseUrl;
    public static final String API_URL = baseUrl;
    public static final String VIDEO_API_BASE = baseUrl;
    public static final String TAB_BASE_URL = baseUrl;
    public static final String TAG_BASE_URL = baseUrl;
    public static final String CATEGORY_BASE_URL = baseUrl;
    public static final String SEARCH_BASE_URL = baseUrl;
    public static final String MESSAGE_BASE_URL = baseUrl;
    public static final String historyApiUrl = baseUrl;
    public static final String privateApiUrl = baseUrl;
    public static final String searchApiUrl = baseUrl;

    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
