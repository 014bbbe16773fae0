/*
 * Builds and picks apart request URLs. buildNestedUrl splits a URL at its last "http" to find a
 * URL embedded in another, and decodes a part when it starts percent-encoded. It passes the
 * innermost URL to appendCommonParams, which adds the device id, the app version, screen size,
 * channels, SDK level and further device parameters, and encodes the whole result when it is
 * nested. Other helpers decode card API JSON from a query, strip or extract a query string, check
 * connectivity, and split key=value pairs.
 */
package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.udid.UdidHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {

  private static final String[] HTTP_PREFIXES = new String[]{"http://", "https://"};

  public static String buildUrl(String url) {
    return buildNestedUrl(url, false, true);
  }

  public static String buildNestedUrl(String url, boolean appendToken, boolean encode) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String rootUrl = UrlUtils.decodeIfEncoded(url);
    String nestedUrl = null;
    int startIndex = rootUrl.lastIndexOf("http");
    if (startIndex > 1) {
      nestedUrl = rootUrl.substring(startIndex);
      nestedUrl = UrlUtils.decodeIfEncoded(nestedUrl);
      rootUrl = rootUrl.substring(0, startIndex);
    }
    if (TextUtils.isEmpty(nestedUrl)) {
      // The encode flag only decides whether deviceModel is added; it does not encode anything
      // itself.
      return encode ? appendCommonParams(rootUrl, appendToken, false, true) : appendCommonParams(rootUrl, appendToken, false, false);
    } else {
      return rootUrl + (encode ? appendCommonParams(nestedUrl, appendToken, true, true) : appendCommonParams(nestedUrl, appendToken, true, false));
    }
  }

  static String appendCommonParams(String url, boolean appendToken, boolean isNested, boolean needDeviceModel) {
    Context context = EyepetizerApplication.getInstance();
    // A trailing empty "&udid=" is removed before a fresh udid is appended.
    if (url.endsWith("&udid=")) {
      url = url.replace("&udid=", "");
    }
    StringBuilder sb = new StringBuilder(url);
    // "?" starts the query only when the URL has neither "?" nor "&"; otherwise the parameters
    // join with "&".
    if (!url.contains("?") && !url.contains("&")) {
      sb.append("?").append("udid").append("=").append(UdidHelper.getUdid(context));
    } else {
      sb.append("&").append("udid").append("=").append(UdidHelper.getUdid(context));
    }
    sb.append("&").append("vc").append("=").append(SystemUtil.getVersionCode(context));
    sb.append("&").append("vn").append("=").append(urlEncode(SystemUtil.getVersionName(context)));
    // Written as width X height, for example 1080X1920.
    sb.append("&").append("size").append("=").append(CommonUtils.getScreenWidth()).append("X").append(CommonUtils.getScreenHeight());
    sb.append("&").append("first_channel").append("=").append(urlEncode(AppPrefs.getFirstChannel()));
    sb.append("&").append("last_channel").append("=").append(urlEncode(AppPrefs.getChannel()));
    sb.append("&").append("system_version_code").append("=").append(Build.VERSION.SDK_INT);
    if (needDeviceModel) {
      sb.append("&").append("deviceModel").append("=").append(urlEncode(Build.MODEL.replace(" ", "")));
    }
    if (appendToken) {
      sb.append("&").append("token").append("=");
      EmptyText.getText();
      sb.append(urlEncode(""));
    }

    DeviceParamUtils.appendDeviceParams(sb);

    if (isNested) {
      // Encodes the whole URL with its parameters, so that it can sit as one value inside the
      // outer URL.
      return URLEncoder.encode(sb.toString());
    }
    return sb.toString();
  }

  /**
   * Accepts either raw JSON or a URL whose query is "api_request=" followed by encoded JSON,
   * decoding first if the input starts with "%"; returns null for empty input or when the result
   * does not start with "{".
   */
  public static CardApi parseCardApi(String url) {
    if (!TextUtils.isEmpty(url)) {
      if (url.startsWith("%")) {
        url = UrlUtils.urlDecode(url);
      }
      if (url.contains("?")) {
        String queryString = url.substring(url.indexOf("?") + 1);
        // Removing the key wherever it appears leaves only the value when api_request is the sole
        // parameter.
        queryString = queryString.replace("api_request=", "");
        url = urlDecode(queryString);
      }
      if (url.startsWith("{")) {
        return JSON.parseObject(url, CardApi.class);
      }
    }
    return null;
  }

  public static String decodeIfEncoded(String url) {
    try {
      if (url.startsWith("https%3A%2F%2F")
          || url.startsWith("https%3a%2f%2f")
          || url.startsWith("http%3A%2F%2F")
          || url.startsWith("http%3a%2f%2f")) {
        url = URLDecoder.decode(url, "UTF-8");
      }
    } catch (UnsupportedEncodingException e) {
    }
    return url;
  }

  public static String urlDecode(String url) {
    try {
      url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException e1) {
      e1.printStackTrace();
    }
    return url;
  }

  public static String urlEncode(String str) {
    try {
      str = URLEncoder.encode(str, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    return str;
  }

  /**
   * Returns "" if printing the trace throws an AssertionError or NullPointerException, as happens
   * when e is null.
   */
  public static String stackTraceToString(Throwable e) {
    StringWriter result = null;
    PrintWriter printWriter = null;
    try{
      result = new StringWriter();
      printWriter = new PrintWriter(result);
      e.printStackTrace(printWriter);
      return result.toString();
    }catch(AssertionError assertionError){
      assertionError.printStackTrace();
      return "";
    }catch(NullPointerException nullPointerException){
      nullPointerException.printStackTrace();
      return "";
    }finally {
      if(printWriter!=null){
        printWriter.close();
      }
    }
  }
  public static String stripQuery(String url) {
    if (TextUtils.isEmpty(url))
      return url;

    // Cuts at the first '?', so "a/b?x=1" becomes "a/b"; null or empty input comes back as it was.
    int index = url.indexOf('?');
    if (index > -1) {
      return url.substring(0, index);
    }

    return url;
  }
  public static String getQuery(String url) {
    if (TextUtils.isEmpty(url))
      return "";

    int index = url.indexOf('?');
    if (index > -1) {
      // A URL that ends in '?' yields "".
      if (index + 1 >= url.length())
        return "";

      return url.substring(index + 1, url.length());
    }

    return "";
  }
  public static boolean isNetworkAvailable() {
    Context context = EyepetizerApplication.getInstance();
    ConnectivityManager cm =
            (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network this reports false.
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    if (networkInfo != null) {
      return networkInfo.isAvailable();
    }
    return false;
  }

  public static boolean hasHttpPrefix(String url) {
    for (int i = 0; i < HTTP_PREFIXES.length; i++) {
      if (url.startsWith(HTTP_PREFIXES[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Splits on every "=", so "a=b=c" gives three parts and "a=" gives just "a"; returns null for
   * empty input or input without "=".
   */
  static String[] splitKeyValue(String value) {
    if (TextUtils.isEmpty(value) || !value.contains("=")) {
      return null;
    }
    String[] kv = value.split("=");
    return kv;
  }
}
