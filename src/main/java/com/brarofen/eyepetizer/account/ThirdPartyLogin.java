/*
 * Drives third-party sign-in through Weibo SSO, QQ and WeChat, turning each platform's token or
 * auth code into a server session. loginWithPlatform starts a flow. Weibo and QQ results return
 * through onActivityResult into WeiboLoginListener or qqListener, while WeChat first loads common
 * config in WechatConfigCallback. Every server login goes through unionLogin, which saves the
 * cookie token, bind code and account on AccountManager2 and then calls a LoginCallback.
 * bindAccount separately sends the stored bind code on an AsyncTask. The Weibo fields hold
 * per-attempt state, and clearState resets them after each outcome.
 */
package com.brarofen.eyepetizer.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.SocialBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.communityshare.WeChatClient;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import shared.util.text.helper.StringUtil;
import common.logger.Logger;

public class ThirdPartyLogin {

  /**
   * LoginResultAdapter and WechatConfigCallback read this through their owner reference. It
   * receives every login notification and stores the token, bind code and account.
   */
  final AccountManager2 accountManager;
  private final DeviceBean deviceInfo;
  /**
   * Set only when a Weibo authorization starts, so that onActivityResult can forward the result to
   * it; clearState and logoutSocial null it.
   */
  private SsoHandler ssoHandler;
  private Oauth2AccessToken weiboAccessToken;
  private String weiboTokenString;
  private String expiresIn;

  ThirdPartyLogin(AccountManager2 accountManager, DeviceBean deviceInfo) {
    this.deviceInfo = deviceInfo;
    this.accountManager = accountManager;
  }

  /**
   * Resets the Weibo attempt fields after each finished login, bind or cancel, so a later
   * onActivityResult cannot reach an old SsoHandler. deviceInfo and accountManager are left as
   * they are.
   */
  static void clearState(ThirdPartyLogin thirdPartyLogin) {
    thirdPartyLogin.ssoHandler = null;
    thirdPartyLogin.weiboAccessToken = null;
    thirdPartyLogin.weiboTokenString = null;
    thirdPartyLogin.expiresIn = null;
  }

  /**
   * Builds the query suffix appended to the bind URL. Each part starts with "&", so it must follow
   * a URL that already has a "?" query. The udid is URL-encoded; if encoding throws, the partial
   * string built so far is returned.
   */
  static String buildExtraParams(ThirdPartyLogin thirdPartyLogin) {
    StringBuilder sb = new StringBuilder();
    try {
      // rebind=true is added only when an account exists and either its register source ordinal is
      // 6 or its bind status is anything other than 1. With no account it is left out.
      if (thirdPartyLogin.accountManager.getAccount() != null
          && (thirdPartyLogin.accountManager.getAccount().getRegisterSource().ordinal() == 6
          || thirdPartyLogin.accountManager.getAccount().getBindStatus() != 1)) {
        sb.append("&rebind=true");
      }
      sb.append("&source=eyepetizer");
      sb.append("&version=");
      sb.append(thirdPartyLogin.deviceInfo.getVersionName());
      sb.append("&versionCode=");
      sb.append(thirdPartyLogin.deviceInfo.getVersionCode());
      sb.append("&udid=");
      sb.append(URLEncoder.encode(thirdPartyLogin.deviceInfo.getUdid(), "utf-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * Runs a blocking GET, so it must be called off the main thread; bindAccount calls it from
   * doInBackground. It parses the body as AccountResponse and saves any auth cookie and bind code
   * from the reply. On success with a member it stores the account with the current token. It
   * never returns null: an exception or an empty parse yields a COMMON_ERROR response.
   */
  static AccountResponse executeBindRequest(ThirdPartyLogin thirdPartyLogin, String bindUrl) {
    AccountResponse response = null;
    HttpGet get = new HttpGet(bindUrl);

    // The ky_auth cookie is sent only when a token is already stored.
    if (!TextUtils.isEmpty(thirdPartyLogin.accountManager.getToken())) {
      get.setHeader("Cookie", thirdPartyLogin.getCookie());
    }
    HttpClient client = AccountHelper.createHttpClient();
    HttpResponse execute;
    try {
      execute = client.execute(get);
      String jsonText = EntityUtils.toString(execute.getEntity(), "UTF-8");
      response = AccountUrls.gson.fromJson(jsonText, AccountResponse.class);
      // The token is saved before the success check below, so setAccountAndToken picks up the
      // fresh value through getToken().
      final String authCookie = AccountHelper.extractAuthCookie(execute);
      if (!TextUtils.isEmpty(authCookie)) {
        thirdPartyLogin.accountManager.setToken(authCookie);
      }
      final String bindCode = AccountHelper.extractBindCode(execute);
      Logger.log("Rowan", "bindcode present:" + !TextUtils.isEmpty(bindCode));
      if (!TextUtils.isEmpty(bindCode)) {
        thirdPartyLogin.accountManager.setBindCode(bindCode);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs in finally, so the client is closed after both success and exception.
      AccountHelper.closeConnections(client);
    }

    if (response == null) {
      response = new AccountResponse();
      response.setError(AccountError.COMMON_ERROR.getError());
    }
    if (response.getError() == AccountError.SUCCESS.getError() && response.getMember() != null) {
      thirdPartyLogin.accountManager.setAccountAndToken(response.getMember(),
          thirdPartyLogin.accountManager.getToken());
    }
    return response;
  }

  /**
   * Calls the union-login API on an IO thread and handles the reply on the main thread. For each
   * reply, one callback method runs if callback is non-null. A transport error, null response,
   * HTTP error body or missing result each give onError(0, ""); anything else gives
   * onLoginSuccess. Before that call, the cookie token, the bind code and the member are saved to
   * accountManager. Callers pass either oauthCode (WeChat) or oauthToken (Weibo, QQ) and leave the
   * other empty.
   */
  private void unionLogin(String oauthCode, String oauthToken, String oauthType,
      String wechatUnionLoginLabel, final LoginCallback callback) {
    rx.Subscriber<Response<NetResult<LoginResponse>>> subscriber =
        new Subscriber<Response<NetResult<LoginResponse>>>() {

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (callback != null) {
              callback.onError(0, "");
            }
          }

          @Override
          public void onNext(Response<NetResult<LoginResponse>> response) {

            if (response == null) {
              if (callback != null) {
                callback.onError(0, "");
              }
              return;
            }

            if (response.errorBody() != null) {
              try {
                // Reading the error body consumes it. Its content is discarded, and the failure is
                // reported with code 0.
                response.errorBody().string();
              } catch (Exception e) {
                //ignore
              }
              if (callback != null) {
                callback.onError(0, "");
              }
              return;
            }

            // Null when either the body or its result is missing, which leads to the error branch
            // below.
            LoginResponse loginResponse = (response.body() != null) ? response.body().getResult() : null;

            if (loginResponse != null) {
              AccountResponse accountResponse = loginResponse.convertAccountResponse();
              // Stored before setAccountAndToken below, which reads it back through getToken().
              String token = AccountHelper.extractAuthCookie(response.headers());
              if (!TextUtils.isEmpty(token)) {
                accountManager.setToken(token);
              }

              Headers headers = response.headers();
              String bindcode = "";
              if (headers != null) {
                Map<String, List<String>> multiMap = headers.toMultimap();
                // OkHttp's toMultimap lowercases header names, so this key matches Set-Cookie
                // whatever case the server uses.
                List<String> cookies = multiMap.get("set-cookie");
                if (cookies != null) {
                  Iterator<String> iterator = cookies.iterator();

                  while(iterator.hasNext()) {
                    String cookie = iterator.next();
                    if (cookie.startsWith("bindCode")) {
                      // The capture stops at the first semicolon, and the pattern needs one. For
                      // example, "bindCode=ab12; Path=/" yields "ab12", but a cookie that ends
                      // right after its value does not match. The first matching cookie wins.
                      Pattern p = Pattern.compile("bindCode=([^;]*?);");
                      Matcher m = p.matcher(cookie);
                      if (m.find()) {
                        bindcode = m.group(1);
                        break;
                      }
                    }
                  }
                }
              }
              // An empty result leaves any bind code stored earlier in place.
              if (!TextUtils.isEmpty(bindcode)) {

                accountManager.setBindCode(bindcode);
              }
              if (accountResponse.getMember() != null) {
                accountManager.setAccountAndToken(accountResponse.getMember(), accountManager.getToken());
              }
              if (callback != null) {
                callback.onLoginSuccess(accountResponse);
              }
            } else {
              if (callback != null) {
                callback.onError(0, "");
              }
            }
          }
        };

    ApiManager.getLoginApi().unionLogin(oauthCode, oauthToken, oauthType, wechatUnionLoginLabel)
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(subscriber);
  }

  /**
   * Prefixes the stored token with the ky_auth key to build the Cookie header sent by
   * executeBindRequest.
   */
  public String getCookie() {
    StringBuilder sb = StringUtil.startKeyValue("ky_auth", "=");
    sb.append(accountManager.getToken());
    return sb.toString();
  }

  /**
   * Clears the Weibo fields the same way clearState does. It then logs out of QQ if any linked
   * social account is on QQ, making at most one logout even when several QQ entries exist.
   */
  void logoutSocial() {
    ssoHandler = null;
    weiboAccessToken = null;
    weiboTokenString = null;
    expiresIn = null;
    Set<SocialBean> platforms = accountManager.getSocials();
    if (platforms == null) {

      return;
    }
    Iterator<SocialBean> iterator = platforms.iterator();

    while(iterator.hasNext()) {
      SocialBean s = iterator.next();
      if (s.getPlatform() == Platform.QQ) {
        Tencent mTencent =
            Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", EyepetizerApplication.getInstance());

        mTencent.logout(EyepetizerApplication.getInstance());
        break;
      }
    }
  }

  /**
   * Routes Activity results to the pending login. The Weibo SSO handler gets every result while
   * one exists; the QQ listener gets results for the two QQ request codes.
   */
  void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    if (ssoHandler != null) {
      ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
    if (requestCode == 11101) {
      Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }
    if (requestCode == 10100) {
      // Other results for this request code are ignored.
      if (resultCode == Activity.RESULT_OK) {
        Tencent.handleResultData(data, qqListener);
      }
    }
  }

  /**
   * Handles the Weibo SSO outcome. Cancel and exception are reported through notifyResponse on the
   * main thread. A completed bundle with a valid session continues into unionLogin with the access
   * token.
   */
  private class WeiboLoginListener implements WeiboAuthListener {
    WeiboLoginListener(WechatConfigCallback wechatConfigCallback) {
    }

    @Override
    public void onCancel() {
      ThreadHelper.runOnMainThread(new Runnable() {
        public void run() {
          // A cancel is reported as code 1000010 with an empty message, the same as the QQ cancel
          // path.
          AccountManager2.getInstance().notifyResponse(new WandouResponse(1000010, ""));
          clearState(ThirdPartyLogin.this);
        }
      });
    }

    @Override
    public void onComplete(Bundle bundle) {
      // The token and expiry stay in fields until clearState runs after the login outcome.
      weiboTokenString = bundle.getString("access_token");
      expiresIn = bundle.getString("expires_in");
      weiboAccessToken = new Oauth2AccessToken(weiboTokenString, expiresIn);
      // An invalid session skips the server call, reports a generic WandouResponse and clears the
      // Weibo state.
      if (weiboAccessToken.isSessionValid()) {
        // unionLogin returns at once. The notifyLogin below is posted before the server replies,
        // so it precedes the success or error notification.
        unionLogin("", weiboAccessToken.getToken(), "weibo", "", new LoginCallback() {
          @Override
          public void onLoginSuccess(AccountResponse response) {
            if (response.getMember() != null) {
              accountManager.notifyLoginSuccess(response.getMember());
            } else {
              accountManager.notifyResponse(new WandouResponse());
            }
            clearState(ThirdPartyLogin.this);
          }

          @Override
          public void onError(int code, String msg) {
            accountManager.notifyResponse(new WandouResponse());
            clearState(ThirdPartyLogin.this);
          }
        });
        ThreadHelper.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            accountManager.notifyLogin();
          }
        });
      } else {
        ThreadHelper.runOnMainThread(new Runnable() {
          public void run() {
            accountManager.notifyResponse(new WandouResponse());
            clearState(ThirdPartyLogin.this);
          }
        });
      }
    }

    @Override
    public void onWeiboException(final WeiboException exception) {
      ThreadHelper.runOnMainThread(new Runnable() {
        public void run() {
          if (exception != null) {
            // With an exception, its message is reported with code 1000002; with none, a default
            // response is sent.
            accountManager.notifyResponse(new WandouResponse(1000002, exception.getMessage()));
          } else {
            accountManager.notifyResponse(new WandouResponse());
          }
          clearState(ThirdPartyLogin.this);
        }
      });
    }
  }

  /**
   * Listener passed both to the QQ SDK login call and to the result routing in onActivityResult.
   * Its success path reads access_token and logs in through loginWithQq.
   */
  private IUiListener qqListener = new IUiListener() {

    public void onCancel() {
      ThreadHelper.runOnMainThread(new Runnable() {
        public void run() {
          accountManager.notifyResponse(new WandouResponse(1000010, ""));
          clearState(ThirdPartyLogin.this);
        }
      });
    }

    public void onComplete(Object values) {
        JSONObject jsonObject = (JSONObject) values;
        try {
          String accessToken = jsonObject.getString("access_token");
          // If access_token is absent, the JSONException is printed and no notification is sent.
          loginWithQq(accessToken);
        } catch (JSONException e) {
          e.printStackTrace();
        }
    }

    public void onError(UiError e) {
      ThreadHelper.runOnMainThread(new Runnable() {
        public void run() {
          accountManager.notifyResponse(null);
          clearState(ThirdPartyLogin.this);
        }
      });
    }

      @Override
      public void onWarning(int i) {
      }
  };

  /**
   * Unlike the Weibo path, no notifyLogin is posted before the server call.
   */
  void loginWithQq(String accessToken) {
    unionLogin("", accessToken, "qq", "", new LoginResultAdapter(ThirdPartyLogin.this));
  }

   /**
    * SuccessNotifier is posted whether or not the login proceeds.
    */
   void loginWithWechat(String code) {
    // The favorites update also runs before the flagged check, so it happens even when the login
    // is then skipped.
    VideoFavoriteUtils.getInstance().update(null);
    ThreadHelper.runOnMainThread(new SuccessNotifier(accountManager, code));
    // A set flag consumes this one WeChat result: the flag is reset and no union login is made, so
    // the next result goes ahead. onWechatLoginFailed shares the same flag.
    if (accountManager.isFlagged()) {
      accountManager.setFlagged(false);
      return;
    }

    String wechatUnionLoginLabel = "";
    try {
      // A failure anywhere along this config chain, such as a null step, is caught and leaves the
      // label empty. The fallback below then applies.
      wechatUnionLoginLabel = ConfigsManager.getInstance().getCachedCommonInit().controlListX.login.wechatUnionLoginLabel;
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(wechatUnionLoginLabel))
      wechatUnionLoginLabel = "eyepetizer_new";
    unionLogin(code, "", "wechat", wechatUnionLoginLabel, new LoginResultAdapter(ThirdPartyLogin.this));
  }

  /**
   * Mirrors loginWithWechat. FailNotifier is always posted first, and when the flag is set, the
   * flag is cleared and the code-100 message is not sent.
   */
  public void onWechatLoginFailed(String msg) {
    ThreadHelper.runOnMainThread(new FailNotifier(accountManager, Boolean.FALSE));
    if (accountManager.isFlagged()) {
      accountManager.setFlagged(false);
      return;
    }
    accountManager.notifyResponse(new WandouResponse(100, msg));
  }

  void loginWithPlatform(String platform, Context context) {
    // The platform is matched by enum constant name. Any other string, including null, falls
    // through to the QQ branch.
    if (Platform.SINA.name().equals(platform)) {
      // Weibo SSO needs an Activity; with any other Context nothing starts and nothing is
      // reported.
      if (context instanceof Activity) {
        boolean installedWeibo = AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo");
        if (!installedWeibo) {

          CommonUtils.showToast("未安装微博客户端");
        } else {

          try {
            AuthInfo mAuthInfo =
                new AuthInfo(context, "WEIBO_APP_KEY_PLACEHOLDER",
                    "http://account.portal.example/v1/user/?do=platform_sina", "all");
            ssoHandler = new SsoHandler((Activity) context, mAuthInfo);
            // Exceptions and Errors raised while setting up authorization are caught and ignored.
            ssoHandler.authorize(new WeiboLoginListener(null));
          } catch (Exception e) {

          } catch (Error er) {

          }
        }
      }
    } else if (Platform.WECHAT.name().equals(platform)) {
      // WeChat auth waits for fresh common config. WechatConfigCallback then calls sendWechatAuth
      // with the login label.
      ConfigsManager.getInstance()
          .getCommonInit(new WechatConfigCallback(this, CommonInitBean.class));
    } else {
      // context must be an Activity here, because the cast throws ClassCastException otherwise.
      Activity activity = (Activity) context;
      boolean supportQQLogin = ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance());
      if (supportQQLogin) {
        Tencent mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", activity.getApplicationContext());
        // When the client does not support SSO login, nothing is started or reported.
        boolean bSupporLogin = mTencent.isSupportSSOLogin(activity);
        if (bSupporLogin) {
          mTencent.login(activity, "get_simple_userinfo", qqListener);
        }
      } else {
        StringUtil.showToastRes(R.string.error_need_install_qq);
      }
    }
  }

  /**
   * Sends a WeChat authorization request through the client chosen by the label. Without WeChat
   * installed, only a toast is shown and no notification is sent.
   */
  public void sendWechatAuth(String wechatUnionLoginLabel) {
    WeChatClient weChatClient = new WeChatClient();
    if (!weChatClient.isAppInstalled()) {
      CommonUtils.showResToast(R.string.need_install_wechat_hint);
      return;
    }
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "wdj_account_sdk_android";
    weChatClient.getClient(wechatUnionLoginLabel).sendReq(req);
  }

  /**
   * Binds bindUid using the bind code saved during an earlier union login or bind request. With no
   * account or no stored bind code it returns without notifying. The request runs on an AsyncTask,
   * and onPostExecute reports the result on the main thread.
   */
  void bindAccount(long bindUid) {
    if (accountManager.getAccount() != null) {
      // True exactly when the register source ordinal is 6, the same test that adds rebind in
      // buildExtraParams.
      final boolean isOld =
          accountManager.getAccount().getRegisterSource().ordinal() == 6;
      // The stored bind code is sent as bindCode, unencoded.
      final String bindCode = accountManager.getBindCode();
      if (TextUtils.isEmpty(bindCode)) {
        Logger.log("Rowan", "=======bindcode is null");
        return;
      }
      final StringBuilder bindSb = new StringBuilder();
      bindSb.append(AccountUrls.wxBindUrl);
      bindSb.append("?bindUid=");
      bindSb.append(bindUid);
      bindSb.append("&bindCode=");
      bindSb.append(bindCode);
      bindSb.append("&isOld=");
      bindSb.append(isOld);
      new AsyncTask<Void, Void, AccountResponse>() {

        @Override
        protected AccountResponse doInBackground(Void... params) {
          // The device and rebind parameters are built in the background, so they reflect the
          // account at that moment, not when bindAccount was called.
          String bindUrl = bindSb.toString() + buildExtraParams(ThirdPartyLogin.this);
          return executeBindRequest(ThirdPartyLogin.this, bindUrl);
        }

        @Override
        protected void onPostExecute(AccountResponse result) {
          // result is never null, because executeBindRequest substitutes a COMMON_ERROR response.
          // On failure, the server's error code and message are passed through.
          if (result.getError() == AccountError.SUCCESS.getError() && result.getMember() != null) {
            accountManager.notifyLoginSuccess(result.getMember());
          } else {
            accountManager.notifyResponse(new WandouResponse(result.getError(), result.getMsg()));
          }
          clearState(ThirdPartyLogin.this);
        }
      }.execute();
    }
  }

  /**
   * Called on the main thread by unionLogin.
   */
  interface LoginCallback {
    void onLoginSuccess(AccountResponse response);

    void onError(int code, String msg);
  }
}
