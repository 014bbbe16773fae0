/*
 * Shows a single agreement web page in a full-screen WebView created in code. Links are followed
 * inside the same view, each page's title becomes the activity title, and back steps through the
 * WebView history before it leaves the activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class PrivacyWebActivity extends Activity {

    private WebView webView;

    /**
     * 点击返回按钮直接回到上一个form,不退出应用
     */
    @Override
    public void onBackPressed() {
        // The null check covers a back press that arrives before onCreate has assigned webView.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 展示webview
        webView = new WebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 设置标题
                setTitle(title);
            }
        });
        // The page title appears once onReceivedTitle fires for the loaded page. Until then, the
        // activity keeps its default title.
        webView.loadUrl("https://www.shortfilm.example/google_agreement.html");
    }
}
