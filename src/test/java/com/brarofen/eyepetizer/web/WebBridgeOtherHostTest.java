package com.brarofen.eyepetizer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A web link to a page on another host opens it without the signed-in token in its cookie
 * parameter, and neither bridge hands that page the token; the app's own page still gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeOtherHostTest {

    @Test
    public void aPageOnAnotherHostGetsNoTokenWhileTheAppsOwnPageDoes() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/api/auth/get_token", "{\"code\": 0, \"result\": {\"token\": \"web-token-7\"}}");
        Activity main = BrowseDriver.mainPage();
        AccountManager2.getInstance().setToken("token-42");
        String other = "http://other.example/h5/campaign.html?cookie=";
        String own = backend.baseUrl() + "/h5/campaign.html";
        // Each page has a cookie: the cookie sync at page start writes them back.
        CookieManager.getInstance().setCookie(other, "sid=1");
        CookieManager.getInstance().setCookie(own, "sid=1");
        Activity web = WebPageBridgeTest.openWebLink(main, other);
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(other, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageStarted(view, other, null);
        Object nativeCallback = shadow.getJavascriptInterface("NativeCallback");
        Method getCookie = nativeCallback.getClass().getMethod("getCookie");
        assertFalse(((String) getCookie.invoke(nativeCallback)).contains("token-42"));
        WebPageBridgeTest.post(shadow.getJavascriptInterface("_EYEPETIZER"), "eyepetizerjsb://getToken:onToken");
        StartDriver.runUntil("the token answer", () -> WebPageBridgeTest.answered(shadow, "onToken"), 10_000);
        assertFalse(shadow.getLastEvaluatedJavascript(), shadow.getLastEvaluatedJavascript().contains("web-token-7"));

        // The app's own page, reached by a link in that page, gets the token.
        view.loadUrl(own);
        shadow.getWebViewClient().onPageStarted(view, own, null);
        assertTrue(((String) getCookie.invoke(nativeCallback)).contains("token-42"));
    }
}
