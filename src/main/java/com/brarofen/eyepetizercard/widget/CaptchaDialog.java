/*
 * Full-screen dialog whose WebView loads the bundled captcha.html with JavaScript enabled and a
 * JSHost bridge attached. Results come back as EventBus MessageEvents: show registers the dialog
 * and dismiss unregisters it. Code 11 only closes the dialog; code 17 hands its JSONObject to
 * callback and then closes it.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.ui.webview.JSHost;
import com.brarofen.eyepetizer.util.UiUtils;

import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CaptchaDialog extends AppCompatDialog {

    private WebView webView;
    private ImageView closeButton;

    /**
     * Receives the JSONObject from a code-17 event. It is called without a null check, so it must
     * be set before that event can arrive.
     */
    Consumer<JSONObject> callback;

    public CaptchaDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AppTheme_Dialog_Transient);
        }

        setContentView(R.layout.dialog_captcha);
        closeButton = findViewById(R.id.close_button);
        webView = findViewById(R.id.web_view);
        Window thisWindow = this.getWindow();
        if (thisWindow != null) {
            thisWindow.setGravity(Gravity.CENTER);
            WindowManager windowManager = thisWindow.getWindowManager();
            WindowManager.LayoutParams lp = thisWindow.getAttributes();
            // Both dimensions are MATCH_PARENT, so the dialog window fills the screen and the
            // WebView can cover it.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            thisWindow.setAttributes(lp);
            setCancelable(true);
        }
    }

    public void setCallback(Consumer<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, including those started from onMessageEvent, so no events
        // reach a closed dialog.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Any code other than 11 or 17 is ignored.
        switch (messageEvent.getCode()) {
            case 11:
                dismiss();
                break;
            case 17:
                // The cast expects the event's object to be a JSONObject. Any other type throws
                // ClassCastException.
                JSONObject jsonObject = (JSONObject) messageEvent.getObject();
                callback.accept(jsonObject);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        setCancelable(true);
        // The WebView is set up again and the page reloaded on each show. LOAD_NO_CACHE means each
        // load fetches the page again instead of using the cache.
        webView = findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new DialogWebViewClient(this));
        UiUtils.configureWebSettings(webSettings);
        // Set after UiUtils.configureWebSettings, so JavaScript stays enabled whatever that helper
        // sets.
        webSettings.setJavaScriptEnabled(true);

        JSHost jsHost = new JSHost(webView, null, new DialogJsHostListener(this));
        String captchaUrl = "file:///android_asset/captcha.html";
        webView.loadUrl(captchaUrl);
        closeButton.setOnClickListener(v -> {

        });
        super.show();
        // register is called only when isRegistered returns false, so repeated show calls do not
        // register this dialog again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
