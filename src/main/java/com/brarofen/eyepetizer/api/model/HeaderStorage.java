/*
 * Builds the request header map and keeps the values behind it in static fields mirrored to the
 * "com.brarofen.http" preferences. Getters load a field from preferences on first use, and setters
 * update the field and the stored copy together. getThefairUa fills a cached User-Agent template
 * with the live network type and device id. updateResponseCookies merges incoming cookies by name,
 * drops expired ones, and consumes any "ky_auth" cookie: an expired one logs the account out, and
 * a live one becomes the account token. The first preferences access needs
 * EyepetizerApplication.getInstance() to return a live application.
 */
package com.brarofen.eyepetizer.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import outline.helper.text.common.StringUtil;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.DeviceInfo;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;

/**
 * Process-wide static cache of request header values, backed by the "com.brarofen.http"
 * preferences file. Each getter reads its key from disk once and serves the cached copy
 * afterwards. Nothing here is synchronized.
 */
public class HeaderStorage {
    private static String UAString;
    private static final String PREFERENCE_HTTP = "com.brarofen.http";
    private static SharedPreferences sharedPrefs;
    private static String thefairCid, thefairUa, thefairAuth, pushClientId, refreshToken;
    /**
     * Integer.MIN_VALUE marks "not loaded yet". A stored offset equal to that value would be read
     * again from preferences on every call.
     */
    private static int tsDiff = Integer.MIN_VALUE;
    /**
     * Cookie equality covers more than the name, so two cookies with the same name but different
     * values are separate members. Only updateResponseCookies collapses them by name.
     */
    private static HashSet<Cookie> responseCookies = new HashSet<Cookie>();

    /**
     * A new map is built on every call, so the UA reflects the current network and device id. CID
     * and AUTH can be null after a setter was given null, and nullToEmpty sends "" instead.
     */
    public static Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("X-THEFAIR-CID", nullToEmpty(getThefairCid()));
        map.put("X-THEFAIR-APPID", "YOUR_APP_ID");
        map.put("X-THEFAIR-UA", getThefairUa());
        map.put("X-THEFAIR-AUTH", nullToEmpty(getThefairAuth()));
        return map;
    }

    /**
     * The "" default makes the field non-null after the first read. Setting it to null makes the
     * next call read preferences again. The same holds for the other string getters.
     */
    public static String getPushClientId() {
        if (pushClientId == null) {
            pushClientId = getSharedPrefs().getString("push_client_id", "");
        }

        return pushClientId;
    }

    public static String getRefreshToken() {
        if (refreshToken == null) {
            refreshToken = getSharedPrefs().getString("refresh_token", "");
        }

        return refreshToken;
    }

    public static Set<Cookie> getResponseCookies() {
        return responseCookies;
    }

    private static SharedPreferences getSharedPrefs() {
        if (sharedPrefs == null) {
            sharedPrefs = EyepetizerApplication.getInstance().getSharedPreferences(PREFERENCE_HTTP, Context.MODE_PRIVATE);
        }

        return sharedPrefs;
    }

    public static String getThefairAuth() {
        if (thefairAuth == null) {
            thefairAuth = getSharedPrefs().getString("X-THEFAIR-AUTH", "");
        }

        return thefairAuth;
    }

    public static String getThefairCid() {
        if (thefairCid == null) {
            thefairCid = getSharedPrefs().getString("X-THEFAIR-CID", "");
        }

        return thefairCid;
    }

    /**
     * 生成User-Agent
     */
    public static String getThefairUa() {
        EyepetizerApplication application = EyepetizerApplication.getInstance();

        // The template is built once with {deviceId} and {network} left as placeholders. Those two
        // are filled on every call, so network changes and device id changes show up without
        // rebuilding. String.valueOf turns a null into the text "null".
        if (UAString == null) {
            String model = DeviceInfo.MODEL;
            String osName = DeviceInfo.OS_NAME;
            String osVersion = DeviceInfo.OS_VERSION;
            String language = DeviceInfo.LOCALE;
            String osType = "android";
            String regionCode = DeviceInfo.REGION;
            String channel = AppPrefs.getChannel();
            String screenSize = DeviceInfo.getScreenSize(application);
            // The template fields are captured only once per process, so later changes to the
            // channel, locale or screen size do not appear until restart. Arguments are passed in
            // the order model, OS name, OS version, locale, "android", app version, region,
            // channel, the two placeholders, then screen size.
            StringBuilder builder = StringUtil.newBuilderFrom("EYEPETIZER", "/", "7070010", " (", model);
            StringUtil.appendAll(builder, ";", osName, ";", osVersion);
            StringUtil.appendAll(builder, ";", language, ";", osType);
            StringUtil.appendAll(builder, ";", "7.7.10", ";", regionCode);
            StringUtil.appendAll(builder, ";", channel, ";{deviceId};{network};", screenSize);
            UAString = StringUtil.finishBuilder(builder, ") ", "native", "/", "1.0");
        }
        return UAString
                .replace("{network}", String.valueOf(NetworkUtil.getNetworkTypeName(application)))
                .replace("{deviceId}", String.valueOf(AccountManager2.getInstance().getDeviceId()));
    }

    /**
     * Local epoch seconds are shifted by the stored server offset. For example, 1000 local seconds
     * with a diff of 30 gives 1030.
     */
    public static int getTs() {
        return (int)(System.currentTimeMillis() / 1000L) + getTsDiff();
    }

    public static int getTsDiff() {
        if (tsDiff == Integer.MIN_VALUE) {
            tsDiff = getSharedPrefs().getInt("server_ts_diff", 0);
        }

        return tsDiff;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static void setPushClientId(String pushClientId) {
        HeaderStorage.pushClientId = pushClientId;
        StringUtil.putString(getSharedPrefs(), "push_client_id", pushClientId);
    }

    public static void setRefreshToken(String refreshToken) {
        HeaderStorage.refreshToken = refreshToken;
        StringUtil.putString(getSharedPrefs(), "refresh_token", refreshToken);
    }

    public static void setThefairAuth(String thefairAuth) {
        HeaderStorage.thefairAuth = thefairAuth;
        StringUtil.putString(getSharedPrefs(), "X-THEFAIR-AUTH", thefairAuth);
    }

    public static void setThefairCid(String thefairCid) {
        HeaderStorage.thefairCid = thefairCid;
        StringUtil.putString(getSharedPrefs(), "X-THEFAIR-CID", thefairCid);
    }

    public static void setThefairUa(String thefairUa) {
        HeaderStorage.thefairUa = thefairUa;
        StringUtil.putString(getSharedPrefs(), "X-THEFAIR-UA", thefairUa);
    }

    /**
     * apply() writes asynchronously, but the field is set first, so readers in this process see
     * the new value at once.
     */
    public static void setTsDiff(int tsDiff) {
        HeaderStorage.tsDiff = tsDiff;
        getSharedPrefs().edit().putInt("server_ts_diff", tsDiff).apply();
    }

    public static void updateResponseCookie(Cookie cookie) {
        responseCookies.add(cookie);
    }

    /**
     * A null list is ignored. Otherwise the method runs two passes: first it replaces existing
     * cookies that share a name with an incoming one, then it removes expired cookies and handles
     * "ky_auth".
     */
    public static void updateResponseCookies(List<Cookie> cookies) {
        if(cookies != null) {
            ArrayList<Cookie> toBeRemovecookies = new ArrayList<>();
			//cookiestore中已存在的cookie与待更新cookie做个比对,同一个cookie，只需要一个最新的就可以了（名字相同的）
            for(Cookie currentCookie:responseCookies)
            {
                // Every pair of old and new cookies is compared, so the same old cookie may be
                // added several times. removeAll still drops it once.
                for(Cookie newCookie:cookies)
                {
                    if(currentCookie.name().equals(newCookie.name()))
                    {
                        toBeRemovecookies.add(currentCookie);
                    }
                }
            }
            responseCookies.toString();
            toBeRemovecookies.toString();
            responseCookies.removeAll(toBeRemovecookies);
            responseCookies.toString();
            responseCookies.addAll(cookies);
            responseCookies.toString();
            // The list is reused for the second pass, so it must start empty.
            toBeRemovecookies.clear();

            // Removals are collected and applied after the loop, because removing from the HashSet
            // while iterating it would throw ConcurrentModificationException.
            for(Cookie cookie:responseCookies)
            {
                // expiresAt is in milliseconds, like currentTimeMillis. A cookie with expiresAt
                // 1000 checked at time 2000 counts as expired.
                if(cookie.expiresAt() < System.currentTimeMillis())
                {
                    toBeRemovecookies.add(cookie);
                    if(cookie.name().equals("ky_auth"))
                    {
                        // An expired auth cookie ends the session, and it is removed like every
                        // other expired cookie.
                        AccountManager2.getInstance().logout();
                    }
                }
                else
                {
                    if(cookie.name().equals("ky_auth"))
                    {
                        cookie.value();
                        // A live auth cookie is handed to the account as its token and then
                        // removed. After this method no "ky_auth" stays in the set, though one
                        // added through updateResponseCookie can remain until the next batch.
                        AccountManager2.getInstance().setToken(cookie.value());
                        toBeRemovecookies.add(cookie);
                    }
                }
            }
            toBeRemovecookies.toString();
            responseCookies.removeAll(toBeRemovecookies);
            toBeRemovecookies.toString();
        }

    }
}
