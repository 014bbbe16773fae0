package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;
import static com.brarofen.eyepetizercard.home.HomeDriver.video;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import java.util.List;

import backend.BackendServer;

/**
 * The feed's last card is a call_card_list: its page is fetched at once, and each page after it
 * when the list is scrolled to the end, with the cursor the page before gave.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNextPageTest {

    static final String MORE = "/v1/card/page/get_more";

    @Test
    public void scrollingToTheEndLoadsTheNextPageWithTheCursor() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        String more = "{\"type\": \"call_card_list\", \"card_data\": {\"body\": {\"apiRequest\": "
                + "{\"url\": \"v1/card/page/get_more?page_label=recommend\"}}}}";
        backend.put(PAGE, page(null, video("第一页"), more));
        backend.put(MORE, page("2", video("第二页一"), video("第二页二"), video("第二页三"),
                video("第二页四"), video("第二页五"), video("第二页六")));
        Activity main = HomeDriver.mainPage();
        HomeDriver.waitForText(main, "第二页一");
        assertEquals(1, backend.requests(MORE).size());

        // The third page has no cursor: the list ends with it.
        backend.put(MORE, page(null, video("第三页")));
        RecyclerView list = main.findViewById(R.id.mRecyclerView);
        StartDriver.runUntil("the third page", () -> {
            list.scrollBy(0, 10_000);
            return StartDriver.visibleTexts(list).contains("第三页");
        }, 15_000);
        List<BackendServer.RecordedRequest> asked = backend.requests(MORE);
        assertEquals(2, asked.size());
        assertEquals("2", JSON.parseObject(asked.get(1).body).getString("last_item_id"));
        assertEquals("recommend", JSON.parseObject(asked.get(1).body).getString("page_label"));
    }
}
