/*
 * Hosts a web page given by the "url" argument and adds native behaviour around it. onViewCreated
 * configures the WebView and installs two clients: a WebViewClient that routes special URL schemes
 * to intents or deep links and tracks the current page, and a WebChromeClient that handles
 * full-screen video and file picking. It then rewrites the URL with the login token, decoding and
 * ad resolution before loading it. currentUrl, updated on every page start, decides whether the
 * JavaScript bridge exposes the token and account. File-chooser callbacks wait in fields until
 * onActivityResult returns the picked file under request code 10000.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.base.reflect.JavaCalls;
import com.brarofen.base.utils.ScreenUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.advertise.detect.AdUrlResolver;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.activity.WebShareActivity;
import com.brarofen.eyepetizer.ui.activity.WebViewActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseTrackingFragment {

    static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Raw argument value, which showShareView also uses as the shared address.
     */
    private String url;

    /**
     * Last URL reported by onPageStarted and null before the first load; the bridge methods test
     * its host.
     */
    private String currentUrl;

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.video_container)
    FrameLayout videoContainer;

    String title4;

    @BindView(R.id.empty_txt)
    View emptyTxt;

    @BindView(R.id.progress)
    EyeLoadingView progress;

    private WebChromeClient chromeClient;

    private boolean shareEnabled = false;

    /**
     * Full-screen video view currently placed in videoContainer, or null when none is shown.
     */
    View customView;

    boolean hideProgressView = false;

    /**
     * Callback that arrived with customView, told when that view is hidden.
     */
    WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_webview, container, false);
        // Fills the @BindView fields from the inflated layout, which onViewCreated relies on.
        ButterKnife.bind(WebViewFragment.this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progress != null) {
            progress.stopLoading();
        }
        // The view is detached from its parent before destroy(), and the field is nulled so the
        // null checks in onPause and onResume skip it afterwards.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Forwards the fragment lifecycle so the page pauses work such as animations while
            // hidden.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        // Without a url argument, nothing is configured and nothing loads.
        if (url == null) {
            return;
        }

        // The toolbar is hidden and the top margin zeroed, so the WebView starts at the top of its
        // container.
        toolbar.setVisibility(View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.topMargin = 0;

        // the page url stays as given; only the loaded url is rewritten
        String targetUrl = url;
        // An empty string is treated like a missing one.
        if (!TextUtils.isEmpty(targetUrl)) {
            // Long presses on the page then reach this fragment's context-menu callbacks.
            registerForContextMenu(webView);
            webView.setWebViewClient(new WebViewUrlClient());
            WebSettings webSettings = webView.getSettings();
            UiUtils.configureWebSettings(webSettings);
            this.chromeClient = new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    // When hideProgressView is false, a null default is replaced by an empty
                    // FrameLayout, so a view is always supplied.
                    if (hideProgressView) {
                        return null;
                    }
                    View result = super.getVideoLoadingProgressView();
                    return result == null ? new FrameLayout(getActivity()) : result;
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    // A hide request with no custom view showing is ignored.
                    if (customView == null) {
                        return;
                    }

                    // The web view is restored and the video view removed before notifying the
                    // callback. customView is then cleared so a later onShowCustomView is
                    // accepted.
                    webView.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    customView.setVisibility(View.GONE);
                    videoContainer.removeView(customView);
                    customViewCallback.onCustomViewHidden();
                    customView = null;

                    ScreenUtils.setActivityPortrait(getActivity());
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title4);
                    // The page title goes to the toolbar only while title4 is null.
                    if (title4 == null && toolbar != null) {
                        toolbar.setCenterText(title);
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // Only one full-screen view at a time: a second request is refused by telling
                    // its callback it is already hidden.
                    if (customView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }

                    customView = view;
                    webView.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.gravity = Gravity.CENTER;
                    videoContainer.addView(view, param);
                    customViewCallback = callback;
                    // Landscape and full-screen mode are applied 50 ms later through the view's
                    // queue, after the view has been added to the container.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScreenUtils.setActivitySensorLandscape(getActivity());
                            ScreenUtils.requestFullScreen(getActivity());
                        }
                    }, 50);
                }

                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    // Returning true tells the WebView that a result will come back.
                    // onActivityResult delivers it once and then clears the field.
                    WebViewFragment.this.filePathCallback = filePathCallback;
                    startFileChooser(WebViewFragment.this);
                    return true;
                }

                // Single-Uri variant that stores its callback in fileUploadCallback. It is not an
                // override in this WebChromeClient, so it runs only if the WebView calls it by
                // name.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    WebViewFragment.this.fileUploadCallback = uploadMsg;
                    startFileChooser(WebViewFragment.this);
                }
            };
            webView.setWebChromeClient(chromeClient);
            // Exposes this fragment's @JavascriptInterface methods to page scripts as the
            // NativeCallback object.
            webView.addJavascriptInterface(this, "NativeCallback");
            // Called by reflection to turn off the user-gesture requirement, so page media can
            // start playing on its own.
            JavaCalls.callMethod(webSettings, "setMediaPlaybackRequiresUserGesture", false);
            Uri uri = Uri.parse(targetUrl);
            // The token is filled in only when the cookie parameter is empty or absent, a token
            // exists and the host is the app's own. With token abc, "?cookie=&a=1" becomes
            // "?cookie=abc&a=1". When no cookie parameter exists the regex matches nothing and the
            // URL is unchanged.
            String cookies = uri.getQueryParameter("cookie");
            if(TextUtils.isEmpty(cookies)){
                String token = AccountManager2.getInstance().getToken();
                if(!TextUtils.isEmpty(token) && ApiManager.isOwnHost(targetUrl)){
                    targetUrl = targetUrl.replaceAll("(cookie=[^&]*)", "cookie=" + token);
                }
            }

            targetUrl = UrlUtils.decodeIfEncoded(targetUrl);

            // A stored agreement version above 0 (default 0) enables ad URL resolution before
            // loading.
            long ad_agreement_v = AppPrefs.getLong("AGREEMENT_VERSION", 0L);
            if (ad_agreement_v > 0L) {
                targetUrl = AdUrlResolver.resolve(targetUrl).getUrl();
            }

            webView.loadUrl(targetUrl);
        }
    }

    @Override
    protected void trackPageView() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible and pageUrl() is non-null, it logs an event with a
        // title=ads suffix and tracks ad views.
        if (isVisibleToUser) {
            String pageUrl = pageUrl();
            if (pageUrl != null) {
                ManagerUtils.logEvent(pageUrl + "?title=ads");
                AdTrackerHelper.getInstance().trackViewList(getAdTrackModels());
            }
        }
    }

    /**
     * At most one pending callback of each kind; each is nulled after delivery so it receives
     * exactly one value.
     */
    ValueCallback<Uri> fileUploadCallback;
    ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started by startFileChooser is handled.
        if (requestCode != 10000) {
            return;
        }
        // A cancelled pick or missing data gives null, which ends the page's chooser with no file.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallback = null;
        }
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        }
    }

    /**
     * Opens the system chooser for any openable file type. The result returns to this fragment's
     * onActivityResult under the same code 10000 that method checks.
     */
    static void startFileChooser(WebViewFragment activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 10000);
    }

    @JavascriptInterface
    public synchronized String getCookie(){
        if (!ApiManager.isOwnHost(currentUrl)) {
            return "";
        }
        return "ky_auth=" + AccountManager2.getInstance().getToken();
    }

    @JavascriptInterface
    public synchronized String getUserInfo(){
        // Pages from other hosts get null serialised in place of the account.
        return ManagerUtils.toJson(ApiManager.isOwnHost(currentUrl) ? AccountManager2.getInstance().getAccount() : null);
    }

    @JavascriptInterface
    public synchronized void share(String platform){
        ShareModel.ShareDetail.ItemType itemType = ShareModel.ShareDetail.ItemType.WEB_PAGE;
        // Requests share info with empty id and type, then passes it to
        // WebViewSharePlatformListener with the page's chosen platform.
        AdCacheHelper.requestShareInfo("", "", new WebViewSharePlatformListener(this, platform));
    }

    @JavascriptInterface
    public synchronized boolean shareable(){
        return shareEnabled;
    }

    @JavascriptInterface
    public synchronized void showShareView(){
        // Shares the original url argument, not the currently loaded page.
        WebShareActivity.startWebShare(getActivity(), url);
    }

    @JavascriptInterface
    public synchronized void shareVideo(String jsonText){
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            String contentId = jsonObject.optString("contentId");
            if(TextUtils.isEmpty(contentId)){
                return ;
            }
            String resource = jsonObject.optString("resource");
            if(TextUtils.isEmpty(resource)){
                return ;
            }
            String platform = jsonObject.optString("platform");
            if(TextUtils.isEmpty(platform)) {
                WebShareActivity.startWebShareWithDetail(getActivity(),
                        contentId,
                        ShareModel.ShareDetail.ItemType.WEB_PAGE,
                        ShareModel.ShareDetail.SourceType.VIDEO(),
                        resource);
            } else {
                ShareModel.ShareDetail.ItemType itemType = ShareModel.ShareDetail.ItemType.VIDEO;
                AdCacheHelper.requestShareInfo(contentId, itemType.name(), new WebViewSharePlatformListener(this, platform));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class WebViewUrlClient extends WebViewClient {
        /**
         * Last URL passed to onPageStarted, used to tell a main-page failure from other failures.
         */
        String startedUrl;
        /**
         * First URL seen by doUpdateVisitedHistory; it is not changed afterwards.
         */
        String visitedUrl;

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Delegates the newer error overload to the older signature so both share one handling
            // path.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        private void handleExternalUrl(String url) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    if ("publishWorks".equals(uri.getHost())) {
                        String tabId = url.substring(url.indexOf("//") + 2, url.length());
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("eyepetizer://homepage/" + tabId));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }
            } catch (ActivityNotFoundException ex) {
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, final String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (TextUtils.isEmpty(visitedUrl)) {
                visitedUrl = url;
            } else {
                if (visitedUrl.equals(url)) {

                }
            }
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // Runs on every finished page, hiding the loading view each time.
            progress.setBackgroundResource(android.R.color.transparent);
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            // Both URLs are updated before loading starts, so the bridge methods check the new
            // page's host from the outset.
            startedUrl = url;
            currentUrl = url;
            super.onPageStarted(view, url, favicon);
            progress.startLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only a failure of the URL that was started replaces the page with about:blank,
            // disables the view and shows the empty text. Failures of other resources are ignored.
            if (!TextUtils.isEmpty(startedUrl)) {
                if (startedUrl.equals(failingUrl)) {
                    view.loadUrl("about:blank");
                    if (webView != null) {
                        webView.setEnabled(false);
                    }
                    progress.stopLoading();
                    emptyTxt.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * When the page is loading, we handle special url's here
         *
         * @param view WebView
         * @param url  the url need to be loaded
         * @return true if we handled the url, else if we don't handle
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For tel: links, returning false when no dialer exists lets the WebView try the URL
            // itself.
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    return false;
                }
                return true;
            } else if (url.startsWith("eyepetizer:")){
                // HTTP and miniProgram deep links go to DeepLinkHandler, other app-scheme links to
                // handleExternalUrl, and all of them are consumed.
                if (url.startsWith("eyepetizer://HTTP") || url.startsWith("eyepetizer://miniProgram")){
                    DeepLinkHandler.openLinkFromApp(url);
                }else {
                    handleExternalUrl(url);
                }
                return true;
            }
            else if(url.startsWith("geo:0,0?q=")
                    || url.startsWith("mailto:")
                    || url.startsWith("market:")
                    || url.startsWith("intent:")
                    || url.startsWith("alipay:")
                    || url.startsWith("weixin:")){

                // These schemes are consumed even when no app can open them, since
                // handleExternalUrl swallows that failure.
                handleExternalUrl(url);
                return true;
            }
            else if (url.startsWith("sms:")) {
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    String address;
                    // Address is the text after "sms:", up to any "?". For "sms:123?body=hi" the
                    // address is "123" and the body "hi", which is taken only when the query
                    // begins with body=.
                    int parmIndex = url.indexOf('?');
                    if (parmIndex == -1) {
                        address = url.substring(4);
                    } else {
                        address = url.substring(4, parmIndex);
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
                } catch (ActivityNotFoundException ex) {
                    return false;
                }
                return true;
            } else if (UrlUtils.hasHttpPrefix(url) && UrlUtils.stripQuery(url).endsWith(".apk")) {
                handleExternalUrl(url);
                return true;
            } else {
                // Any other URL is left for the WebView to load.
                return false;
            }
        }
    }
}
