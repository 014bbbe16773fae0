/*
 * Owns the signed-in account for the app as a lazily made singleton. Stored values go through one
 * AccountStorage, platform and WeChat sign-in go to one ThirdPartyLogin that is handed this
 * manager and the device description, and outcomes reach registered AccountListeners on the main
 * thread. Most setters write through to storage and return this for chaining. refreshAccountInfo
 * reloads the profile on the thread pool and either saves it and reports success or logs out on a
 * 403; logout clears stored and login state, then reports an account change.
 */
package com.brarofen.eyepetizer.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.SocialBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.utils.ThreadPool;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.udid.UdidHelper;
import common.util.text.format.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class AccountManager2 {
  /**
   * AccountHelper.loadAvatar passes the decoded Bitmap to onSuccess and a reason string to onFail.
   */
  public interface LoginCallback {
    void onFail(String reason);

    void onSuccess(Object object);
  }

  private static AccountManager2 instance;
  /**
   * Every add, remove and notify loop holds this list's lock, so a listener added from another
   * thread can't change it during a main-thread broadcast.
   */
  final List<AccountListener> accountListeners = new ArrayList();
  /**
   * SuccessNotifier and FailNotifier loop over this list; additions skip duplicates.
   */
  final List<ResultListener> resultListeners = new ArrayList();
  /**
   * Filled once in the constructor and shared with ThirdPartyLogin and the profile request.
   */
  private final DeviceBean deviceBean;
  /**
   * @see #setFlagAndLogin(Context, String, String)
   * @see #isFlagged()
   */
  private boolean flag;
  private final AccountStorage storage;
  private final ThirdPartyLogin authClient;

  /**
   * Runs on the first getInstance call and reads the application instance, so that must already
   * exist. If the package lookup throws, the version fields are simply left unset.
   */
  private AccountManager2() {
    Log.d("testtoken", "AccountManager: ");
    final Context context = EyepetizerApplication.getInstance();
    deviceBean = new DeviceBean();
    deviceBean.setBrand(Build.BRAND);
    deviceBean.setModel(Build.MODEL);
    deviceBean.setSdk(String.valueOf(Build.VERSION.SDK_INT));
    deviceBean.setSource("mobile");
    deviceBean.setUdid(UdidHelper.getUdid(context));
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      deviceBean.setVersionCode(String.valueOf(info.versionCode));
      deviceBean.setVersionName(info.versionName);
    } catch (Exception ignore) {
    }
    storage = new AccountStorage();
    authClient = new ThirdPartyLogin(this, deviceBean);
  }

  public static synchronized AccountManager2 getInstance() {
    if (instance == null) {
      instance = new AccountManager2();
    }
    return instance;
  }

  /**
   * AccountStateNotifier calls onAccountChanged(false) on each listener; posting it keeps that on
   * the main thread whatever thread calls this.
   */
  public AccountManager2 notifyAccountChanged() {
    ThreadHelper.runOnMainThread(new AccountStateNotifier(this));
    return this;
  }

  /**
   * Must be forwarded so ThirdPartyLogin can finish a sign-in begun by loginWithPlatform.
   */
  public AccountManager2 onActivityResult(int requestCode, int resultCode, Intent data) {
    authClient.onActivityResult(requestCode, resultCode, data);
    return this;
  }

  public AccountManager2 addResultListener(ResultListener resultListener) {
    if (!resultListeners.contains(resultListener)) {
      resultListeners.add(resultListener);
    }
    return this;
  }

  /**
   * Returns instance, the same object as this, since only getInstance constructs a manager.
   */
  public AccountManager2 addAccountListener(AccountListener accountListener) {
    synchronized (accountListeners) {
      if (!accountListeners.contains(accountListener)) {
        accountListeners.add(accountListener);
      }
    }
    return instance;
  }

  public AccountManager2 removeResultListener(ResultListener resultListener) {
    resultListeners.remove(resultListener);
    return this;
  }

  public AccountManager2 removeAccountListener(AccountListener accountListener) {
    synchronized (accountListeners) {
      if (accountListeners.contains(accountListener)) {
        accountListeners.remove(accountListener);
      }
    }
    return instance;
  }

  /**
   * The account is always saved, but the token only when the account is non-null and the token
   * non-empty, so an empty token keeps the stored one.
   */
  public AccountManager2 setAccountAndToken(AccountBean accountBean, String token) {
    storage.saveAccountAndToken(accountBean, token);
    return this;
  }

  public AccountManager2 setAccount(AccountBean accountBean) {
    storage.saveAccount(accountBean);
    return this;
  }

  public AccountManager2 setUploadVideoDuration(int duration) {
    storage.setUploadVideoDuration(duration);
    return this;
  }

  public AccountManager2 setMaxLevel(int maxLevel) {
    storage.setMaxLevel(maxLevel);
    return this;
  }

  public AccountManager2 loginWithWechat(String code, String state) {
    authClient.loginWithWechat(code);
    return this;
  }

  public AccountManager2 wechatLoginFailed(String state) {
    authClient.onWechatLoginFailed(state);
    return this;

  }

  public AccountManager2 setCachedDeviceName(String deviceName) {
    storage.setCachedDeviceName(deviceName);
    return this;
  }

  public AccountManager2 setDeviceId(String deviceId) {
    storage.setDeviceId(deviceId);;
    return this;
  }

  public AccountManager2 setOlderUser() {
    storage.markOlderUser();;
    return this;
  }

  /**
   * Needs a stored account: the bean is changed in place and saved again, which also clears the
   * cached uid, avatar and nickname prefs so reads fall back to the bean.
   */
  public AccountManager2 setTelephone(String telephone) {
    AccountStorage s = storage;
    AccountBean account = s.getAccount();
    account.setTelephone(telephone);
    s.saveAccount(account);
    return this;
  }

  public AccountManager2 setToken(String token) {
    storage.setToken(token);
    return this;
  }

  /**
   * Empty avatars are dropped, leaving the stored one.
   */
  public AccountManager2 setAvatar(String avatar) {
    if (!TextUtils.isEmpty(avatar)) {
      storage.setAvatar(avatar);
    }
    return this;
  }

  public AccountManager2 setNickname(String nickname) {
    storage.setNickname(nickname);
    return this;
  }

  /**
   * Unlike setAvatar, an empty url is stored too, so a profile without an avatar clears it.
   */
  public AccountManager2 setAvatarUrl(String avatarUrl) {
    storage.setAvatar(avatarUrl);
    return this;
  }

  /**
   * Replaces the stored account with the profile read from the server.
   */
  public AccountManager2 updateAccount(AccountBean accountBean) {
    return setAccount(accountBean);
  }

  /**
   * Keeps the code the server hands out for binding a social account to the current one.
   */
  public AccountManager2 setBindCode(String bindCode) {
    // Kept in AppPrefs rather than AccountStorage; getBindCode reads it back.
    AppPrefs.putString("account_bind_code", bindCode);
    return this;
  }

  public AccountManager2 loginWithWeChat(String code, String appId) {
    return loginWithWechat(code, appId);
  }

  /**
   * A failed WeChat authorization; listeners get a failure response carrying message.
   */
  public AccountManager2 showError(String message) {
    return wechatLoginFailed(message);
  }

  /**
   * Sets the flag, then has ThirdPartyLogin send a WeChat authorization tagged with loginSource;
   * the flag stays set until setFlagged(false).
   */
  public AccountManager2 setFlagAndLogin(Context context, String deviceType, String loginSource) {
    flag = true;
    authClient.sendWechatAuth(loginSource);
    return this;
  }

  public AccountManager2 loginWithPlatform(String type, Context context) {
    authClient.loginWithPlatform(type, context);
    return this;
  }

  /**
   * Sends the same WeChat authorization with a fixed source and leaves the flag alone.
   */
  public AccountManager2 loginEyepetizer() {
    authClient.sendWechatAuth("eyepetizer");
    return this;

  }

  /**
   * Runs on the thread pool and returns at once; results only show up through storage and listener
   * calls. On 200 a reissued token is saved, and a success response with a member replaces the
   * account and reports login success. On 403 listeners hear an account change and the user is
   * logged out. Other statuses and any exception end the request with no notice.
   */
  public AccountManager2 refreshAccountInfo() {

    ThreadPool.execute(new Runnable() {
      @Override
      public void run() {
        DeviceBean dev = deviceBean;
        FIELDS[] fields = {FIELDS.BASIC_SOCIAL};
        new AccountResponse(AccountError.SUCCESS);
        String baseUrl = AccountUrls.getProfileUrl();
        String url;
        String commaFields = "";
        // Each field name is followed by a comma, so the one field here gives
        // "?fields=BASIC_SOCIAL,".
        for (FIELDS f : fields) commaFields = StringUtil.newBuilder(commaFields).append(f.name()).append(",").toString();
        url = StringUtil.joinWithParam(baseUrl, "?fields=", commaFields);
        if (!TextUtils.isEmpty("phoenix2")) {
          StringBuilder builder = StringUtil.buildParams("&source=", "phoenix2", "&");
          if (dev != null) {
            StringBuilder builder1 = new StringBuilder();
            String str = "";
            try {
              // Device values are URL-encoded in UTF-8 and appended after the source parameter as
              // st_model, st_brand, st_dev_id, st_sdk_int, st_ver_code and st_ver_name.
              str = builder1.append("st_model=").append(URLEncoder.encode(dev.getModel(), "UTF-8"))
                  .append("&")
                  .append("st_brand=").append(URLEncoder.encode(dev.getBrand(), "UTF-8"))
                  .append("&st_dev_id=").append(URLEncoder.encode(dev.getUdid(), "UTF-8"))
                  .append("&st_sdk_int=").append(URLEncoder.encode(dev.getSdk(), "UTF-8"))
                  .append("&st_ver_code=").append(URLEncoder.encode(dev.getVersionCode(), "UTF-8"))
                  .append("&st_ver_name=").append(URLEncoder.encode(dev.getVersionName(), "UTF-8"))
                  .toString();
            } catch (UnsupportedEncodingException e) {
            }
            builder.append(str);
          }
          url = StringUtil.appendQueryString(url, builder.toString());
        }


        HttpGet httpGet = new HttpGet(url);
        if (CommonUtils.isRandomCookie()) {
          httpGet.setHeader("Cookie", "hahahahahah");
        } else {
          // Sends the stored token as the same ky_auth cookie that extractAuthCookie reads from
          // replies.
          httpGet.setHeader("Cookie", StringUtil.buildKeyValue("ky_auth", "=")
              .append(getInstance().getToken())
              .toString());
        }
        HttpClient client = AccountHelper.createHttpClient();
        try {
          HttpResponse httpResponse = client.execute(httpGet);
          int statusCode = httpResponse.getStatusLine().getStatusCode();
          if (statusCode == 200) {
            String content = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            // No ky_auth cookie in the reply gives an empty token; setAccountAndToken below then
            // keeps the stored one.
            String token = AccountHelper.extractAuthCookie(httpResponse);
            if (!TextUtils.isEmpty(token)) {
              getInstance().setToken(token);
            }
            AccountResponse accountResponse = AccountUrls.gson.fromJson(content, AccountResponse.class);
            // Both a success error code and a member are required; otherwise nothing changes
            // beyond the token saved above.
            if (accountResponse.getError() == AccountError.SUCCESS.getError() && accountResponse.getMember() != null) {
              getInstance().setAccountAndToken(accountResponse.getMember(), token);
              getInstance().notifyLoginSuccess(accountResponse.getMember());
            }
          } else if (statusCode == 403) {
            // logout also posts an account change, so listeners get onAccountChanged twice for a
            // 403.
            getInstance().notifyAccountChanged();
            getInstance().logout();
          }
        } catch (Exception e2) {
        } finally {
          // Each call builds its own client, so it is shut down here on every path.
          AccountHelper.closeConnections(client);
        }
      }
    });
    return this;
  }

  public AccountManager2 bindAccount(Long uid) {
    authClient.bindAccount(uid);
    return this;
  }

  /**
   * Runs only until the new_account_server_changed pref is set. It records the first QQ, SINA or
   * WECHAT social found in the stored account's set, for showLoginDialog to offer, then logs out.
   * With no account or no such social it still logs out and sets the pref.
   */
  public AccountManager2 migrateOldAccount() {
    boolean migrated = AppPrefs.getBoolean("new_account_server_changed", false);
    if (!migrated) {
      Platform p2;
      AccountBean account = storage.getAccount();
      Set<SocialBean> sbs = account == null ? null : account.getSocials();
      if (sbs != null) {
        Iterator<SocialBean> it = sbs.iterator();
        while (it.hasNext()) {
          p2 = it.next().getPlatform();
          if (p2 == Platform.QQ || p2 == Platform.SINA || p2 == Platform.WECHAT) {
            AppPrefs.putString("old_account_social_login_platform", p2.name());
            break;
          }
        }
      }
      logout();
      AppPrefs.putBoolean("new_account_server_changed", true);
    }
    return this;
  }

  public AccountBean getAccount() {
    return storage.getAccount();
  }

  public String getUid() {
    return storage.getUid();
  }

  public String getBindCode() {
    return AppPrefs.getString("account_bind_code");
  }

  public String getNickname() {
    return storage.getNickname();
  }

  public String getDeviceId() {
    return storage.getDeviceId();
  }

  public int getUploadVideoDuration() {
    return storage.getUploadVideoDuration();
  }

  public int getMaxLevel() {
    return storage.getMaxLevel();
  }

  /**
   * An empty string when no account is stored.
   */
  public String getTelephone() {
    AccountBean bean = storage.getAccount();
    return bean == null ? "" : bean.getTelephone();
  }

  /**
   * Null when no account is stored.
   */
  public Set<SocialBean> getSocials() {
    AccountBean bean = storage.getAccount();
    return bean == null ? null : bean.getSocials();
  }

  public String getToken() {
    return storage.getToken();
  }

  public String getUserAvatar() {
    return storage.getAvatar();
  }

  public String getUserNickname() {
    return storage.getNickname();
  }

  public String getUserId() {
    return storage.getUid();
  }

  public boolean isFlagged() {
    return flag;
  }

  /**
   * Only checks that a token is stored, not that the server still accepts it; isLogin and
   * isLoginValid give the same answer.
   */
  public boolean isLoggedIn() {
    return !TextUtils.isEmpty(getToken());
  }

  public boolean isLogin() {
    return isLoggedIn();
  }

  public boolean isLoginValid() {
    return isLoggedIn();
  }

  public String getAuthToken() {
    return getToken();
  }

  public boolean isOlderUser() {
    return storage.isOlderUser();
  }

  public AccountManager2 setFlagged(boolean flag) {
    this.flag = flag;
    return this;
  }

  /**
   * Clears ThirdPartyLogin's state before storage, empties the saved comment and reply drafts,
   * then posts the account-changed notice, so it can be called from any thread.
   */
  public AccountManager2 logout() {
    ThirdPartyLogin.clearState(authClient);
    storage.clearAll();
    AppPrefs.putString("draft_cache_comment", "");
    AppPrefs.putString("draft_cache_reply", "");
    ThreadHelper.runOnMainThread(new AccountStateNotifier(this));
    return this;
  }

  /**
   * The index loop skips null entries; AccountHelper.cancelLogin ends up here.
   */
  public AccountManager2 notifyLoginFail() {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        synchronized (accountListeners) {
          for (int i = 0; i < accountListeners.size(); i++) {
            AccountListener l = accountListeners.get(i);
            if (l != null) {
              l.onLoginFail();
            }
          }
        }
      }
    });
    return this;
  }

  /**
   * AccountHelper's adapter turns each response delivered here into onBindFailure.
   */
  public AccountManager2 notifyResponse(final WandouResponse response) {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        synchronized (accountListeners) {
          for (AccountListener l : accountListeners) {
            if (l != null) {
              l.onResponse(response);
            }
          }
        }
      }
    });
    return this;
  }

  public AccountManager2 notifyLogin() {
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        synchronized (accountListeners) {
          for (AccountListener l : accountListeners) {
            if (l != null) {
              l.onLogin();
            }
          }
        }
      }
    });
    return this;
  }

  /**
   * Favorites are refreshed on the caller's thread before posting. A listener that throws is
   * logged and skipped so the rest still hear of the login.
   */
  public AccountManager2 notifyLoginSuccess(final AccountBean bean) {
    VideoFavoriteUtils.getInstance().refresh(null);
    ThreadHelper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        synchronized (accountListeners) {
          try {
            for (AccountListener l : accountListeners) {
              if (l != null) {
                try {
                  l.onLoginSuccess(bean);
                } catch (Exception ignored) {
                 ignored.printStackTrace();
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
    return this;
  }
}
