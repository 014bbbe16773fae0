/*
 * Serves a first page whose call_card_list link ends in a parameter with an empty value, and waits
 * for the second page's card to be shown. The recorded request's JSON body must still hold the
 * page label taken from the link.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;
import static com.brarofen.eyepetizercard.home.HomeDriver.video;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** The next page's url may carry a parameter with an empty value: the page is still fetched. */
@RunWith(RobolectricTestRunner.class)
public class HomeNextPageEmptyValueTest {

    @Test
    public void anEmptyUrlValueStillFetchesTheNextPage() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        // The link ends in last_item_id= with nothing after it, and it has no leading slash.
        String more = "{\"type\": \"call_card_list\", \"card_data\": {\"body\": {\"apiRequest\": "
                + "{\"url\": \"v1/card/page/get_more?page_label=recommend&last_item_id=\"}}}}";
        backend.put(PAGE, page(null, video("第一页"), more));
        // Uses the more-path shared with the next-page test, so both tests answer the same
        // request.
        backend.put(HomeNextPageTest.MORE, page(null, video("第二页")));
        Activity main = HomeDriver.mainPage();
        HomeDriver.waitForText(main, "第二页");
        // The first recorded request's body is parsed as JSON; page_label must still read
        // recommend, so the empty value did not spoil the other parameter.
        assertEquals("recommend", JSON.parseObject(backend.requests(HomeNextPageTest.MORE).get(0).body)
                .getString("page_label"));
    }
}
