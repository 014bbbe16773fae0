package com.brarofen.eyepetizer.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/** An eyepetizer:// link the user taps in the in-app web page opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageAppLinkTest {

    @Test
    public void anAppLinkInThePageOpensItsScreen() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // An empty card list is served for the inner link's page_label, so the list screen has a
        // page to load.
        backend.put("/v1/card/page/get_page?page_label=web_list", "{\"code\": 0, \"result\": {"
                + "\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": []}}");
        Activity web = WebPageBridgeTest.openWebLink(BrowseDriver.mainPage(), backend.baseUrl() + "/h5/list.html");
        WebView view = web.findViewById(R.id.webView);

        String link = "eyepetizer://cardlist/common?title=" + Uri.encode("网页里的列表")
                + "&url=" + Uri.encode("eyepetizer://cardlist?page_label=web_list");
        // A true return means the client handled the link itself instead of letting the web view
        // load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
        Activity list = BrowseDriver.follow(web);
        assertEquals("com.brarofen.eyepetizer.cards.cardlist.CardListActivity", list.getClass().getName());
        BrowseDriver.waitForTexts(list, "网页里的列表");
    }

}
