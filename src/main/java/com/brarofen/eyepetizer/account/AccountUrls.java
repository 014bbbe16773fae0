/*
 * Holds the account and open-API base URLs, each picked once at class load by
 * CommonUtils.isUrlOnline() between an online and a test host, plus endpoint URLs joined from them
 * and two Gson instances. Because these are static finals, changing the online flag after the
 * class loads does not change them. getProfileUrl instead picks its endpoint on each call from the
 * current login state.
 */
package com.brarofen.eyepetizer.account;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import shared.util.text.helper.StringUtil;

public class AccountUrls {

  /**
   * Both base URLs end with a slash, so each endpoint path joined onto them starts without one;
   * wxBindUrl, for example, is the base followed directly by oauthLogin/wxBind.
   */
  final static String accountBaseUrl = CommonUtils.isUrlOnline() ?
      "https://account.videoapp.example/v1/api/" : "http://account-test.videoapp.example/v1/api/";

    final static String openBaseUrl = CommonUtils.isUrlOnline() ?
            "https://open.videoapp.example/" : "http://open-test.videoapp.example/";

  public final static String giveUpBindUrl =
      StringUtil.concat(new StringBuilder(), accountBaseUrl, "oauthLogin/giveupBind");

  final static String wxBindUrl = StringUtil.concat(new StringBuilder(), accountBaseUrl, "oauthLogin/wxBind");

  /**
   * Reads Date fields as epoch milliseconds, so a JSON value of 0 becomes the start of the epoch,
   * and a non-numeric value makes getAsLong throw. executeBindRequest uses this instance to parse
   * AccountResponse.
   */
  public final static Gson gson = new GsonBuilder()
      .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
          return new Date(json.getAsLong());
        }
      })
      .create();

  final static Gson gsonWithDateFormat = new GsonBuilder()
      .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
          // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
          // Locale.US keeps month-name parsing independent of the device language.
          SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.US);
          Date date = null;
          try {
            date = format.parse(json.getAsString());
          } catch (ParseException e) {
            // An unparseable string leaves date null, so only that field becomes null and the rest
            // of the parse goes on.
            e.printStackTrace();
          }
          return date;
        }
      })
      .create();

  public static String getProfileUrl() {
      // Logged-in authors read their nickname from the open API host. Everyone else uses the
      // profile endpoint on the account host.
      if (ManagerUtils.isAuthorLoggedIn()) {
        return StringUtil.concat(new StringBuilder(), openBaseUrl, "api/pgc/account/nick");
      } else {
        return StringUtil.concat(new StringBuilder(), accountBaseUrl, "profile");
      }
  }
}
