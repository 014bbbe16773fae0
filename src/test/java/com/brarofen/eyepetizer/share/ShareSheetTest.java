package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * Job SHARE: the detail page's share button opens the video share sheet, titled with the video and
 * offering the platforms the sheet lists for a video (WeChat, moments, QQ, QZone, Weibo, copy link,
 * poster).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @Test
    public void theShareButtonOpensTheSheet() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1001", "{\"id\": 1001, \"title\": \"海边的清晨\","
                + " \"category\": \"旅行\", \"play_url\": \"" + backend.baseUrl() + "/video/1001.mp4\"}");
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://detail/1001");
        Activity detail = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(detail, "海边的清晨");

        detail.findViewById(R.id.txt_action_share).performClick();
        Activity sheet = BrowseDriver.follow(detail);
        assertEquals("VideoShareActivity", sheet.getClass().getSimpleName());
        BrowseDriver.waitForTexts(sheet, "「海边的清晨」", "微信", "朋友圈", "QQ", "QQ空间", "微博", "复制链接", "海报");
    }
}
