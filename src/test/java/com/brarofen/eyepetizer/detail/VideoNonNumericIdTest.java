package com.brarofen.eyepetizer.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

/**
 * An error path: a detail link whose id is not a number opens the detail page, which stays open
 * and loads nothing, as for a link without an id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNonNumericIdTest {

    @Test
    public void nonNumericIdKeepsThePageOpen() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://detail/abc");
        Activity detail = BrowseDriver.follow(main);
        assertEquals(DetailDriver.DETAIL, detail.getClass().getName());
        assertFalse(detail.isFinishing());
    }
}
