package com.brarofen.eyepetizer.community;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * A post's error path: the ugc/detail route of a post the server lacks says the post is
 * deleted and closes the swipe page.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeDetailMissingTest {

    @Test
    public void aMissingPostClosesTheSwipePage() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();
        SwipeDetailTest.open(main, "ugc_picture", "998");
        Activity detail = BrowseDriver.follow(main);
        StartDriver.runUntil("the deleted message", () -> "该作品已删除".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        StartDriver.runUntil("the page to close", detail::isFinishing, 10_000);
    }
}
