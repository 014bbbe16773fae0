/*
 * Hosts an in-app web page. onCreate reads the title, url and flags from a deep-link query or from
 * intent extras and sets up the back, share and collect controls. initWebView then rewrites the
 * url (cookie token, device info, ad resolution, offline cache) and loads it. CustomWebViewClient
 * sends non-web schemes to other apps, serves cached resources, syncs cookies and shows the empty
 * view on errors. The chrome client drives progress, titles, file choosing and full-screen video,
 * and page script calls back through NativeCallback and JSHost. Preloaded data reaches the page
 * through window.SET_DATA once both the page and the data are ready.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.CameraValidator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.aliyun.common.utils.DensityUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.reflect.JavaCalls;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.advertise.detect.AdUrlResolver;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.model.SettingsHolder;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.view.ProgressView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.webview.JSHost;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizer.util.VideoLinkageController;
import com.brarofen.eyepetizer.widget.StaticResourceManager;
import com.brarofen.eyepetizer.widget.WebResourceLoader;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;
import com.brarofen.udid.UdidHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
  static final String TAG = WebViewActivity.class.getSimpleName();
  /**
   * Set only from the page_label query of a deep-link url; the share listeners test it for the
   * special column and today news markers.
   */
  String pageLabel;
  @BindView(R.id.wv_html) WebView webView;
  @BindView(R.id.progressView) ProgressView progressView;
  @BindView(R.id.toolbar_wrapper_status) View toolbar_wrapper_status;
  @BindView(R.id.toolbar) ToolbarView toolbar;
  @BindView(R.id.empty_txt) View emptyTxt;  // 空页面获取失败View
  @BindView(R.id.video_container) FrameLayout videoContainer; 
  @BindView(R.id.v_screen_animate) LottieAnimationView v_screen_animate; // 开屏动画播放容器
  @BindView(R.id.progress) LoadingView progress;
  /**
   * Launch url after decoding; pageUrl, showShareView, onPlayFinished and reloadPage all use it,
   * while currentUrl follows what the web view shows.
   */
  String url;
  /**
   * cid and type must both be set for the toolbar's right area to become a collect button.
   */
  String cid;
  /**
   * Collect state of this page: true when opened from FavoriteActivity, then updated by code 143
   * events; onDestroy reads it.
   */
  boolean collected;
  String type;
  String title;
  /**
   * False hides the back icon and makes the back key do nothing once web history and full-screen
   * video are exhausted.
   */
  private boolean backable = true;
  /**
   * Reported to page script by shareable() and kept equal to the last value passed to the toolbar
   * share updater.
   */
  private boolean shareable = false;
  /**
   * Url of the page being loaded or shown, set in onPageStarted and onPageFinished; getCookie and
   * getUserInfo hand out account data only when ApiManager.isOwnHost accepts it.
   */
  private String currentUrl;
  /**
   * Pending file-chooser callbacks: the single-Uri one from openFileChooser and the array one from
   * onShowFileChooser. onActivityResult answers and clears whichever is set, checking
   * filePathCallback first.
   */
  private ValueCallback<Uri> fileUploadCallback;
  private ValueCallback<Uri[]> filePathCallback;
  private WebChromeClient.CustomViewCallback customViewCallback;
  /**
   * Non-null while a full-screen video view is shown; onShowCustomView, onHideCustomView and
   * onBackPressed all branch on it.
   */
  private View customView;
  private WebChromeClient webChromeClient;
  private JSHost jsHost;
  private boolean hideVideoLoading = false;
  /**
   * Set when the url's last path segment contains new_article; page titles then no longer replace
   * the launch title.
   */
  private boolean isNewArticle;
  /**
   * Set only by an un-collect event; onDestroy reports the un-collect when cid is present and the
   * page is still not collected.
   */
  private boolean collectChanged;
  /**
   * Created in onCreate just before the first initWebView, which needs it for requestApi,
   * matchDomain and request interception.
   */
  private StaticResourceManager offlineManager;
  /**
   * Becomes true once preloadData is settled, either from WebResourceLoader's map or after
   * requestApi responds or fails; preloadRunnable polls it.
   */
  private boolean preloadReady;
  private String preloadData;
  /**
   * True when the loaded url was swapped for a local cache url; onPageStarted then hides the
   * progress bar.
   */
  private boolean usingOfflineCache;
  /**
   * Reacts only to code 143 events, whose data is cast to Boolean as the new collect flag, and
   * swaps the second right icon to match.
   */
  private RxBus.EventListener2 collectListener = new RxBus.EventListener2() {
    @Override public void call(RxEvent rxEvent) {
      if (rxEvent.getCode() == 143) {
        collected = (Boolean) rxEvent.getData();
        ImageView imageView = toolbar.getRightSecIconImage();
        if (collected) {
          imageView.setImageResource(2131231483);
        } else {
          // Only un-collecting marks a change, so onDestroy reports un-collects and never
          // collects.
          collectChanged = true;
          imageView.setImageResource(2131231369);
        }
      }
    }
  };
  /**
   * Started from onPageFinished; until the data is ready it re-posts itself every 200 ms through
   * schedulePreload.
   */
  private Runnable preloadRunnable = () -> {
    if (preloadReady) {
      CameraValidator.logDebug("devlog", "webViewPreLoadData: " + preloadData);
      // Argument to SET_DATA: the preloaded data when offline is enabled and data exists, nothing
      // when it is enabled without data, false when it is disabled. Example: disabled yields
      // javascript:window.SET_DATA(false); and enabled without data yields
      // javascript:window.SET_DATA();.
      jsHost.evaluateJs(String.format("javascript:window.SET_DATA(%s);",
        offlineManager.isEnabled() ? preloadData != null ? preloadData : "" : "false"));
    } else {
      schedulePreload();
    }
  };

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void initWebView(String paramString) {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    // Needed so onCreateContextMenu fires on long-press and can offer the image download item.
    registerForContextMenu(this.webView);
    WebView webView = this.webView;
    webView.setWebViewClient(new CustomWebViewClient());
    WebSettings webSettings = webView.getSettings();
    UiUtils.configureWebSettings(webSettings);
    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    // Only when the title is exactly "下载" does a download link go to the ad tracker's
    // download-and-install, after which the activity closes.
    if ("下载".equals(title)) {
      webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
        AdTrackerHelper.getInstance().requestDownloadAndInstall(url);
        finish();
      });
    }
    webChromeClient = new WebChromeClient() {
      @Override public void onProgressChanged(WebView paramWebView, int paramInt) {
        // Above 90 the page counts as loaded: the bar hides and the spinner stops; lower values
        // only move the bar.
        if (paramInt > 90) {
          WebViewActivity.this.progressView.setVisibility(View.GONE);
          if (WebViewActivity.this.progress != null) {
            WebViewActivity.this.progress.setLoading(false);
          }
        } else {
          WebViewActivity.this.progressView.setProgress(paramInt);
        }
        super.onProgressChanged(paramWebView, paramInt);
      }

      @Override public void onReceivedTitle(WebView paramWebView, String paramString) {
        super.onReceivedTitle(paramWebView, title);
        if ((paramString != null) && (!paramString.isEmpty())) {
          // New-article pages keep their launch title; other pages take each non-empty page title
          // before it is shown in the toolbar.
          if (!isNewArticle) {
            title = paramString;
          }
        }
        if (null != title && null != WebViewActivity.this.toolbar) {
          WebViewActivity.this.toolbar.setCenterText(title);
        }
      }

      @Override public boolean onShowFileChooser(WebView paramWebView,
        ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams) {
        // Kept until onActivityResult delivers the choice; returning true tells WebView the app
        // will answer this callback.
        filePathCallback = paramValueCallback;
        launchFileChooser(WebViewActivity.this);
        return true;
      }

      // Has no @Override; it stores the single-Uri callback that onActivityResult answers when
      // filePathCallback is not set.
      public void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1,
        String paramString2) {
        fileUploadCallback = paramValueCallback;
        WebViewActivity localWebViewActivity = WebViewActivity.this;
        launchFileChooser(localWebViewActivity);
      }

      @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
          consoleMessage.message();
        }
        return super.onConsoleMessage(consoleMessage);
      }

      @Override public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        // Only one custom view at a time: a second request is dismissed at once through its own
        // callback.
        if (customView != null) {
          paramCustomViewCallback.onCustomViewHidden();
          return;
        }
        customView = paramView;
        WebViewActivity.this.webView.setVisibility(View.GONE);
        WebViewActivity.this.videoContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        WebViewActivity.this.videoContainer.addView(paramView, lp);
        customViewCallback = paramCustomViewCallback;
        // Landscape sensor rotation and full screen are requested 50 ms after the view is
        // attached.
        paramView.postDelayed(new Runnable() {
          @Override public void run() {
            ScreenUtils.setActivitySensorLandscape(WebViewActivity.this);
            ScreenUtils.requestFullScreen(WebViewActivity.this);
          }
        }, 50L);
      }

      @Override public void onHideCustomView() {
        super.onHideCustomView();
        // Hide calls with nothing shown return early, so repeated calls from onBackPressed do
        // nothing.
        if (customView == null) {
          return;
        }
        WebViewActivity.this.webView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        customView.setVisibility(View.GONE);
        videoContainer.removeView(customView);
        // WebView is told the view is gone before customView is cleared, then the screen goes back
        // to portrait.
        customViewCallback.onCustomViewHidden();
        customView = null;
        ScreenUtils.setActivityPortrait(WebViewActivity.this);
      }

      @Override public View getVideoLoadingProgressView() {
        // Returning null when hideVideoLoading is set suppresses the loading view; otherwise a
        // blank FrameLayout stands in when WebView supplies none.
        if(hideVideoLoading) return null;
        View view = super.getVideoLoadingProgressView();
        if(view == null) {
          return new FrameLayout(WebViewActivity.this);
        }
        return view;
      }
    };
    webView.setWebChromeClient(webChromeClient);
    // Passes false to setMediaPlaybackRequiresUserGesture, so page media may start without a tap.
    JavaCalls.callMethod(webSettings,"setMediaPlaybackRequiresUserGesture",false);
    // Exposes the @JavascriptInterface methods getCookie, getUserInfo, share, shareVideo,
    // shareable and showShareView to page script under the name NativeCallback.
    webView.addJavascriptInterface(this, "NativeCallback");
    // JSHost's share listener routes page requests either to toggle the toolbar share icon or to
    // open the share dialog for a given url.
    jsHost = new JSHost(this.webView,
      null, new JSHost.ShareListener() {
      @Override public void setShareVisible(boolean v) {
        setShareableFromJs(WebViewActivity.this, v);
      }

      @Override public void share(String str) {
        showShareDialog(WebViewActivity.this, str);
      }
    });
    
    // uri is parsed from the incoming url and is not updated by later rewrites, so the cookie
    // check, tname and path all come from the original.
    Uri uri = Uri.parse(paramString);
    // 处理 cookie 逻辑
    if (TextUtils.isEmpty(uri.getQueryParameter("cookie"))) {
      String token = AccountManager2.getInstance().getToken();
      if (paramString.contains("cookie=") && !TextUtils.isEmpty(token) && ApiManager.isOwnHost(paramString)) {
        paramString = paramString.replaceAll("(cookie=[^&]*)", "cookie=" + token);
      }
    }
    String tname = uri.getQueryParameter("tname");
    if (!TextUtil.isEmpty(tname) && toolbar != null) {
      toolbar.setCenterText(tname);
    }
    String path = uri.getLastPathSegment();
    if (!TextUtil.isEmpty(path) && path.contains("new_article")) {
      isNewArticle = true;
    }

    boolean needAppendUdid = false;
    // 需要拼接 udid 地址 处理 cookie udid 的拼接逻辑
    String originalCommonInit = ManagerUtils.getStringSetting("pre_common_init_url_setting", "");
    if (originalCommonInit != null) {
      Gson gson = new Gson();
      try {
        CommonInitBean.CommonInit commonInit = gson.fromJson(originalCommonInit, CommonInitBean.CommonInit.class);
        if (commonInit.splicing_device_info_domains != null && commonInit.splicing_device_info_domains.size() > 0) {
          for (String d : commonInit.splicing_device_info_domains) {
            if (paramString.contains(d)) {
              needAppendUdid = true;
              break;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Device info is added by UrlUtils.buildUrl only for matched domains, and the result then goes
    // through decodeIfEncoded.
    paramString=UrlUtils.decodeIfEncoded(needAppendUdid ? UrlUtils.buildUrl(paramString) : paramString);

    long val = AppPrefs.getLong("AGREEMENT_VERSION", 0L);
    // Ad url resolution runs only once a positive agreement version has been stored.
    if (val > 0L) {
      paramString = AdUrlResolver.resolve(paramString).getUrl();
    }

    // Reset so a reload never pushes data left from the previous load.
    preloadData = null;
    preloadReady = false;
    // A hit for the rewritten url in WebResourceLoader's loaded-url map supplies the data at once;
    // on a miss, requestApi fetches it and marks it ready on response or failure.
    if (WebResourceLoader.getInstance().getLoadedUrls() != null) {
      String ret = WebResourceLoader.getInstance().getLoadedUrls().get(paramString);
      if (!TextUtils.isEmpty((ret))) {
        preloadReady = true;
        preloadData = ret;
      }
    }
    if (!preloadReady) {
      offlineManager.requestApi(paramString, new NetHelper.ResponseCallback<String>(String.class) {
        @Override public void onComplete() {
          super.onComplete();
        }

        @Override public void onFailure() {
          super.onFailure();
          // Failure still marks the data ready with null, so preloadRunnable stops polling and
          // sends an empty argument.
          preloadReady = true;
          preloadData = null;
        }

        @Override public void onResponse(String data) {
          super.onResponse(data);
          try {
            preloadData = data;
          } catch (Exception e) {
            e.printStackTrace();
            preloadData = null;
          }
          preloadReady = true;
        }
      });
    }

    usingOfflineCache = false;
    // The swap to a local cache url comes after the preload key was chosen, so the preload lookup
    // and request use the network url.
    if (offlineManager.matchDomain(paramString)) {
      String tmpUrl = offlineManager.getLocalUrl(paramString);
      if (!TextUtils.isEmpty(tmpUrl)) {
        usingOfflineCache = true;
        paramString = tmpUrl;
      }
    }

    // 加载页面
    webView.loadUrl(paramString);
  }

  private void schedulePreload() {
    // Posts preloadRunnable to the main thread after 200 ms; onDestroy removes any pending post.
    ThreadHelper.postToMainDelayed(this.preloadRunnable, 200L);
  }

  /**
   * Opens a chooser for any openable file with request code 10000, the code onActivityResult
   * matches to answer the pending callback.
   */
  static void launchFileChooser(WebViewActivity actv) {
    Intent local = new Intent("android.intent.action.GET_CONTENT");
    local.addCategory("android.intent.category.OPENABLE");
    local.setType("*/*");
    Intent i = Intent.createChooser(local, "File Chooser");
    actv.startActivityForResult(i, 10000);
  }

  /**
   * Called from JSHost; stores the flag for shareable() and posts the toolbar update through the
   * web view so it runs on the UI thread.
   */
  static void setShareableFromJs(WebViewActivity actv, boolean v) {
    actv.shareable = v;
    actv.webView.post(new ShareStateUpdater(actv, v));
  }

  static void showShareDialog(WebViewActivity actv, String url) {
    new GlobalShareDialogWrapper(actv, url).show();
  }

  /**
   * Passes title and url as extras, the path onCreate uses when the intent has no query data; no
   * shareable extra is set, so sharing then comes only from the url's own query.
   */
  public static void start(Activity activity, String title, String url) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }

  /**
   * 空页面重新加载
   */
  private void reloadPage() {
    // Re-checks the cache directories and hides the empty view before loading the launch url from
    // scratch.
    offlineManager.verifyCacheDirs();
    emptyTxt.setVisibility(View.GONE);
    initWebView(url);
  }

  /**
   * Same effect as setShareableFromJs, used by onCreate for the initial state.
   */
  private void updateShareState(boolean b) {
    shareable = b;
    webView.post(new ShareStateUpdater(this, b));
  }

  static void downloadImage(WebViewActivity activity, String url) {
    // Runs DownloadImageTask in the background; its result message is toasted when it finishes.
    activity.new DownloadImageTask().execute(url);
  }

  /**
   * Rebuilds the cookie string for pageUrl from name=value pairs read from CookieManager, writes
   * it back and flushes it to storage; called at both page start and page finish.
   */
  static void syncCookies(WebViewActivity actv, String pageUrl) {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    Map<String, String> map = new HashMap<>();
    String cookies = cookieManager.getCookie(pageUrl);
    if (!TextUtils.isEmpty(cookies)) {
      if (cookies.contains(";")) {
        String[] cookieList = cookies.split("=");
        if (cookieList.length == 2) {
          map.put(cookieList[0], cookieList[1]);
        }
      } else {
        String[] cookieList = cookies.split(";");
        for (String str : cookieList) {
          String[] cookie = str.split("=");
          if (cookie.length == 2) {
            map.put(cookie[0], cookie[1]);
          }
        }
      }
    }
    String newCookie = null;
    for (Map.Entry<String, String> mapEntry : map.entrySet()) {
      String key = mapEntry.getKey();
      String value = mapEntry.getValue();
      // Pairs are joined with ';' and no leading separator, so a=1 and b=2 give a=1;b=2, in
      // HashMap iteration order.
      String sb = newCookie != null ? newCookie + ";" : "";
      newCookie = sb + key + "=" + value;
    }
    cookieManager.setCookie(pageUrl, newCookie);
    cookieManager.flush();
  }

  /**
   * Only hiding touches the status bar, through ImmersionBar; showing just makes the toolbar
   * visible.
   */
  private void setToolbarVisible(boolean visible) {
    toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    if(!visible) {
      ImmersionBar.with(this)
        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        .init();
    }
  }
  /**
   * 已有入口播放结束
   */
  public void onPlayFinished(){
    Log.i("devtest", "playFinish");
    Uri uri = Uri.parse(url);
    String isFullscreen = uri.getQueryParameter("isFullscreen");
    // isFullscreen=1 on the launch url keeps the toolbar hidden after playback; any other value,
    // or none, shows it.
    if ("1".equals(isFullscreen)) {
      setToolbarVisible(false);
    } else {
      setToolbarVisible(true);
    }
  }
  @Override public void finish() {
    super.finish();
    // Slide-out animation mirrors the slide-in set in start().
    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
  }

  @JavascriptInterface public synchronized String getCookie() {
    // Page script on a host that isOwnHost rejects gets an empty string; otherwise the result
    // looks like ky_auth=T&udid=U.
    if (!ApiManager.isOwnHost(currentUrl)) {
      return "";
    }
    String token = AccountManager2.getInstance().getToken();
    String udid = UdidHelper.getUdid(EyepetizerApplication.getInstance());
    return "ky_auth=" + token + "&udid=" + udid;
  }

  @JavascriptInterface public synchronized String getUserInfo() {
    // Non-own hosts get the JSON form of null rather than the account.
    return ManagerUtils.toJsonString(ApiManager.isOwnHost(currentUrl) ? AccountManager2.getInstance().getAccount() : null);
  }

  @Override protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // JSHost sees every result first, whatever the request code.
    if (jsHost != null) {
      jsHost.onActivityResult(paramInt1, paramInt2);
    }
    if (paramInt1 == 10000) {
      if ((fileUploadCallback == null) && (filePathCallback == null)) {
        return;
      }
      // -1 equals Activity.RESULT_OK; any other result code still answers the pending callback,
      // with null.
      int resultCode = -1;
      Uri localFile = null;
      if ((paramIntent != null) && (resultCode == paramInt2)) {
        localFile = paramIntent.getData();
      }
      if (filePathCallback != null) {
        Uri[] uriList = null;
        if ((resultCode == paramInt2) && (paramIntent != null)) {
          String paramList = paramIntent.getDataString();
          ClipData clipData = paramIntent.getClipData();
          // Multiple selections arrive as ClipData with one Uri per item; a non-null data string
          // replaces that list with a single Uri.
          if (clipData != null) {
            uriList = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
              ClipData.Item item = clipData.getItemAt(i);
              uriList[i] = item.getUri();
            }
          }
          if (paramList != null) {
            uriList = new Uri[]{Uri.parse(paramList)};
          }
        }
        // The callback is answered once and then cleared, so a later chooser can store a new one;
        // a null array reports no selection.
        filePathCallback.onReceiveValue(uriList);
        filePathCallback = null;
      } else if (fileUploadCallback != null) {
        fileUploadCallback.onReceiveValue(localFile);
        fileUploadCallback = null;
      }
    }
  }

  @Override public void onBackPressed() {
    // Back first leaves full-screen video, then steps back in web history while the view is
    // enabled, and only then closes the activity if backable. An error disables the view, which
    // skips the history step.
    if (customView != null) {
      if (webChromeClient != null) {
        webChromeClient.onHideCustomView();
      }
      return;
    } else if (webView != null) {
      if ((webView.canGoBack()) && webView.isEnabled()) {
        webView.goBack();
        webView.getUrl();
        return;
      }
    }
    if (backable) {
      super.onBackPressed();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624085);
    ButterKnife.bind(this);
    
    // 设置状态栏占位高度
    ViewGroup.LayoutParams lp = toolbar_wrapper_status.getLayoutParams();
    // Sizes the status spacer to the status bar height, so the toolbar sits below it.
    lp.height = ImmersionBar.getStatusBarHeight(this);
    toolbar_wrapper_status.setLayoutParams(lp);

    Drawable background = toolbar.getBackground();
    // The spacer takes the toolbar's solid colour, or white when the background is not a plain
    // colour.
    if(background instanceof  ColorDrawable){
      int backColor = ((ColorDrawable) background).getColor();
      toolbar_wrapper_status.setBackgroundColor(backColor);
    } else {
      toolbar_wrapper_status.setBackgroundColor(Color.WHITE);
    }
    ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();

    // Subscription is tied to the activity lifecycle; onDestroy also removes the listener
    // explicitly.
    RxBus.getInstance().subscribeWithLifecycle(this, collectListener);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    Uri uri = intent.getData();
    // Deep-link launch: title and url come from the intent data's query, and a missing url closes
    // the activity. Any other launch reads the extras set by start().
    if (uri != null && uri.getQuery() != null) {
      title = uri.getQueryParameter("title");
      this.url = uri.getQueryParameter("url");
      if (this.url == null) {
        this.finish();
        return;
      }
      this.url = UrlUtils.decodeIfEncoded(this.url);
      Uri uri2 = Uri.parse(this.url);
      // backable defaults to true; any other non-empty value turns it off. Example: backable=false
      // or backable=0 disables back.
      String b = uri2.getQueryParameter("backable");
      backable = TextUtils.isEmpty(b)
        || TextUtils.equals(b, "true");
      // type, cid and pageLabel are read only on the deep-link path, so launches through extras
      // get no collect button.
      if (!TextUtils.isEmpty(url)) {
        uri2 = Uri.parse(url);
        type = uri2.getQueryParameter("type");
        cid = uri2.getQueryParameter("cid");
        pageLabel = uri2.getQueryParameter("page_label");
      }
      this.shareable = "true".equalsIgnoreCase(uri.getQueryParameter("shareable"));
    } else if (extras != null) {
      title = extras.getString("title");
      url = extras.getString("url");
      this.shareable = "true".equalsIgnoreCase(extras.getString("shareable"));
    }

    if (url == null) {
      finish();
      return;
    }

    uri = Uri.parse(this.url);
    // Sharing is on when the launch flag or the url's own shareable=true query asks for it.
    boolean shouldShare = shareable
      || (!shareable && "true".equals(uri.getQueryParameter("shareable")));
    if (shouldShare) {
      this.updateShareState(true);
    } else {
      this.updateShareState(false);
    }
    
    if (!backable) {
      toolbar.setLeftIconType(null);
    } else {
      toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    }
    
    // 收藏逻辑
    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(cid)) {
      toolbar.setRightType(ToolbarView.RightIconType.COLLECT);
      List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
      if (!ManagerUtils.isEmptyCollection(activities) && activities.size() > 1 && activities.get(activities.size() - 2) instanceof FavoriteActivity) {
        toolbar.getRightSecIconImage().setImageResource(2131231483);
        collected = true;
      }
      toolbar.setRightSecIconOnClickListener(new WebViewFavoriteListener(this));
      // 设置一下title右边距，避免重叠
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getRightSecIconImage().getLayoutParams();
      // Right margin on the collect icon leaves room for the share icon: 46 dp when shareable, 10
      // dp otherwise.
      if (!this.shareable) {
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
      } else {
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 46), 0);
      }
    }
    
    toolbar.setCenterText(title);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Activity activity = UiUtils.getActivity(v);
        if (activity != null) {
          onBackPressed();
        }
      }
    });
    progress.setLoading(true);
    // webivew 初始化
    offlineManager = new StaticResourceManager();
    initWebView(url);
    // Tapping the empty view retries the load through reloadPage.
    emptyTxt.setOnClickListener((v) -> reloadPage());
  }

  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Only image and image-link hits get the download item; getExtra holds the image url.
    WebView.HitTestResult result = webView.getHitTestResult();
    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
      result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      String imageUrl = result.getExtra();
      menu.add(0, 0, 0, this.getString(2131952689)).setOnMenuItemClickListener(new MenuDownloadListener(this, imageUrl));
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (progress != null) {
      progress.setLoading(false);
    }
    // Detaches the web view from its parent before destroying it, then nulls the field so later
    // null checks skip it.
    if (webView != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }
    // Posts event 144 with cid only when an un-collect happened and the page ends up not
    // collected.
    if (collectChanged && !TextUtils.isEmpty(cid) && !collected) {
      RxBus.getInstance().post(new RxEvent(144, cid));
    }
    RxBus.getInstance().removeListener(collectListener);

    if (this.preloadRunnable != null) {
      // Removes any pending preload poll so it does not run after destroy.
      ThreadHelper.removeFromMain(this.preloadRunnable);
    }
  }

  @TargetApi(11)
  @Override public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (this.webView != null) {
      this.webView.onResume();
    }

    WebViewRetryCallback resumeRetryCallback = new WebViewRetryCallback(this);
    Object playedTag = this.v_screen_animate.getTag();

    // The screen animation plays only when the view's Boolean tag is not yet true and auto-play is
    // enabled; playing sets the tag and turns auto-play off.
    if ((!(playedTag instanceof Boolean) || !((Boolean) playedTag).booleanValue()) && VideoLinkageController.isAutoPlayEnabled()) {
      boolean isAllowedVideo = false;
      String animationUrl = SettingsHolder.getInstance().label;

      // Playing needs a non-empty label setting or the video url marker animation_interaction_ad;
      // the label is also the animation url.
      if (!TextUtil.isEmpty(SettingsHolder.getInstance().label) || "animation_interaction_ad".equals(VideoLinkageController.getVideoUrl())) {
        isAllowedVideo = true;
      }

      if (isAllowedVideo) {
        VideoLinkageController.setAutoPlayEnabled(false);
        this.v_screen_animate.setTag(true);
        this.v_screen_animate.setVisibility(View.VISIBLE);
        this.v_screen_animate.setAnimationFromUrl(animationUrl);
        // Android 9 and lower render the animation in software mode.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
          this.v_screen_animate.setRenderMode(RenderMode.SOFTWARE);
        }
        this.v_screen_animate.addAnimatorListener(new ScreenAnimateListener(this, resumeRetryCallback));
        this.v_screen_animate.playAnimation();
      } else {
        this.v_screen_animate.setVisibility(View.GONE);
        // Without an animation the retry callback runs at once; with one, it is handed to
        // ScreenAnimateListener.
        resumeRetryCallback.execute();
      }
    }
  }

  @Override public String pageUrl() {
    if (this.url == null) {
      return "webview";
    } else {
      StringBuilder stringBuilder = new StringBuilder("webview").append("?url=");
      stringBuilder.append(url);
      return stringBuilder.toString();
    }
  }

  @JavascriptInterface public synchronized void share(String style) {
    // Fetches share info with empty id and type and passes it to SharePlatformCallback for the
    // requested style.
    AdCacheHelper.requestShareInfo("", "", new SharePlatformCallback(this, style));
  }

  @JavascriptInterface public synchronized void shareVideo(String json) {
    // Needs both contentId and resource in the JSON; if either is missing, or the JSON is invalid,
    // nothing happens. Without a platform the web share screen opens for the video; with one,
    // share info is fetched for that platform.
    try {
      JSONObject jsonObject = new JSONObject(json);
      String contentId = jsonObject.optString("contentId");
      if (TextUtils.isEmpty(contentId)) {
        return;
      }
      String contentUrl = jsonObject.optString("resource");
      if (TextUtils.isEmpty(contentUrl)) {
        return;
      }
      String style = jsonObject.optString("platform");
      if (TextUtils.isEmpty(style)) {
        WebShareActivity.startWebShareWithDetail(this, contentId,
          ShareModel.ShareDetail.ItemType.WEB_PAGE,
          ShareModel.ShareDetail.SourceType.VIDEO(),
          contentUrl);
      } else {
        AdCacheHelper.requestShareInfo(contentId, ShareModel.ShareDetail.ItemType.VIDEO.name(), new SharePlatformCallback(this, style));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @JavascriptInterface public synchronized boolean shareable() {
    return shareable;
  }

  @JavascriptInterface public synchronized void showShareView() {
    // Shares the launch url, not currentUrl.
    WebShareActivity.startWebShare(this, url);
  }

  /**
   * startUrl is the last url passed to onPageStarted; onReceivedError reacts only when that url
   * fails, so failing sub-resources leave the page shown.
   */
  public class CustomWebViewClient extends WebViewClient {
    String startUrl;
    String visitedUrl;

    private void handleSchemeUrl(String url) {
      try {
        if (!TextUtils.isEmpty(url)) {
          Uri uri = Uri.parse(url);
          String host = uri.getHost();
          if ("publishWorks".equals(host)) {
            //发作品跳转不唤起外部h5,采用路由方式跳转
            host = url.substring(url.indexOf("//") + 2, url.length());
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse("eyepetizer://homepage/" + host));
            startActivity(localIntent);
          } else {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(url));
            startActivity(localIntent);
          }
        }
        return;
      } catch (ActivityNotFoundException localActivityNotFoundException) {
      }
    }

    @Override public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
      super.doUpdateVisitedHistory(view, url, isReload);
      if (TextUtils.isEmpty(visitedUrl)) {
        visitedUrl = url;
      } else {
        visitedUrl.equals(url);
      }
    }

    @Override public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
      String tag = WebViewActivity.TAG;
    }

    @Override public void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
    }

    @Override public void onPageFinished(WebView paramWebView, String url) {
      // Stops the spinner, records the finished url, uses any tname query as the title, syncs
      // cookies and then starts the preload push.
      progress.setLoading(false);
      if (!TextUtil.isEmpty(url)) {
        currentUrl = url;
      }
      //当携带了标题参数时，从参数中获取标题，没携带从js中获取
      try {
        Uri uri = Uri.parse(url);
        String tname = uri.getQueryParameter("tname");
        if (!TextUtil.isEmpty(tname)) {
          if (toolbar != null) {
            toolbar.setCenterText(tname);
          }
        }
      } catch (Exception e) {

      }
      syncCookies(WebViewActivity.this, url);
      super.onPageFinished(paramWebView, url);
      // Runs only after the page finishes, so SET_DATA targets the loaded page.
      ThreadHelper.runOnMainThread(preloadRunnable);
    }

    @Override public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
      startUrl = paramString;
      // Both fields follow each new navigation, so error checks and cookie access refer to the
      // newest page.
      currentUrl = paramString;
      if (progressView != null) {
        progressView.setVisibility(View.VISIBLE);
        progressView.setColor(Color.parseColor("#4687D7"));
        progressView.setProgress(10);
        // Cached pages skip the progress bar even though it was just reset.
        if (usingOfflineCache) {
          progressView.setVisibility(View.GONE);
        }
      }
      syncCookies(WebViewActivity.this, paramString);
      super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Only a failure of the started page blanks it and shows the empty view; disabling the web
      // view also stops onBackPressed from walking its history.
      if(!TextUtils.isEmpty(startUrl) && startUrl.equals(failingUrl)){
        view.loadUrl("about:blank");
        if(webView != null) {
          webView.setEnabled(false);
        }
        progress.setLoading(false);
        if(progressView!=null) {
          progressView.setVisibility(View.GONE);
        }
        //显示空页面
        emptyTxt.setVisibility(View.VISIBLE);
      }

    }

    @Nullable @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      String url = request.getUrl().toString();
      // Eligible requests get a local response; a null response falls back to the normal network
      // load.
      if (offlineManager.shouldIntercept(url)) {
        WebResourceResponse rpt = offlineManager.interceptRequest(url);
        if (rpt != null) {
          return rpt;
        }
      }
      return super.shouldInterceptRequest(view, request);
    }
    
    /**
     * Returning true means the app handled the url and false lets WebView load it; file:, web and
     * ftp urls stay in WebView, except http links to .apk files.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
      if (paramString.startsWith("file:///")) { //访问本地webview资源
        return false;
      }
      if (paramString.startsWith("tel:")) { //支持拨打电话
        try {
          Intent intent = new Intent(Intent.ACTION_DIAL);
          intent.setData(Uri.parse(paramString));
          startActivity(intent);
          return true;
        } catch (ActivityNotFoundException e) {
          return false;
        }
      }

      if (paramString.startsWith("eyepetizer:")) {
        // App-scheme links starting with HTTP or miniProgram go to DeepLinkHandler; other
        // app-scheme links go through handleSchemeUrl.
        if (paramString.startsWith("eyepetizer://HTTP") || paramString.startsWith("eyepetizer://miniProgram")) {
          DeepLinkHandler.openLinkFromApp(paramString);
        } else {
          handleSchemeUrl(paramString);
        }
        return true;
      }

      // These schemes are always handed to another app and never loaded here, even when no app can
      // take them.
      if (paramString.startsWith("geo:0,0?q=")
        || paramString.startsWith("mailto:")
        || paramString.startsWith("market:")
        || paramString.startsWith("intent:")
        || paramString.startsWith("alipay:")
        || paramString.startsWith("weixin:")) {
        handleSchemeUrl(paramString);
        return true;
      }

      if (paramString.startsWith("sms:")) { //发短信
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          String address = null;
          // Example: sms:123?body=hi gives address 123 and sms_body hi; without ? the whole text
          // after sms: is the address.
          int parmIndex = paramString.indexOf('?');
          if (parmIndex == -1) {
            address = paramString.substring(4);
          } else {
            address = paramString.substring(4, parmIndex);
            Uri uri = Uri.parse(paramString);
            String query = uri.getQuery();
            if (query != null) {
              if (query.startsWith("body=")) {
                intent.putExtra("sms_body", query.substring(5));
              }
            }
          }
          intent.setData(Uri.parse("sms:" + address));
          intent.putExtra("address", address);
          intent.setType("vnd.android-dir/mms-sms");
          startActivity(intent);
          return true;
        } catch (ActivityNotFoundException e) {
          return false;
        }
      }

      // hasHttpPrefix urls stay in WebView unless the part before the query ends in .apk, which is
      // opened externally.
      if (UrlUtils.hasHttpPrefix(paramString)) {
        if (UrlUtils.stripQuery(paramString).endsWith(".apk")) {
          handleSchemeUrl(paramString);
          return true;
        }
      } else if (paramString.startsWith("http")
        || paramString.startsWith("https")
        || paramString.startsWith("ftp")) {
        // 如果url是网络地址，就继续用WebView处理
      } else {
        // 其他的情况使用原生浏览器打开
        boolean handled = false;
        // Any other scheme is parsed as an intent uri with its component cleared; if parsing fails
        // or no app matches, false lets WebView try it.
        try {
          Intent intent = Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME);
          intent.setComponent(null);
          startActivity(intent);
          handled = true;
        } catch (URISyntaxException e) {
        } catch (ActivityNotFoundException e) {
        }
        if (handled) {
          return true;
        }
      }
      return false;
    }

    @TargetApi(23) @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // API 23+ errors go to the older overload, so both apply the same started-url check.
      onReceivedError(view,
        error.getErrorCode(),
        error.getDescription().toString(),
        request.getUrl().toString());
    }
  }

  /**
   * Saves an image to the images folder under the app root, named by the MD5 of the url plus the
   * extension of the path without its query, then has the media scanner index it. Example:
   * a/pic.jpg?w=1 becomes the digest followed by .jpg.
   */
  public class DownloadImageTask extends AsyncTask<String, Object, Object> {
    @Override protected Object doInBackground(String[] params) {
      try {
        String url = params[0];
        String dirPath = CommonUtils.getRootDirectory() + "images" + File.separator;
        File dir = new File(dirPath);
        if (!dir.exists()) {
          dir.mkdirs();
        }

        String fileName = MD5Utils.md5Digest(url);

        File image = new File(dirPath, fileName + '.' + FileUtil.getFileExtension(UrlUtils.stripQuery(url)));
        InputStream is = (InputStream) new URL(url).getContent();
        IOUtils.write(is, image);
        ManagerUtils.scanMediaFile(image.getAbsolutePath());
        // Success returns a string resource formatted with the saved path; malformed url and IO
        // failures fall through to a fixed failure string.
        return getString(2131952691, image.getAbsolutePath());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
      return getString(2131952690);
    }

    @Override protected void onPostExecute(Object o) {
      // Runs on the main thread, where the toast is shown.
      CommonUtils.showToast((String) o);
    }
  }
}
