/*
 * Serves a ranking tab list whose only tab has its apiUrl set to a backend page. It opens the
 * ranking screen through the app's link handler and waits until the screen's web view exists. It
 * then calls the NativeCallback bridge's shareVideo with content 1001 and platform others, as the
 * page's script would. It waits for a chooser intent started from the ranking screen. The send
 * intent inside the chooser must carry the link from the stubbed share info.
 */
package com.brarofen.eyepetizer.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A web tab's page asks to share a video to a platform (NativeCallback.shareVideo): the share
 * info of that video is asked for, and the system share sheet carries its link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabShareVideoTest {

    @Test
    public void aWebTabSharesTheVideoThePageNames() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.putFile("/h5/tab.html", "<html><body>tab</body></html>".getBytes("UTF-8"), "text/html");
        backend.put("/api/v7/rankList", "{\"tabInfo\": {\"tabList\": [{\"id\": 1, \"name\": \"网页\", \"tabType\": 1,"
                + " \"apiUrl\": \"" + backend.baseUrl() + "/h5/tab.html\"}]}}");
        backend.put("/v1/content/item/get_item_share_info_v2?resource_id=1001&resource_type=VIDEO",
                "{\"code\": \"0\", \"result\": {\"OTHERS\": {\"title\": \"海边的清晨\", \"link\": \"https://example.com/v/1001\"}}}");
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class).invoke(null, main, "eyepetizer://ranklist");
        Activity ranking = BrowseDriver.followOnTop(main);
        // The web view appears only once the ranking screen has built its tab, so the lookup is
        // polled until it is non-null.
        StartDriver.runUntil("the web tab", () -> ranking.findViewById(R.id.webview) != null, 10_000);
        Object bridge = shadowOf((WebView) ranking.findViewById(R.id.webview)).getJavascriptInterface("NativeCallback");
        bridge.getClass().getMethod("shareVideo", String.class).invoke(bridge,
                "{\"contentId\": \"1001\", \"resource\": \"web\", \"platform\": \"others\"}");

        // The main page's daily teens alert may open first: the share sheet is looked for past it.
        Intent[] chooser = new Intent[1];
        StartDriver.runUntil("the share sheet", () -> {
            // Each poll takes the next started activity off the queue: other intents are dropped,
            // the first chooser is kept, and the loop ends once one is held.
            Intent next = shadowOf(ranking).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        }, 10_000);
        // The chooser carries the actual send intent as EXTRA_INTENT, and its EXTRA_TEXT holds the
        // shared text checked below.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/v/1001"));
    }
}
