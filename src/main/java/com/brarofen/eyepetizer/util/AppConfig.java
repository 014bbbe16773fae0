package com.brarofen.eyepetizer.util;

/**
 * The older name of the content API root; both values are ApiConfig.baseUrl, so they follow the
 * api.base.url setting.
 */
public class AppConfig {

    public static final String baseUrl = ApiConfig.baseUrl;
    public static final String API_BASE_URL = ApiConfig.baseUrl;
}
