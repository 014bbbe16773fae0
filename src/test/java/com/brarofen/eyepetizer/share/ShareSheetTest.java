package com.brarofen.eyepetizer.share;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

/**
 * The detail page's share button opens the video share sheet, titled with the video;
 * its first page offers WeChat, moments, QQ, chat and poster, its second Weibo, copy link and
 * QZone, as the sheet lists them for a video without a poster video.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Test
    public void theShareButtonOpensTheSheet() throws Exception {
        Activity sheet = ShareDriver.sheet(BrowseDriver.startedBackend(), "");

        BrowseDriver.waitForTexts(sheet, "微信", "朋友圈", "QQ", "私信", "海报");
        ShareDriver.page(sheet, 1);
        BrowseDriver.waitForTexts(sheet, "微博", "复制链接", "QQ空间");
    }
}
