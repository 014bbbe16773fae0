/*
 * Turns a Volley request into a synchronous OkHttp call on the calling thread. executeRequest
 * derives a per-call client from the shared one, merges the headers and maps Volley's method code
 * to an OkHttp method. It then copies the status, the headers and the body stream into Volley's
 * HttpResponse. The shared client itself is left unchanged.
 */
package com.brarofen.eyepetizer.data.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack on OkHttp: each Volley request becomes one blocking OkHttp call, with the
 * request's own timeout.
 */
public class OkHttpNetwork extends BaseHttpStack {

  private final OkHttpClient client;

  public OkHttpNetwork(OkHttpClient client) {
    this.client = client;
  }

  @Override
  public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
      throws IOException, AuthFailureError {
    // The one Volley timeout is set on connect, read and write separately, so a 2500 ms request
    // can run longer than 2500 ms in total.
    int timeout = request.getTimeoutMs();
    OkHttpClient callClient = client.newBuilder()
        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        .readTimeout(timeout, TimeUnit.MILLISECONDS)
        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        .build();

    okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
    Map<String, String> headers = new HashMap<>(request.getHeaders());
    // putAll runs after the copy, so additionalHeaders win when both give the same name, and the
    // request's own map is not changed.
    headers.putAll(additionalHeaders);
    for (Map.Entry<String, String> header : headers.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    byte[] body = request.getBody();
    // No body gives null here; the methods that need a body get an empty one below.
    RequestBody requestBody = body == null ? null
        : RequestBody.create(body, MediaType.parse(request.getBodyContentType()));
    switch (request.getMethod()) {
      case Request.Method.GET:
        builder.get();
        break;
      case Request.Method.DELETE:
        builder.delete(requestBody);
        break;
      case Request.Method.HEAD:
        builder.head();
        break;
      case Request.Method.PUT:
        // OkHttp rejects PUT, PATCH and POST without a body, so an empty one is sent in its place.
        builder.put(requestBody == null ? RequestBody.create(new byte[0], null) : requestBody);
        break;
      case Request.Method.PATCH:
        builder.patch(requestBody == null ? RequestBody.create(new byte[0], null) : requestBody);
        break;
      case Request.Method.DEPRECATED_GET_OR_POST:
        if (requestBody == null) {
          builder.get();
        } else {
          builder.post(requestBody);
        }
        break;
      // Request.Method.POST ends up here.
      default:
        builder.post(requestBody == null ? RequestBody.create(new byte[0], null) : requestBody);
        break;
    }

    Response response = callClient.newCall(builder.build()).execute();
    List<Header> responseHeaders = new ArrayList<>();
    for (int i = 0; i < response.headers().size(); i++) {
      responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
    }
    ResponseBody responseBody = response.body();
    // Without a body the response is closed at once, and Volley gets only the status and the
    // headers.
    if (responseBody == null) {
      response.close();
      return new HttpResponse(response.code(), responseHeaders);
    }
    // Volley reads and closes the stream.
    return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(),
        responseBody.byteStream());
  }
}
