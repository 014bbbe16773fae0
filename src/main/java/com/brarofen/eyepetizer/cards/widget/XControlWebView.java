package com.brarofen.eyepetizer.cards.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Web page shown inside a card or a dialog. The page runs scripts, its app links
 * ("eyepetizer://...") open in the app instead of in the page, and a listener hears when a page has
 * finished loading. A card can ask the page to keep vertical drags, so dragging inside it does not
 * scroll the feed around it.
 */
public class XControlWebView extends FrameLayout {
  private final ControlWebView webView;
  private PageLoadListener pageLoadListener;

  public XControlWebView(Context context) {
    this(context, null);
  }

  @SuppressLint("SetJavaScriptEnabled")
  public XControlWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    webView = new ControlWebView(context);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("eyepetizer://")) {
          DeepLinkHandler.openLink(view.getContext(), url);
          return true;
        }
        return false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageLoadListener != null) {
          pageLoadListener.onPageLoadFinish();
        }
      }
    });
    addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public ControlWebView getWebView() {
    return webView;
  }

  public void setPageLoadListener(PageLoadListener pageLoadListener) {
    this.pageLoadListener = pageLoadListener;
  }

  public void openUrl(String url) {
    webView.loadUrl(url);
  }

  /**
   * Same as openUrl.
   */
  public void loadContent(String url) {
    openUrl(url);
  }

  /**
   * Stops the page and frees the web view; the view is not used again afterwards.
   */
  public void release() {
    pageLoadListener = null;
    webView.stopLoading();
    removeView(webView);
    webView.destroy();
  }

  public interface PageLoadListener {
    void onPageLoadFinish();
  }

  /**
   * The web view of the control: it can keep vertical drags for the page.
   */
  public static class ControlWebView extends WebView {
    private boolean keepsVerticalScroll;

    public ControlWebView(Context context) {
      super(context);
    }

    public void setKeepsVerticalScroll(boolean keepsVerticalScroll) {
      this.keepsVerticalScroll = keepsVerticalScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (keepsVerticalScroll && getParent() != null) {
        getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
            && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
      }
      return super.onTouchEvent(event);
    }
  }
}
