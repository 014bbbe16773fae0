/*
 * Starts the app against the plain server data, whose recommend page has no cards, and waits up to
 * 15 seconds for the feed's empty view to become visible on the main page.
 */
package com.brarofen.eyepetizercard.home;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

/** A recommend page without cards (the plain start's) shows the feed's empty view. */
@RunWith(RobolectricTestRunner.class)
public class HomeEmptyFeedTest {

    @Test
    public void aPageWithoutCardsShowsTheEmptyView() throws Exception {
        StartDriver.serve(StartDriver.backend(), StartDriver.SERVER_DATA);
        Activity main = HomeDriver.mainPage();
        View empty = main.findViewById(R.id.v_empty_view);
        StartDriver.runUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE, 15_000);
    }
}
