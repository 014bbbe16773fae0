/*
 * Supplies the proxy's single upstream HTTP client. The constructor derives it from
 * HttpClientProvider's app-wide client via newBuilder. In OkHttp that shares the connection pool
 * and dispatcher while overriding connect, read and write timeouts to 60 seconds each. execute
 * runs a request synchronously on the calling thread and hands back the open Response.
 */
package com.brarofen.eyepetizer.player.proxy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.brarofen.eyepetizer.net.HttpClientProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProxyHttpClient {
    private static ProxyHttpClient instance;
    private final OkHttpClient client;

    private ProxyHttpClient() {
        OkHttpClient httpClient = HttpClientProvider.getClient();
        this.client = httpClient.newBuilder().readTimeout(60000, TimeUnit.MILLISECONDS).connectTimeout(60000, TimeUnit.MILLISECONDS).writeTimeout(60000, TimeUnit.MILLISECONDS).build();
    }

    public static synchronized ProxyHttpClient getInstance() {
        ProxyHttpClient proxyHttpClient;
        synchronized (ProxyHttpClient.class) {
            if (instance == null) {
                instance = new ProxyHttpClient();
            }
            proxyHttpClient = instance;
        }
        return proxyHttpClient;
    }

    /**
     * Blocks until the response headers arrive. The caller owns the Response and its body stream,
     * and network failures surface as IOException.
     */
    public Response execute(Request request) throws IOException {
        return this.client.newCall(request).execute();
    }
}
