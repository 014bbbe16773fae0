package com.brarofen.eyepetizer.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * A picture post's error path: a picture post's route with an id the server doesn't hold opens the
 * detail, which shows the code's "deleted" message.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingPostTest {

    @Test
    public void aPostTheServerLacksShowsItIsDeleted() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://ugcResourceDetail/picture?id=999");
        Activity detail = BrowseDriver.follow(main);
        assertEquals("PictureDetailActivity", detail.getClass().getSimpleName());
        StartDriver.runUntil("the deleted message", () -> "该作品已被删除".equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }
}
