package com.brarofen.eyepetizer.detail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The detail page of a video, opened by its link from the main page, shows the
 * video's description, the related videos and the replies the backend gives for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen, so the lists lay out their rows below the header
public class VideoDetailContentTest {

    @Test
    public void theDetailShowsDescriptionRelatedVideosAndReplies() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1002", "{\"id\": 1002, \"title\": \"雨林\","
                + " \"category\": \"自然\", \"description_editor\": \"一场雨后的热带雨林。\"}");
        backend.put("/v1/content/item/get_related_recommend?resource_id=1002", "{\"code\": \"0\", \"result\": {"
                + "\"ad_item_list\": [], \"item_list\": [{\"resource_id\": \"2001\", \"resource_type\": \"pgc_video\","
                + " \"video\": {\"title\": \"沙漠日落\"}}], \"last_item_id\": \"2001\"}}");
        backend.put("/v1/content/item/get_related_recommend?resource_id=1002&last_item_id=2001",
                "{\"code\": \"0\", \"result\": {\"ad_item_list\": [], \"item_list\": []}}");
        backend.put("/v1/item/comment/get_cms_comment_list?resource_id=1002", "{\"code\": \"0\", \"result\": {"
                + "\"item_list\": [{\"comment_id\": \"9\", \"comment_content\": \"雨声真好听\", \"comment_time\": \"1分钟前\","
                + " \"user\": {\"uid\": \"5\", \"nick\": \"阿青\"}}]}}");
        Activity main = BrowseDriver.mainPage();

        Activity detail = DetailDriver.openDetail(main, 1002);
        BrowseDriver.waitForTexts(detail, "雨林", "一场雨后的热带雨林。", "沙漠日落", "阿青", "雨声真好听  1分钟前");
    }
}
