/*
 * Lazily built singleton owning one started Volley RequestQueue. Its network is OkHttp-based,
 * using HttpClientProvider's client plus a timing interceptor, and its disk cache sits in the app
 * cache's "volley" directory. Requests added through add, addRequest or request are dispatched at
 * once, and clearCache empties that same disk cache.
 */
package com.brarofen.eyepetizer.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.data.api.OkHttpNetwork;
import com.brarofen.eyepetizer.log.NetworkLogger;
import com.brarofen.eyepetizer.net.HttpClientProvider;

import java.io.File;

import okhttp3.OkHttpClient;

public class VolleyManager {

  private static VolleyManager instance;
  private final RequestQueue requestQueue;

  private VolleyManager() {
    Context context = EyepetizerApplication.getInstance();
    OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
    builder.addInterceptor(new NetworkLogger.ApiTimingInterceptor());
    BasicNetwork network = new BasicNetwork(new OkHttpNetwork(builder.build()));
    DiskBasedCache cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"));
    try {
      String packageName = context.getPackageName();
      int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
    } catch (RuntimeException e) {
    }

    RequestQueue queue = new RequestQueue(cache, network);
    // Started here, so requests are dispatched as soon as they are added.
    queue.start();
    this.requestQueue = queue;
  }

  /**
   * Synchronized, so concurrent first calls build only one queue; this requires the application
   * instance to exist.
   */
  public static synchronized VolleyManager getInstance() {
    if (instance == null) {
      instance = new VolleyManager();
    }
    return instance;
  }

  public void add(Request request) {
    request.getUrl();
    requestQueue.add(request);
  }

  public void addRequest(Request request) {
    add(request);
  }

  /**
   * Builds a GET ApiRequest; shouldCache false keeps that response out of the disk cache.
   */
  public <T> void request(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean shouldCache) {
    Request request = new ApiRequest<>(Request.Method.GET, url, clazz, listener,
        errorListener);
    request.setShouldCache(shouldCache);
    requestQueue.add(request);
  }

  public void clearCache() {
    // The cast holds because the constructor always supplies a DiskBasedCache. Clearing deletes
    // its files on the calling thread.
    DiskBasedCache cache = (DiskBasedCache) requestQueue.getCache();
    cache.clear();
  }
}
