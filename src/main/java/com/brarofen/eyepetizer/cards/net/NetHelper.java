package com.brarofen.eyepetizer.cards.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarofen.eyepetizer.api.ApiManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to a card endpoint, set up field by field and then sent with enqueue (request and
 * execute(callback) are the same). The answer is the envelope of NetResult,
 * {"code": 0, "result": ...}: code 0 hands the result to onResponse, read as the callback's type
 * (String gets the whole body text, org.json JSONObject/JSONArray the result as org.json, any
 * other class the result through fastjson); a failed call, a non-2xx answer, another code or an
 * unreadable body call onFailure. onComplete follows either way. All callbacks run on the main
 * thread.
 *
 * The address is the url (setUrl or setPath, the same), resolved against the base url when it is
 * relative; without setBaseUrl the base is ApiManager.TFEYE_BASE_URL, so "v1/card/page/get_page"
 * and "/v1/card/page/get_page" both reach the v1 root. The method is "post" unless setMethod says
 * otherwise; GET sends the params in the query, POST as a JSON object, or as a form with
 * ParamsType.FORM. Without setClient the client is ApiManager.getTfEyeClient().
 */
public class NetHelper {

  private static final String TAG = "NetHelper";
  private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public enum ParamsType {
    FORM, JSON
  }

  private OkHttpClient client;
  private ParamsType paramsType = ParamsType.JSON;
  private String baseUrl;
  private String url;
  private String method = "post";
  private Object tag;
  private final Map<String, String> params = new LinkedHashMap<>();
  private final Map<String, String> headers = new LinkedHashMap<>();
  private Request request;

  public void setClient(OkHttpClient client) {
    this.client = client;
  }

  public void setClient(OkHttpClient client, ParamsType paramsType) {
    this.client = client;
    this.paramsType = paramsType;
    request = null;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
    request = null;
  }

  public void setUrl(String url) {
    this.url = url;
    request = null;
  }

  public void setPath(String path) {
    setUrl(path);
  }

  public void setMethod(String method) {
    this.method = method;
    request = null;
  }

  /**
   * Sends the request as a GET, the same as setMethod("get").
   */
  public NetHelper get() {
    setMethod("get");
    return this;
  }

  public void setTag(Object tag) {
    this.tag = tag;
    request = null;
  }

  /**
   * Replaces the params; null leaves none.
   */
  public void setParams(Map<String, String> params) {
    this.params.clear();
    addParams(params);
  }

  public void addParams(Map<String, String> params) {
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        addParam(entry.getKey(), entry.getValue());
      }
    }
  }

  /**
   * A null value is sent as "".
   */
  public void addParam(String key, String value) {
    params.put(key, value == null ? "" : value);
    request = null;
  }

  /**
   * A null value adds nothing.
   */
  public void addHeader(String name, String value) {
    if (value != null) {
      headers.put(name, value);
      request = null;
    }
  }

  /**
   * Starts over on the same address: params and headers are dropped.
   */
  public void initRequest() {
    params.clear();
    headers.clear();
    request = null;
  }

  /**
   * Builds the request from the fields set so far; enqueue builds it itself when a field changed
   * since.
   */
  public NetHelper build() {
    HttpUrl base = HttpUrl.get(TextUtils.isEmpty(baseUrl) ? ApiManager.TFEYE_BASE_URL : baseUrl);
    String path = url == null ? "" : url;
    // A leading "/" would drop a path the base url has, so it is relative to the base as well.
    HttpUrl target = base.resolve(path.startsWith("/") ? path.substring(1) : path);
    if (target == null) {
      throw new IllegalArgumentException("bad url: " + url);
    }
    Request.Builder builder = new Request.Builder().tag(tag);
    for (Map.Entry<String, String> header : headers.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    if ("get".equalsIgnoreCase(method)) {
      HttpUrl.Builder urlBuilder = target.newBuilder();
      for (Map.Entry<String, String> param : params.entrySet()) {
        urlBuilder.addQueryParameter(param.getKey(), param.getValue());
      }
      builder.url(urlBuilder.build()).get();
    } else {
      RequestBody body;
      if (paramsType == ParamsType.FORM) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
          form.add(param.getKey(), param.getValue());
        }
        body = form.build();
      } else {
        body = RequestBody.create(JSON.toJSONString(params), JSON_TYPE);
      }
      builder.url(target).method(method.toUpperCase(), body);
    }
    request = builder.build();
    return this;
  }

  public NetHelper prepare() {
    return build();
  }

  public NetHelper start() {
    return build();
  }

  public NetHelper execute() {
    return build();
  }

  public void execute(ResponseCallback callback) {
    enqueue(callback);
  }

  public void request(ResponseCallback callback) {
    enqueue(callback);
  }

  public void enqueue(final ResponseCallback callback) {
    if (request == null) {
      build();
    }
    OkHttpClient httpClient = client != null ? client : ApiManager.getTfEyeClient();
    httpClient.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.w(TAG, "request failed: " + call.request().url(), e);
        deliverFailure(callback);
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          String body = response.body() == null ? "" : response.body().string();
          if (!response.isSuccessful()) {
            Log.w(TAG, "HTTP " + response.code() + " from " + call.request().url());
            deliverFailure(callback);
            return;
          }
          final Object data = read(body, callback == null ? null : callback.type);
          mainHandler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
              if (callback != null) {
                callback.onResponse(data);
                callback.onComplete();
              }
            }
          });
        } catch (Exception e) {
          Log.w(TAG, "unreadable answer from " + call.request().url(), e);
          deliverFailure(callback);
        } finally {
          response.close();
        }
      }
    });
  }

  private static void deliverFailure(final ResponseCallback callback) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.onFailure();
          callback.onComplete();
        }
      }
    });
  }

  /**
   * Reads the envelope and converts its result; a code other than 0 throws.
   */
  static Object read(String body, Class<?> type) throws Exception {
    JSONObject envelope = JSON.parseObject(body);
    if (envelope == null || envelope.getIntValue("code") != 0) {
      throw new IOException("answer with code " + (envelope == null ? null : envelope.get("code")));
    }
    if (type == String.class) {
      return body;
    }
    Object result = envelope.get("result");
    if (result == null) {
      return null;
    }
    String resultJson = JSON.toJSONString(result);
    if (type == null || type == Object.class) {
      return result;
    }
    if (type == org.json.JSONObject.class) {
      return new org.json.JSONObject(resultJson);
    }
    if (type == org.json.JSONArray.class) {
      return new org.json.JSONArray(resultJson);
    }
    return JSON.parseObject(resultJson, type);
  }

  /**
   * Receives the answer of one request; the class given is the type the result is read as.
   */
  public static class ResponseCallback<T> {

    final Class<?> type;

    public ResponseCallback(Class<?> type) {
      this.type = type;
    }

    public void onResponse(T data) {
      Log.d(TAG, "onResponse: " + data);
    }

    public void onFailure() {
      Log.d(TAG, "onFailure: " + type);
    }

    public void onComplete() {
      Log.d(TAG, "onComplete: " + type);
    }
  }
}
