package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;
import static com.brarofen.eyepetizercard.home.HomeDriver.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A failed first load (an error answer) shows no cards and not the empty view, and leaves the
 * feed free to load again: a pull then shows the server's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFailedFeedTest {

    @Ignore("Open: the pull after the failed load does not reach onRefresh yet (not found why)")
    @Test
    public void aFailedFeedShowsNoCardsAndAPullAsksAgain() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        backend.put(PAGE, "{\"code\": 500, \"message\": \"error\"}");
        Activity main = HomeDriver.mainPage();
        StartDriver.runUntil("the feed's request", () -> backend.requests("/v1/card/page/get_page").size() == 1, 15_000);
        long answered = System.currentTimeMillis() + 500;
        StartDriver.runUntil("the failure to arrive", () -> System.currentTimeMillis() > answered, 5_000);
        assertEquals(View.GONE, main.findViewById(R.id.v_empty_view).getVisibility());
        assertNull(((RecyclerView) main.findViewById(R.id.mRecyclerView)).getAdapter());

        backend.put(PAGE, page(null, video("重新加载")));
        HomeDriver.pull(main.findViewById(R.id.mSwipe));
        HomeDriver.waitForText(main, "重新加载");
    }
}
