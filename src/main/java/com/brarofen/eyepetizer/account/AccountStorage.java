/*
 * Persists the token, the account bean as JSON and a few settings for AccountManager2, which keeps
 * one instance and routes its setters through it. saveAccount writes the whole bean and drops the
 * separate uid, avatar and nickname prefs, so those getters fall back to the bean; clearAll drops
 * token, account and user info together.
 */
package com.brarofen.eyepetizer.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aliyun.common.utils.StringUtils;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import common.util.text.format.StringUtil;

/**
 * In-memory cache over the "com.brarofen.account" preferences. Each getter loads from prefs
 * lazily while its field still holds the unset value.
 */
public class AccountStorage {
  /**
   * Null and empty both count as unset, so after clearAll the next getToken reads the pref again
   * and gets "".
   */
  private String token;
  private String cachedAvatar;
  private String cachedDeviceName;
  private String cachedNickname;
  private String cachedUid;
  private String deviceId;
  /**
   * Zero marks unloaded, so a stored 0 is read from prefs on every call.
   */
  private int maxLevel;
  /**
   * The default 2 doubles as the unloaded marker: with nothing stored, each call reads the pref
   * and gets 2 back.
   */
  private int uploadVideoDuration = 2;
  /**
   * Refreshed from prefs on every isOlderUser call.
   */
  private Boolean olderUser;
  private SharedPreferences prefs;
  private AccountBean account;

  AccountStorage() {
  }

  /**
   * After this, the avatar, nickname and uid getters read "" from prefs and return the account
   * bean's values.
   */
  private void clearUserInfo() {
    cachedAvatar = null;
    cachedNickname = null;
    cachedUid = null;
    getPrefs().edit().remove("WDJ_UID").remove("WDJ_AVATAR").remove("WDJ_NICKNAME").apply();
  }

  private SharedPreferences getPrefs() {
    if (prefs == null) {
      prefs = EyepetizerApplication.getInstance().getSharedPreferences("com.brarofen.account", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  void clearAll() {
    token = null;
    account = null;
    getPrefs().edit().remove("account_share_pref").remove("WDJ_AUTH").apply();
    clearUserInfo();
  }

  /**
   * Empty or missing JSON gives null. ManagerUtils parses first; if it throws, the date-format
   * Gson tries, and an exception from that one reaches the caller.
   */
  AccountBean getAccount() {
    if (account == null) {
      String accountJson = getPrefs().getString("account_share_pref", "");
      if (!TextUtils.isEmpty(accountJson)) {
        try {
          account = ManagerUtils.fromJsonClass(accountJson, AccountBean.class);
        } catch (Exception e2) {
          account = AccountUrls.gsonWithDateFormat.fromJson(accountJson, AccountBean.class);
        }
      }
    }
    return account;
  }

  String getCachedAvatarUrl() {
    return cachedDeviceName;
  }

  /**
   * Blank, including whitespace only, counts as unset.
   */
  public String getDeviceId() {
    if (StringUtils.isBlank(deviceId)) {
      deviceId = getPrefs().getString("THEFAIR_DEVICE_ID", "");
    }
    return deviceId;
  }

  public int getMaxLevel() {
    if (maxLevel == 0) {
      maxLevel = getPrefs().getInt("max_level", 0);
    }
    return maxLevel;
  }

  public int getUploadVideoDuration() {
    if (uploadVideoDuration == 2) {
      uploadVideoDuration = getPrefs().getInt("upload_video_duration", 2);
    }
    return uploadVideoDuration;
  }

  String getToken() {
    if (TextUtils.isEmpty(token)) {
      token = getPrefs().getString("WDJ_AUTH", "");
    }
    return token;
  }

  /**
   * Example: no WDJ_AVATAR pref gives cachedAvatar "", so the stored bean's avatar is returned, or
   * "" with no account.
   */
  String getAvatar() {
    if (cachedAvatar == null) {
      cachedAvatar = getPrefs().getString("WDJ_AVATAR", "");
    }
    return !TextUtils.isEmpty(cachedAvatar) ? cachedAvatar
         : getAccount() != null ? getAccount().getAvatar() : "";
  }


  String getNickname() {
    if (cachedNickname == null) {
      cachedNickname = getPrefs().getString("WDJ_NICKNAME", "");
    }
    return !TextUtils.isEmpty(cachedNickname) ? cachedNickname
        : getAccount() != null ? getAccount().getNick() : "";
  }

  /**
   * Falls back to the bean's uid as text.
   */
  String getUid() {
    if (cachedUid == null) {
      cachedUid = getPrefs().getString("WDJ_UID", "");
    }
    return !TextUtils.isEmpty(cachedUid) ? cachedUid
        : getAccount() != null ? String.valueOf(getAccount().getUid()) : "";
  }


  boolean isOlderUser() {
    olderUser = getPrefs().getBoolean("is_older_user", false);
    return olderUser;
  }

  /**
   * saveAccount runs first, so the account is written even when the token is skipped.
   */
  void saveAccountAndToken(AccountBean accountBean, String token) {
    saveAccount(accountBean);
    if (accountBean != null && !TextUtils.isEmpty(token)) {
      this.token = token;
      StringUtil.putStringPref(getPrefs(), "WDJ_AUTH", token);
    }
  }

  /**
   * Serialized with AccountUrls.gson, while getAccount may read it back with either of two
   * parsers.
   */
  void saveAccount(AccountBean accountBean) {
    account = accountBean;
    String json = AccountUrls.gson.toJson(accountBean);
    StringUtil.putStringPref(getPrefs(), "account_share_pref", json);
    clearUserInfo();
  }

  void setCachedDeviceName(String deviceName) {
    cachedDeviceName = deviceName;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    StringUtil.putStringPref(getPrefs(), "THEFAIR_DEVICE_ID", deviceId);
  }

  void setMaxLevel(int maxLevel) {
    this.maxLevel = maxLevel;
    getPrefs().edit().putInt("max_level", maxLevel).apply();
  }

  void markOlderUser() {
    getPrefs().edit().putBoolean("is_older_user", true).apply();
  }

  public void setUploadVideoDuration(int duration) {
    uploadVideoDuration = duration;
    getPrefs().edit().putInt("upload_video_duration", duration).apply();
  }

  void setToken(String token) {
    this.token = token;
    StringUtil.putStringPref(getPrefs(), "WDJ_AUTH", token);
  }

  /**
   * Needs a stored account. The avatar lands in the bean, and saveAccount then removes the avatar
   * pref so getAvatar returns the bean's value.
   */
  void setAvatar(String avatar) {
    cachedAvatar = null;
    getPrefs().edit().putString("WDJ_AVATAR", "");
    AccountBean account = getAccount();
    account.setAvatar(avatar);
    saveAccount(account);
  }

  /**
   * Same pattern for the nickname; needs a stored account.
   */
  void setNickname(String nickname) {
    cachedNickname = null;
    getPrefs().edit().putString("WDJ_NICKNAME", "");
    AccountBean account = getAccount();
    account.setNick(nickname);
    saveAccount(account);
  }

}
