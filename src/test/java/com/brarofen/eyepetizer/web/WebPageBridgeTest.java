package com.brarofen.eyepetizer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A webview link opens the in-app web page on the backend's page; the page's
 * eyepetizerjsb:// calls reach the app's bridge and its answers go back into the page, and an
 * eyepetizer:// link in the page opens its screen. The web view runs no script here, so the test
 * posts what the page's script posts to the bridge object the app registered.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    @Test
    public void aWebLinkOpensTheBackendPageAndTheBridgeAnswersIt() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/api/auth/get_token", "{\"code\": 0, \"result\": {\"token\": \"web-token-7\"}}");
        backend.putFile("/h5/campaign.html", "<html><body>campaign</body></html>".getBytes("UTF-8"), "text/html");
        String page = backend.baseUrl() + "/h5/campaign.html";
        Activity web = openWebLink(BrowseDriver.mainPage(), page);

        BrowseDriver.waitForTexts(web, "活动页");
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(page, shadow.getLastLoadedUrl());

        Object bridge = shadow.getJavascriptInterface("_EYEPETIZER");
        post(bridge, "eyepetizerjsb://getToken:onToken");
        StartDriver.runUntil("the token answer", () -> answered(shadow, "onToken"), 10_000);
        assertTrue(shadow.getLastEvaluatedJavascript(),
                shadow.getLastEvaluatedJavascript().contains("\"token\":\"web-token-7\""));

        post(bridge, "eyepetizerjsb://getUID:onUid");
        StartDriver.runUntil("the uid answer", () -> answered(shadow, "onUid"), 10_000);

        post(bridge, "eyepetizerjsb://callShare:onShare?show=true");
        StartDriver.runUntil("the share answer", () -> answered(shadow, "onShare"), 10_000);
        // show=true turns the toolbar's share icon on.
        assertEquals(View.VISIBLE, web.findViewById(R.id.toolbar).findViewById(R.id.right_icon).getVisibility());
    }

    /** Follows eyepetizer://webview?title&url from the main page through the app's link handler. */
    static Activity openWebLink(Activity main, String page) throws Exception {
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://webview?title=" + Uri.encode("活动页") + "&url=" + Uri.encode(page));
        Activity web = BrowseDriver.follow(main);
        assertEquals("com.brarofen.eyepetizer.ui.activity.WebViewActivity", web.getClass().getName());
        return web;
    }

    /** What the page's script does: _EYEPETIZER.postMessage(url). */
    static void post(Object bridge, String url) throws Exception {
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.invoke(bridge, url);
    }

    /** The bridge answers with code '0' when the action gives none. */
    static boolean answered(ShadowWebView shadow, String callback) {
        String js = shadow.getLastEvaluatedJavascript();
        return js != null && js.startsWith("javascript:window._EYEBACKES('" + callback + "','0',");
    }
}
