/*
 * Opens a backend page through WebPageBridgeTest's link helper, then posts two bridge calls
 * straight to the registered _EYEPETIZER object: callShare with show left empty, and
 * callShareModal with no query at all. Each call must bring a '0' answer to its own callback, and
 * the page's title must still be found afterwards.
 */
package com.brarofen.eyepetizer.web;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The page's bridge calls with an empty parameter value or with no parameters at all are
 * answered, and the web page stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeBareCallTest {

    @Test
    public void callsWithAnEmptyValueOrNoParametersAreAnswered() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.putFile("/h5/campaign.html", "<html><body>campaign</body></html>".getBytes("UTF-8"), "text/html");
        Activity web = WebPageBridgeTest.openWebLink(BrowseDriver.mainPage(), backend.baseUrl() + "/h5/campaign.html");
        BrowseDriver.waitForTexts(web, "活动页");
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.webView));
        Object bridge = shadow.getJavascriptInterface("_EYEPETIZER");

        // "show=" keeps the parameter but gives it an empty value, unlike show=true in
        // WebPageBridgeTest.
        WebPageBridgeTest.post(bridge, "eyepetizerjsb://callShare:onShare?show=");
        StartDriver.runUntil("the share answer", () -> WebPageBridgeTest.answered(shadow, "onShare"), 10_000);

        // With no "?" at all, the bridge must still answer onModal.
        WebPageBridgeTest.post(bridge, "eyepetizerjsb://callShareModal:onModal");
        StartDriver.runUntil("the share modal answer", () -> WebPageBridgeTest.answered(shadow, "onModal"), 10_000);
        // Finding the title again shows that neither call closed the web page.
        BrowseDriver.waitForTexts(web, "活动页");
    }
}
