package com.brarofen.eyepetizer.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the process. Callers that need other settings derive their own with
 * newBuilder(), which shares its connection pool and dispatcher.
 */
public class HttpClientProvider {

    private static OkHttpClient client;

    /**
     * Created on first use, with 15 s to connect and 20 s to read or write.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
