package com.brarofen.eyepetizer.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ProgressView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;

/**
 * A web page stacked over the detail page, such as the float layer of a detail ad. Its arguments
 * are "url", "title" and "canClose"; the close button shows only when the page may be closed and
 * then calls the close listener. Back walks the page's history first (canGoBack / goBack).
 */
public class UgcDetailWebviewFragment extends VideoDetailEmbeddedListFragment {

  WebView webView;
  ImageView close;
  ImageView leftIcon;
  CustomFontTextView tv_title;
  FrameLayout videoContainer;
  View emptyTxt;
  EyeLoadingView progress;
  ProgressView progressView;

  /** Set once the page has been scrolled; touches then go to the gesture detector. */
  boolean scrolled;
  GestureDetector gestureDetector;
  String shareTitle;
  boolean loggedIn;
  String shareUrl;
  String title3;

  private Runnable closeListener;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_ugc_detail_webview;
  }

  public void setCloseListener(Runnable closeListener) {
    this.closeListener = closeListener;
  }

  @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    String url = arguments == null ? null : arguments.getString("url");
    title3 = arguments == null ? null : arguments.getString("title");
    boolean canClose = arguments != null && arguments.getBoolean("canClose");
    tv_title.setText(title3 == null ? "" : title3);
    close.setVisibility(canClose ? View.VISIBLE : View.GONE);
    close.setOnClickListener(v -> {
      if (closeListener != null) {
        closeListener.run();
      }
    });
    gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
    webView.setOnTouchListener(new UgcWebviewTouchListener(this));
    webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrolled = scrollY > 0);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progress.startLoading();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        progress.stopLoading();
        progressView.setVisibility(View.GONE);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        progressView.setProgress(newProgress);
      }
    });
    // Without a page there is nothing to load, and the empty text says so.
    if (TextUtils.isEmpty(url)) {
      emptyTxt.setVisibility(View.VISIBLE);
    } else {
      emptyTxt.setVisibility(View.GONE);
      webView.loadUrl(url);
    }
  }

  /**
   * The page holds no list, so it is named as a tracked fragment is: by its trackingUrl, none
   * unless the host sets one.
   */
  @Override
  public String pageUrl() {
    return trackingUrl;
  }

  public boolean canGoBack() {
    return webView != null && webView.canGoBack();
  }

  public void goBack() {
    if (webView != null) {
      webView.goBack();
    }
  }

  @Override
  public void onDestroyView() {
    if (webView != null) {
      webView.stopLoading();
      webView.destroy();
    }
    super.onDestroyView();
  }
}
