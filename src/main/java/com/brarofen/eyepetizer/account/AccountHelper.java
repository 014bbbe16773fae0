/*
 * Connects login screens to AccountManager2 and holds the static account and HTTP helpers around
 * it. A social login callback is wrapped in an AccountListener adapter, kept in a map keyed by the
 * callback and added to the manager, so unregisterCallback can find and remove that same listener
 * object. Login, activity results and cancel are passed straight to the manager. The static
 * helpers build a pooled Apache HttpClient, read the ky_auth and bindCode values from Set-Cookie
 * headers, load the avatar bitmap and open AccountActivity, either directly or after a confirm
 * dialog naming the platform an older account used.
 */
package com.brarofen.eyepetizer.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.http.HttpClientWrapper;
import com.brarofen.base.http.WdjSSLSocketFactory;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.AccountActivity;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AccountHelper {

  /**
   * Overwritten by every startAccountActivity call, and set to null by the two-argument overload,
   * so only the latest caller's callback is held.
   */
  public static ActionCallback callback;

  private static AccountHelper instance;

  /**
   * The social login screens' callbacks, each with the account listener that tells it what
   * AccountManager2 reports.
   */
  private final Map<SocialLoginCallback, AccountListener> socialCallbacks = new HashMap<>();

  /**
   * Synchronized so concurrent first calls cannot build two helpers with separate callback maps.
   */
  public static synchronized AccountHelper getInstance() {
    if (instance == null) {
      instance = new AccountHelper();
    }
    return instance;
  }

  /**
   * A registered callback hears onBinding when a login starts, then onBindSuccess with the account
   * or onBindFailure with the answer. Registering it again changes nothing.
   */
  public void registerCallback(final SocialLoginCallback socialCallback) {
    // Skipping a known callback keeps one listener per screen; a second registration would
    // otherwise replace the map entry and leave the first listener in the manager, so each event
    // would arrive twice.
    if (socialCallback == null || socialCallbacks.containsKey(socialCallback)) {
      return;
    }
    // Only login start, success and response are translated; onResponse is the only route to
    // onBindFailure, and other manager events are not overridden here.
    AccountListener listener = new AccountListenerAdapter() {
      @Override
      public void onLogin() {
        socialCallback.onBinding();
      }

      @Override
      public void onLoginSuccess(AccountBean account) {
        socialCallback.onBindSuccess(account);
      }

      @Override
      public void onResponse(WandouResponse response) {
        socialCallback.onBindFailure(response);
      }
    };
    socialCallbacks.put(socialCallback, listener);
    AccountManager2.getInstance().addAccountListener(listener);
  }

  public void unregisterCallback(SocialLoginCallback socialCallback) {
    // remove gives null for a null or unknown callback, so only registered ones reach the manager.
    AccountListener listener = socialCallbacks.remove(socialCallback);
    if (listener != null) {
      AccountManager2.getInstance().removeAccountListener(listener);
    }
  }

  /**
   * Starts the platform's sign-in (its app or SSO page); a platform whose app is missing only says
   * so.
   */
  public void login(Platform platform, Activity activity) {
    AccountManager2.getInstance().loginWithPlatform(platform.name(), activity);
  }

  /**
   * The platform's sign-in answers through the activity that started it.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    AccountManager2.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The user left the login page: the listeners are told the login was given up.
   */
  public void cancelLogin() {
    AccountManager2.getInstance().notifyLoginFail();
  }
  /**
   * Returns silently when no token is stored; otherwise the result arrives asynchronously through
   * listener, onSuccess with the decoded Bitmap or onFail with a reason string.
   */
  public static void loadAvatar(final AccountManager2.LoginCallback listener) {
    if (!AccountManager2.getInstance().isLoggedIn()) return;
    if (TextUtils.isEmpty(AccountManager2.getInstance().getUserId()))
      listener.onFail("uid is null");
    // getUserAvatar falls back to the stored account's avatar when the avatar pref is empty.
    CommonUtils.prefetchDecodedImage(AccountManager2.getInstance().getUserAvatar(), true,
        new ImageLoadCallback() {
          @Override
          public void onLoadFail(String s, Throwable e) {
            if (listener != null) listener.onFail("avatar load fail");
          }

          @Override
          public void onLoadSuccess(String s, Bitmap bitmap) {
            // A load that reports success without a bitmap still counts as a failure.
            if (bitmap != null) {
              if (listener != null) listener.onSuccess(bitmap);
            } else {
              if (listener != null) listener.onFail("avatar bitmap is null");
            }
          }
        });
  }

  /**
   * refreshAccountInfo calls this in its finally; shutdown releases the pool, and a null client or
   * connection manager is ignored.
   */
  public static void closeConnections(HttpClient httpClient) {
    if (httpClient != null && httpClient.getConnectionManager() != null) {
      httpClient.getConnectionManager().closeExpiredConnections();
      httpClient.getConnectionManager().shutdown();
    }
  }

  /**
   * Returns the first bindCode value that matches, up to the first semicolon, or an empty string.
   * Example: "bindCode=ab12; Path=/" gives "ab12", while "bindCode=ab12" with no semicolon does
   * not match the pattern and gives "".
   */
  public static String extractBindCode(HttpResponse response) {
    Header[] headers = response.getHeaders("Set-Cookie");
    if (headers != null) {
      for (Header header : headers) {
        if (header.getValue().startsWith("bindCode")) {
          Matcher matcher = Pattern.compile("bindCode=([^;]*?);").matcher(header.getValue());
          if (matcher.find()) {
            return matcher.group(1);
          }
        }
      }
    }
    return "";
  }

  /**
   * Each call builds a new client with 10 s connect and read timeouts, 8 KB socket buffers,
   * redirects followed, stale checking off, http on 80 and https on 443. If the custom SSL factory
   * throws, only the stack trace is printed and https stays unregistered, so the client then has
   * no scheme for https URLs.
   */
  public static HttpClient createHttpClient() {
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setStaleCheckingEnabled(params, false);
    HttpConnectionParams.setConnectionTimeout(params, 10000);
    HttpConnectionParams.setSoTimeout(params, 10000);
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    HttpClientParams.setRedirecting(params, true);
    SchemeRegistry schemeRegistry = new SchemeRegistry();
    schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    try {
      SSLSocketFactory sslSf = WdjSSLSocketFactory.getSSLSocketFactory();
      schemeRegistry.register(new Scheme("https", sslSf, 443));
    } catch (Exception e) {
      e.printStackTrace();
    }

    final ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params,
        schemeRegistry);
    return HttpClientWrapper.newInstance(new PooledHttpClient(conMgr, params));
  }


  /**
   * OkHttp lower-cases header names in toMultimap, which is why "set-cookie" is looked up in lower
   * case. Unlike extractBindCode the loop keeps going, so the last ky_auth cookie wins:
   * "ky_auth=t1;" then "ky_auth=t2;" gives "t2". Null headers or no match give "".
   */
  public static String extractAuthCookie(Headers headers) {
    if (headers == null) return "";
    List<String> cookies = headers.toMultimap().get("set-cookie");
    String token = "";
    if (cookies != null) {
      for (String cookie : cookies) {
        if (cookie.startsWith("ky_auth")) {
          Matcher matcher = Pattern.compile("ky_auth=([^;]*?);").matcher(cookie);
          if (matcher.find()) {
            token = matcher.group(1);
          }
        }
      }
    }
    return token;
  }

  /**
   * Same rule for an Apache response, which must not be null; refreshAccountInfo uses this to pick
   * up a reissued token.
   */
  public static String extractAuthCookie(HttpResponse response) {
    Header[] headers = response.getHeaders("Set-Cookie");
    String token = "";
    if (headers != null) {
      for (Header header : headers) {
        if (header.getValue().startsWith("ky_auth")) {
          Matcher matcher = Pattern.compile("ky_auth=([^;]*?);").matcher(header.getValue());
          if (matcher.find()) {
            token = matcher.group(1);
          }
        }
      }
    }
    return token;
  }

  /**
   * A negative request code makes startActivityForResult act like startActivity, so no result
   * comes back to activity.
   */
  public static void startLogin(Activity activity) {
    showLoginDialog(activity, -1);
  }

  public static void startAccountActivity(Context context, boolean bindPhoneNumber) {
    startAccountActivity(context, bindPhoneNumber, null, null, null);
  }

  /**
   * extras go in after "bind_phone" and "action", so a key of the same name in extras replaces
   * those values.
   */
  public static void startAccountActivity(Context context, boolean bindPhoneNumber, String action, Bundle extras, ActionCallback callback) {
    AccountHelper.callback = callback;
    Intent intent = new Intent(context, AccountActivity.class);
    intent.putExtra("bind_phone", bindPhoneNumber);
    intent .putExtra("action", action);
    if (extras != null)  intent.putExtras(extras);
    context.startActivity(intent);
  }


  /**
   * A null activity does nothing. The dialog is skipped once the new-server flag is set or when
   * migrateOldAccount recorded no older platform.
   */
  public static void showLoginDialog(final Activity activity, final int requestCode) {
    if (activity == null) {
      return;
    }
    if (AppPrefs.getBoolean("new_account_server_logined", false) ||
        TextUtils.isEmpty(AppPrefs.getStringWithDefault("old_account_social_login_platform", ""))) {
      Intent intent = new Intent(activity, AccountActivity.class);
      String platform = null;
      if (!TextUtils.isEmpty(platform)) {
        intent.putExtra("platform", platform);
      }
      activity.startActivityForResult(intent, requestCode);
      return;
    }
    final String platform = AppPrefs.getStringWithDefault("old_account_social_login_platform", "");
    String spn = activity.getString(R.string.cancel);
    // QQ and SINA get their own account string; any other saved value, WECHAT included, gets
    // v2_wx_account.
    String loginTip =
        Platform.QQ.name().equals(platform) ? activity.getString(R.string.v2_login_tip,
            activity.getString(R.string.v2_qq_account))
            : Platform.SINA.name().equals(platform) ? activity.getString(R.string.v2_login_tip,
            activity.getString(R.string.v2_sina_account)) : activity.getString(R.string.v2_login_tip,
                activity.getString(R.string.v2_wx_account));
    // The first listener passes the saved platform as the "platform" extra; the second opens
    // AccountActivity without one. Both answer to requestCode.
    UiUtils.showConfirmDialog(activity, spn, loginTip, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(activity, AccountActivity.class);
        String platform2 = platform;
        if (!TextUtils.isEmpty(platform2)) {
          intent.putExtra("platform", platform2);
        }
        activity.startActivityForResult(intent, requestCode);
      }
    }, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, AccountActivity.class);
        String platform2 = null;
        if (!TextUtils.isEmpty(platform2)) {
          intent.putExtra("platform", platform2);
        }
        activity.startActivityForResult(intent, requestCode);
      }
    });
    // Set when the dialog is shown, not when it is answered, so the dialog appears at most once
    // and later calls go straight to AccountActivity.
    AppPrefs.putBoolean("new_account_server_logined", true);
  }
  public interface ActionCallback {
    void onAction();
  }
}
