/*
 * Shows a recommend page, replaces the server's answer, pulls the list down through
 * HomeDriver.pull and waits for the new card. The old card must then be gone, so a refresh
 * replaces the feed rather than adding to it.
 */
package com.brarofen.eyepetizercard.home;

import static com.brarofen.eyepetizercard.home.HomeDriver.PAGE;
import static com.brarofen.eyepetizercard.home.HomeDriver.page;
import static com.brarofen.eyepetizercard.home.HomeDriver.video;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/** A pull on the home feed asks the server again and shows the page it holds now. */
@RunWith(RobolectricTestRunner.class)
public class HomePullRefreshTest {

    @Test
    public void aPullReloadsTheFeed() throws Exception {
        BackendServer backend = StartDriver.backend();
        StartDriver.serve(backend, StartDriver.SERVER_DATA);
        backend.put(PAGE, page(null, video("旧的推荐")));
        Activity main = HomeDriver.mainPage();
        HomeDriver.waitForText(main, "旧的推荐");

        // The new answer must be in place before the pull, since the refresh asks the server at
        // once.
        backend.put(PAGE, page(null, video("新的推荐")));
        HomeDriver.pull(main.findViewById(R.id.mSwipe));
        HomeDriver.waitForText(main, "新的推荐");
        // Checked after the new card shows: the old title must no longer be visible.
        assertFalse(HomeDriver.shows(main, "旧的推荐"));
    }
}
