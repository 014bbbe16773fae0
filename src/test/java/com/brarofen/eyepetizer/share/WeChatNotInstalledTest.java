package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * Sharing to WeChat: the app's mini program link, followed from the main page, goes to WeChat;
 * with no WeChat app on the device the code's "not installed" message shows and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatNotInstalledTest {

    @Test
    public void theMiniProgramLinkReportsWeChatMissing() throws Exception {
        BrowseDriver.startedBackend();
        Activity main = BrowseDriver.mainPage();

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://miniProgram?title=gh_eye&url=pages/index&type=0");
        String expected = main.getString(R.string.share_wechat_app_unsupport);
        StartDriver.runUntil("the not-installed message",
                () -> expected.equals(ShadowToast.getTextOfLatestToast()), 5_000);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
