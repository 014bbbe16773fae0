/*
 * Hosts a web page in a WebView and links it to native features. onCreate reads the target url and
 * flags from the launching intent. It then rewrites the url (auth cookie, device info, ad
 * resolution, local cached copy) and loads it. CustomWebViewClient handles navigation, errors and
 * cookie syncing. WebViewChromeClient handles progress, titles, fullscreen video and file choosing
 * by writing fields of this activity. Page script reaches the @JavascriptInterface methods under
 * the name NativeCallback, and collection state arrives over RxBus and is reported back from
 * onDestroy.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.CameraValidator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.base.reflect.JavaCalls;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.advertise.detect.AdUrlResolver;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.view.ProgressView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.webview.JSHost;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.widget.StaticResourceManager;
import com.brarofen.udid.UdidHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity2 extends BaseActivity {
  static final String TAG = WebViewActivity.class.getSimpleName();

  /**
   * Stored by WebViewChromeClient when a fullscreen view appears and called when it is hidden, so
   * the page learns the fullscreen view has closed.
   */
  WebChromeClient.CustomViewCallback customViewCallback;
  /**
   * Pending chooser callbacks: fileUploadCallback serves the single-Uri openFileChooser path and
   * filePathCallbacks serves onShowFileChooser. onActivityResult answers the pending one and then
   * clears it.
   */
  ValueCallback<Uri> fileUploadCallback;
  ValueCallback<Uri[]> filePathCallbacks;
  /**
   * url is the address from the intent and stays unchanged. currentUrl follows navigation through
   * onPageStarted and onPageFinished, and it decides whether getCookie and getUserInfo expose
   * account data.
   */
  String title, url, currentUrl;
  String type;
  String pageLabel;
  String cid;
  /**
   * collected mirrors the collect icon. collectChanged becomes true only when an event reports the
   * item as not collected, and onDestroy uses both to decide whether to post the removal event.
   */
  boolean collected;
  private boolean collectChanged;
  private WebChromeClient chromeClient;

  /**
   * Set when the url's last path segment contains new_article; it stops page titles from replacing
   * the toolbar title.
   */
  boolean newArticle;
  private JSHost jsHost;

  /**
   * Non-null while a page's fullscreen view is shown, which makes back press close that view
   * before anything else.
   */
  View customView;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  @BindView(R.id.web_view)
  WebView webView;

  @BindView(R.id.pb)
  ProgressView progressView;
  @BindView(R.id.progress)
  EyeLoadingView progress;
  @BindView(R.id.empty_txt)
  View emptyTxt;
  @BindView(R.id.webview_video) FrameLayout videoContainer;

  private StaticResourceManager cacheManager;
  /**
   * usingCache is true only when the page was loaded from a local cached file, and only then does
   * preloadRunnable inject preloadData. preloadReady says whether that data may be injected yet.
   */
  private boolean usingCache;
  String preloadData;
  boolean preloadReady;
  /**
   * Returned to page script by shareable(); set from the intent in onCreate and later through
   * updateShareState or setShareable.
   */
  private boolean shareable = false;
  /**
   * When true, WebViewChromeClient returns no loading view for video.
   */
  boolean hideVideoProgress = false;

  /**
   * Handles RxBus code 143, whose Boolean payload sets collected and swaps the collect icon. An
   * unsubscribed value also sets collectChanged so that onDestroy can report it.
   */
  private RxBus.EventListener2 collectListener = new RxBus.EventListener2() {
    @Override
    public void call(RxEvent rxEvent) {
      if (rxEvent.getCode() == 143) {
        @SuppressWarnings("unchecked") Boolean isSubscribed = (Boolean) rxEvent.getData();
        ImageView imageView = toolbar.getRightSecIconImage();
        collected = isSubscribed;
        if (isSubscribed) {
          imageView.setImageResource(R.drawable.navbar_collected_selected);
        } else {
          collectChanged = true;
          imageView.setImageResource(R.drawable.detail_icon_nav_bar_collected);
        }
      }
    }
  };

  /**
   * Runs on the main thread after each page finishes, and only for cached pages. While
   * preloadReady is false it reschedules itself through scheduleDataPreload. Once ready it calls
   * window.SET_DATA with preloadData, or with an empty argument when that is null. onDestroy
   * removes any pending run.
   */
  private Runnable preloadRunnable = () -> {
    if (!usingCache) {
      return;
    }

    if (preloadReady) {
      CameraValidator.logDebug("dev", "webViewPreLoadData: " + preloadData);
      jsHost.evaluateJs(String.format("javascript:window.SET_DATA(%s);", preloadData == null ? "" : preloadData));
    } else {
      scheduleDataPreload();
    }
  };

  /**
   * Downloads an image url on a background thread into an images folder under the app root
   * directory. It then shows the returned message as a toast on the main thread.
   */
  public class ImageSaveTask extends AsyncTask<String, Integer, String> {
    @Override protected String doInBackground(String... strings) {
      try {
        String url = strings[0];
        String imagesDirectory = CommonUtils.getRootDirectory() + "images" + File.separator;
        File dirs = new File(imagesDirectory);
        if (!dirs.exists()) {
          dirs.mkdirs();
        }

        File imageFile =
          new File(imagesDirectory, MD5Utils.md5Digest(url) + "." + FileUtil.getFileExtension(UrlUtils.stripQuery(url)));
        IOUtils.write((InputStream) new URL(url).getContent(), imageFile);
        ManagerUtils.scanMediaFile(imageFile.getAbsolutePath());

        return getString(R.string.save_to, imageFile.getAbsolutePath());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }

      // Reached after either caught exception, so a failed save still produces a toast.
      return getString(R.string.save_failed);
    }

    @Override
    protected void onPostExecute(String toShow) {
      CommonUtils.showToast(toShow);
    }
  }

  /**
   * Waits 200 ms between checks of preloadReady.
   */
  private void scheduleDataPreload() {
    ThreadHelper.postToMainDelayed(preloadRunnable, 200);
  }

  /**
   * Requests share info with an empty id and type for the web page, and WebViewShareCallback gets
   * the result together with the chosen platform.
   */
  private void doShare(String platform) {
    AdCacheHelper.requestShareInfo("", "", new WebViewShareCallback(this, platform));
  }

  /**
   * Stores the flag, then posts the toolbar change to the web view so it runs on the UI thread.
   */
  private void updateShareState(final boolean canShare) {
    shareable = canShare;
    webView.post(new ToolbarUpdater(this, canShare));
  }

  /**
   * Opens a system chooser for any openable file. Request code 10000 is the value onActivityResult
   * matches before answering the stored callbacks.
   */
  static void launchFileChooser(WebViewActivity2 activity) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("*/*");
    activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10000);
  }

  /**
   * Static counterpart of updateShareState for other classes, with the same posted toolbar update.
   */
  static void setShareable(WebViewActivity2 activity, boolean canShare) {
    activity.shareable = canShare;
    activity.webView.post(new ToolbarUpdater(activity, canShare));
  }

  // Reads the cookies stored for the url and writes them back joined with ';'
  static void syncCookies(WebViewActivity2 activity, String url) {
    // Pairs are split on ';' and then on '='. A part with anything other than exactly one '=' is
    // dropped, and a space after ';' stays in the key. E.g. 'a=1; b=2' yields keys 'a' and ' b',
    // rejoined as 'a=1; b=2' in HashMap order.
    String cookieString = null;
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    HashMap<String, String> cookies = new HashMap<>();
    String cookie = cookieManager.getCookie(url);
    if (!TextUtils.isEmpty(cookie)) {
      if (!cookie.contains(";")) {
        String[] pair = cookie.split("=");
        if (pair.length == 2) {
          cookies.put(pair[0], pair[1]);
        }
      } else {
        String[] parts = cookie.split(";");
        for (String part : parts) {
          String[] pair = part.split("=");
          if (pair.length == 2) {
            cookies.put(pair[0], pair[1]);
          }
        }
      }
    }
    for (Map.Entry<String, String> entry : cookies.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      cookieString = (cookieString != null ? cookieString + ";" : "") + key + "=" + value;
    }
    cookieManager.setCookie(url, cookieString);
    // flush writes the rewritten cookies to persistent storage right away.
    cookieManager.flush();
  }

  /**
   * Every close plays this transition, including the early finish in onCreate and the one after a
   * download starts.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
  }

  /**
   * Called by page script. For a currentUrl outside the app's own hosts it returns an empty
   * string; otherwise it returns a string such as ky_auth=<token>&udid=<udid>.
   */
  @JavascriptInterface public synchronized String getCookie() {
    if (!ApiManager.isOwnHost(currentUrl)) {
      return "";
    }
    StringBuilder cookieBuilder = new StringBuilder()
      .append("ky_auth")
      .append("=")
      .append(AccountManager2.getInstance().getAuthToken())
      .append("&udid=")
      .append(UdidHelper.getUdid(EyepetizerApplication.getInstance()));

    return cookieBuilder.toString();
  }

  /**
   * Serializes the account for own-host pages; for any other host it serializes null.
   */
  @JavascriptInterface public synchronized String getUserInfo() {
    return ManagerUtils.toJsonString(ApiManager.isOwnHost(currentUrl) ? AccountManager2.getInstance().getAccount() : null);
  }

  /**
   * JSHost sees every result first; only request code 10000 goes on to answer a pending file
   * callback.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (jsHost != null) {
      jsHost.onActivityResult(requestCode, resultCode);
    }

    if (requestCode == 10000) {
      // Nothing is pending, so there is no callback to answer.
      if (fileUploadCallback == null && filePathCallbacks == null) {
        return;
      }

      // A cancelled chooser or a result without data gives null, and the null is still delivered.
      Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
      // The single-Uri callback is answered only when no array callback is pending.
      if (filePathCallbacks == null) {
        fileUploadCallback.onReceiveValue(result);
        fileUploadCallback = null;
      }

      if (requestCode == 10000 && filePathCallbacks != null) {
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && data != null) {
          String dataString = data.getDataString();
          ClipData clipData = data.getClipData();
          // A multi-select result gives one entry per clip item. A non-null data string then
          // replaces that array with a single parsed Uri.
          if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
              ClipData.Item item = clipData.getItemAt(i);
              results[i] = item.getUri();
            }
          }

          if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
          }
        }

        // Clearing after delivery keeps a later result from reaching a callback that was already
        // answered.
        filePathCallbacks.onReceiveValue(results);
        filePathCallbacks = null;
      }
    }
  }

  /**
   * Back closes a fullscreen video first. Next it steps back in page history while the web view is
   * enabled; onReceivedError disables it after a failed main load. Otherwise it leaves the
   * activity.
   */
  @Override
  public void onBackPressed() {
    if (customView != null) {
      if (chromeClient != null) {
        chromeClient.onHideCustomView();
      }
    } else if (webView != null && webView.canGoBack()&&webView.isEnabled()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    ButterKnife.bind(this);
    RxBus.getInstance().subscribeWithLifecycle(this, collectListener);

    // A deep-link Uri with a query takes priority over the bundle extras. type, cid and page_label
    // come only from the url parameter inside the deep link.
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    Uri uri = intent.getData();
    if (uri != null && uri.getQuery() != null) {
      title = uri.getQueryParameter("title");
      url = uri.getQueryParameter("url");
      if (!TextUtils.isEmpty(url)) {
        Uri pageUri = Uri.parse(url);
        type = pageUri.getQueryParameter("type");
        cid = pageUri.getQueryParameter("cid");
        pageLabel = pageUri.getQueryParameter("page_label");
      }
      // The intent flag is compared without case, so True or TRUE also enable sharing.
      shareable = "true".equalsIgnoreCase(uri.getQueryParameter("shareable"));
    } else if (bundle != null) {
      title = bundle.getString("title");
      url = bundle.getString("url");
      shareable = "true".equalsIgnoreCase(bundle.getString("shareable"));
    }

    // With no url there is nothing to load, so the activity closes at once.
    if (url == null) {
      finish();
      return;
    }

    uri = Uri.parse(url);
    // Sharing is on when either the intent flag or the page url's own shareable parameter is true;
    // the url parameter must be exactly lowercase true.
    if (!shareable && !(shareable || "true".equals(uri.getQueryParameter("shareable")))) {
      updateShareState(false);
    } else {
      updateShareState(true);
    }

    // The collect icon appears only for pages with both type and cid. The item starts as collected
    // when the activity just below this one is FavoriteActivity.
    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(cid)) {
      toolbar.setRightType(ToolbarView.RightIconType.COLLECT);
      List<Activity> activities = EyepetizerApplication.getInstance().getActivities();
      if (!ManagerUtils.isEmptyCollection(activities)) {
        int size = activities.size();
        if (size > 1 && activities.get(size - 2) instanceof FavoriteActivity) {
          ImageView imageView = toolbar.getRightSecIconImage();
          imageView.setImageResource(R.drawable.navbar_collected_selected);
          collected = true;
        }
      }

      toolbar.setRightSecIconOnClickListener(new WebViewFavoriteClickListener(this));
      RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) toolbar.getRightSecIconImage().getLayoutParams();
      // The collect icon's right margin is 46 dp when the share icon sits to its right, and 10 dp
      // when it does not.
      if (!shareable) {
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
      } else {
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 46), 0);
      }
    }

    toolbar.setCenterText(title);
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Activity activity = UiUtils.getActivity(v);
        if (activity != null) {
          onBackPressed();
        }
      }
    });

    cacheManager = new StaticResourceManager();
    // targetUrl is rewritten step by step below, while url keeps the original for pageUrl and the
    // share fallback.
    String targetUrl = url;
    if (!TextUtils.isEmpty(targetUrl)) {
      // Long presses on the web view reach onCreateContextMenu, which offers image saving.
      registerForContextMenu(webView);
      webView.setWebViewClient(new CustomWebViewClient());
      WebSettings webSettings = webView.getSettings();
      UiUtils.configureWebSettings(webSettings);
      webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      // Downloads go to the ad tracker's download-and-install only when the title equals this
      // fixed literal, and the activity then closes.
      if ("下载".equals(title)) {
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
          AdTrackerHelper.getInstance().requestDownloadAndInstall(url);
          finish();
        });
      }

      chromeClient = new WebViewChromeClient(this);
      webView.setWebChromeClient(chromeClient);
      // Turns off the need for a user gesture before media playback, calling the setter by its
      // method name.
      JavaCalls.callMethod(webSettings, "setMediaPlaybackRequiresUserGesture", false);
      // Exposes this activity's @JavascriptInterface methods to page script as NativeCallback.
      webView.addJavascriptInterface(this, "NativeCallback");
      jsHost = new JSHost(webView, null, new WebViewJsCallback(this));

      uri = Uri.parse(targetUrl);
      // If the url has no cookie value but contains cookie= and points to an own host, the auth
      // token fills that slot, e.g. ?cookie=&a=1 becomes ?cookie=<token>&a=1. The uri parsed above
      // still holds the original url for the tname and path checks.
      if (TextUtils.isEmpty(uri.getQueryParameter("cookie"))) {
        String ky_auth = AccountManager2.getInstance().getAuthToken();
        if (targetUrl.contains("cookie=") && !TextUtils.isEmpty(ky_auth) && ApiManager.isOwnHost(targetUrl)) {
          targetUrl = targetUrl.replaceAll("(cookie=[^&]*)", "cookie=" + ky_auth);
        }
      }

      // A tname parameter overrides the intent title in the toolbar.
      String t_name = uri.getQueryParameter("tname");
      if (!TextUtil.isEmpty(t_name)) {
        if (toolbar != null) {
          toolbar.setCenterText(t_name);
        }
      }

      String lastPath = uri.getLastPathSegment();
      if (!TextUtil.isEmpty(lastPath) && lastPath.contains("new_article")) {
        newArticle = true;
      }

      // Pages on these configured domains get the device info spliced into their url
      boolean splicing_device_info = false;
      // The setting holds JSON whose splicing_device_info_domains list is matched against the url
      // by substring. Any parse failure is logged and leaves the flag false.
      String jsonStr = ManagerUtils.getStringSetting("pre_common_init_url_setting", "");
      if (jsonStr != null) {
        Gson gson = new Gson();
        try {
          Object obj = gson.fromJson(jsonStr, (Type) CommonInitBean.CommonInit.class);
          CommonInitBean.CommonInit init = Primitives.wrap(CommonInitBean.CommonInit.class).cast(obj);
          List<String> domains = init.splicing_device_info_domains;
          if (domains != null && domains.size() > 0) {
            for (String domain : domains) {
              if (targetUrl.contains(domain)) {
                splicing_device_info = true;
                break;
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      targetUrl = splicing_device_info ? UrlUtils.buildUrl(targetUrl) : targetUrl;
      targetUrl = UrlUtils.decodeIfEncoded(targetUrl);

      // Ad url resolution runs only once a positive agreement version has been stored.
      if (AppPrefs.getLong("AGREEMENT_VERSION", 0L) > 0L) {
        targetUrl = AdUrlResolver.resolve(targetUrl).getUrl();
      }
      // Preload state is reset before the api request so that values from an earlier page are not
      // injected.
      preloadReady = false;
      preloadData = null;
      cacheManager.requestApi(targetUrl, new WebViewPageCallback(this, String.class));
      usingCache = false;
      // When the cache manager covers the domain and has a local copy, that file is loaded
      // instead, and usingCache enables the SET_DATA injection.
      if (cacheManager.matchDomain(targetUrl)) {
        String localPageFile = cacheManager.getLocalUrl(targetUrl);
        if (!TextUtils.isEmpty(localPageFile)) {
          usingCache = true;
          targetUrl = localPageFile;
        }
      }

      webView.loadUrl(targetUrl);
    }
  }

  /**
   * Adds a save entry only for image hits, capturing the image url from the hit test; choosing it
   * runs ImageSaveTask.
   */
  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    WebView.HitTestResult hitTestResult = webView.getHitTestResult();
    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
      || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
      final String url = hitTestResult.getExtra();
      MenuItem download = menu.add(0, 0, 0, getString(R.string.image_save));
      download.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override public boolean onMenuItemClick(MenuItem item) {
          new ImageSaveTask().execute(url);
          return true;
        }
      });
    }
  }

  /**
   * The web view is detached from its parent before it is destroyed, and the field is nulled so
   * later lifecycle callbacks skip it.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    }

    // Posts an RxBus event with code 144 and the cid only if the item was reported as not
    // collected during this screen and is still not collected.
    if (collectChanged && !TextUtils.isEmpty(cid) && !collected) {
      RxEvent event = new RxEvent(144, cid);
      RxBus.getInstance().post(event);
    }

    RxBus.getInstance().removeListener(collectListener);
    // Removing the pending runnable stops preload polling after destruction.
    if (preloadRunnable != null) {
      ThreadHelper.removeFromMain(preloadRunnable);
    }
  }

  /**
   * Pauses the web view together with the activity; onResume resumes it.
   */
  @Override @TargetApi(Build.VERSION_CODES.HONEYCOMB) public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (webView != null) {
      webView.onResume();
    }
  }

  @Override public String pageUrl() {
    if (url == null) {
      return "webview";
    }

    StringBuilder b = new StringBuilder("webview").append("?url=");
    b.append(url);
    return b.toString();
  }

  /**
   * Page script entry that shares the web page to the given platform through doShare.
   */
  @JavascriptInterface public synchronized void share(String platform) {
    if (currentUrl != null) {
      ShareModel.ShareDetail.ItemType itemType = ShareModel.ShareDetail.ItemType.WEB_PAGE;
      doShare(platform);
    } else {
      ShareModel.ShareDetail.ItemType itemType = ShareModel.ShareDetail.ItemType.WEB_PAGE;
      doShare(platform);
    }
  }

  /**
   * Expects JSON with contentId, resource and an optional platform, and returns silently if the id
   * or resource is empty. With no platform it opens the share screen for the video. With a
   * platform it requests VIDEO share info, handled by WebViewShareCallback. Malformed JSON is
   * logged.
   */
  @JavascriptInterface public synchronized void shareVideo(String json) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(json);
      String contentId = jsonObject.optString("contentId");
      if (TextUtils.isEmpty(contentId)) {
        return;
      }

      String contentUrl = jsonObject.optString("resource");
      if (TextUtils.isEmpty(contentUrl)) {
        return;
      }

      String platform = jsonObject.optString("platform");
      if (TextUtils.isEmpty(platform)) {
        WebShareActivity.startWebShareWithDetail(this, contentId, ShareModel.ShareDetail.ItemType.WEB_PAGE, ShareModel.ShareDetail.SourceType.VIDEO(), contentUrl);
      } else {
        ShareModel.ShareDetail.ItemType itemType = ShareModel.ShareDetail.ItemType.VIDEO;
        AdCacheHelper.requestShareInfo(contentId, itemType.name(), new WebViewShareCallback(this, platform));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @JavascriptInterface public synchronized boolean shareable() {
    return shareable;
  }

  /**
   * Opens the share screen for the address now shown, falling back to the launch url before any
   * page has started.
   */
  @JavascriptInterface public synchronized void showShareView() {
    if (currentUrl != null) {
      WebShareActivity.startWebShare(this, currentUrl);
    } else {
      WebShareActivity.startWebShare(this, url);
    }
  }

  /**
   * Handles navigation for this activity. It hands non-web schemes to other apps and serves cached
   * resources. It also tracks the loading url, syncs cookies on each page start and finish, and
   * swaps in an error view when the main load fails.
   */
  public class CustomWebViewClient extends WebViewClient {
    /**
     * loadingUrl is the address from onPageStarted, used to tell main-page failures from resource
     * failures. visitedUrl keeps the first address reported to doUpdateVisitedHistory.
     */
    String loadingUrl;
    String visitedUrl;

    private void openIntentUrl(String urlString) {
      Intent intent;
      try {
        if (!TextUtils.isEmpty(urlString)) {
          String openUrl = urlString;
          Uri uri = Uri.parse(urlString);
          if ("publishWorks".equals(uri.getHost())) {
            int i = openUrl.indexOf("//");
            openUrl = openUrl.substring(i + 2, openUrl.length());
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("eyepetizer://homepage/" + openUrl));
            startActivity(intent);
          } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlString));
            startActivity(intent);
          }
        }
      } catch (ActivityNotFoundException activityNotFoundException) {
      }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String visitedUrl, boolean isReload) {
      super.doUpdateVisitedHistory(view, visitedUrl, isReload);
      if (TextUtils.isEmpty(this.visitedUrl)) {
        this.visitedUrl = visitedUrl;
      } else if (this.visitedUrl.equals(visitedUrl)) {
        return;
      }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
    }

    /**
     * Records the finished url, applies any tname title and syncs cookies. It then starts the
     * preload poll, which injects data only for cached pages.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
      Log.d(TAG, "onPageFinished");
      if (!TextUtil.isEmpty(url)) {
        currentUrl = url;
      }

      // Parsing is guarded so an unusual url cannot stop the rest of the finish handling.
      try {
        Uri uri = Uri.parse(url);
        String tName = uri.getQueryParameter("tname");
        if (!TextUtil.isEmpty(tName)) {
         if (toolbar != null) {
           toolbar.setCenterText(tName);
         }
        }
      } catch (Exception e) {

      }

      syncCookies(WebViewActivity2.this, url);
      super.onPageFinished(view, url);

      ThreadHelper.runOnMainThread(preloadRunnable);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      loadingUrl = url;
      currentUrl = url;

      // The bar restarts at 10 on each page start; WebViewChromeClient advances it and hides it at
      // 100.
      View v = progressView;
      if (v != null) {
        v.setVisibility(View.VISIBLE);
        progressView.setColor(Color.parseColor("#4687D7"));
        progressView.setProgress(10);
      }

      syncCookies(WebViewActivity2.this, url);
      super.onPageStarted(view, url, favicon);
    }

    /**
     * Errors for other urls, such as sub-resources, are ignored. A failure of the loading page
     * blanks the view and disables the web view, so back no longer walks history, and it shows the
     * empty text.
     */
    @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      if (!TextUtils.isEmpty(loadingUrl)) {
        if (loadingUrl.equals(failingUrl)) {
          view.loadUrl("about:blank");
          if (webView != null) {
            webView.setEnabled(false);
          }
          if (progressView != null) {
            progressView.setVisibility(View.GONE);
          }

          emptyTxt.setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * A request the cache manager claims is answered with its response. A null response or an
     * unclaimed url falls back to normal loading.
     */
    @Nullable @Override @TargetApi(Build.VERSION_CODES.LOLLIPOP) public WebResourceResponse shouldInterceptRequest(@NonNull WebView view,
                                                                                                                   @NonNull WebResourceRequest request) {
      String urlString = request.getUrl().toString();

      if (!cacheManager.shouldIntercept(urlString)) {
        return super.shouldInterceptRequest(view, request);
      }

      WebResourceResponse response = cacheManager.interceptRequest(urlString);
      if (response != null) {
        return response;
      }
      return super.shouldInterceptRequest(view, request);
    }

    /**
     * Returning true means the url was handed off and the web view does not load it, while false
     * lets the web view load it. Local file urls always load in place.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      if (url.startsWith("file:///"))
        return false;

      // If no dialer exists, the exception is swallowed and the method falls through to return
      // false.
      if (url.startsWith("tel:")) {
        try {
          Intent intent = new Intent(Intent.ACTION_DIAL);
          intent.setData(Uri.parse(url));
          startActivity(intent);
          return true;
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
      } else if (url.startsWith("eyepetizer:")) {
        // HTTP and miniProgram app links go through DeepLinkHandler, and other eyepetizer links
        // open as intents; both are consumed.
        if (url.startsWith("eyepetizer://HTTP") || url.startsWith("eyepetizer://miniProgram")) {
          DeepLinkHandler.openLinkFromApp(url);
        } else {
          openIntentUrl(url);
        }
        return true;
      } else if (url.startsWith("geo:0,0?q=") || url.startsWith("mailto:") || url.startsWith("market:")
        || url.startsWith("intent:") || url.startsWith("alipay:") || url.startsWith("weixin:")) {
        openIntentUrl(url);
        return true;
      } else if (url.startsWith("sms:")) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          // The address is the text after sms: up to any '?'. A query starting with body= becomes
          // the message text, e.g. sms:123?body=hi gives address 123 and body hi.
          int queryStart = url.indexOf('?');
          String address = null;
          if (queryStart == -1) {
            address = url.substring(4);
          } else {
            address = url.substring(4, queryStart);
            Uri uri = Uri.parse(url);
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
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
      } else if (UrlUtils.hasHttpPrefix(url)) {
        // Web urls load in place, except .apk links (judged without the query), which are handed
        // to another app.
        if (UrlUtils.stripQuery(url).endsWith(".apk")) {
          openIntentUrl(url);
          return true;
        }
      } else if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
        // http / https / ftp 请求不尝试打开其它应用
      } else {
        // Any other scheme is parsed as an intent uri with its component cleared, so only matching
        // by action and data picks the app. If that fails, false lets the web view try the url.
        Intent intent = null;
        boolean result = false;
        try {
          intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          intent.setComponent(null);
          WebViewActivity2.this.startActivity(intent);
          result = true;
        } catch (ActivityNotFoundException ex) {
        } catch (URISyntaxException ex) {
        }

        if (result) {
          return true;
        }
      }

      return false;
    }

    /**
     * Forwards the newer error callback to the older overload, so both API levels share the
     * loadingUrl filter.
     */
    @TargetApi(Build.VERSION_CODES.M) @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }
  }
}
