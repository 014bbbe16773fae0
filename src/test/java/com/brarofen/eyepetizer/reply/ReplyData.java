package com.brarofen.eyepetizer.reply;

import android.app.Activity;
import android.net.Uri;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * The reply tests' data: reply lists as the /replies/ addresses answer them (one page of replies
 * under replyList), a topic with three replies, and a list of three dynamic rows.
 */
final class ReplyData {

    private ReplyData() {
    }

    /**
     * Topic 7 as the topic API gives it ("难忘的一顿饭", 35 joined, 1200 views) and its replies list:
     * 晚风's "外婆做的红烧肉", 阿青's "毕业那天的火锅" and 山间小鹿's "路边摊的一碗面".
     */
    static void topic(BackendServer backend) {
        backend.put("/v1/content/topic/get_topic_detail?topic_id=7", "{\"id\": 7, \"title\": \"难忘的一顿饭\","
                + " \"content\": \"说说那顿饭。\", \"head_picture\": \"" + backend.baseUrl() + "/topic7.png\","
                + " \"view_count\": 1200, \"join_count\": 35, \"user\": {\"nickname\": \"小编\"}}");
        backend.put("/api/v7/replies/video?videoId=7&type=topic", replies(reply("1", "晚风", "外婆做的红烧肉", "topic"),
                reply("2", "阿青", "毕业那天的火锅", "topic"), reply("3", "山间小鹿", "路边摊的一碗面", "topic")));
    }

    /** One reply of the given type by the user. */
    static String reply(String id, String nick, String message, String type) {
        return "{\"id\": \"" + id + "\", \"type\": \"" + type + "\", \"message\": \"" + message + "\","
                + " \"replyStatus\": \"PUBLISHED\", \"likeCount\": \"0\","
                + " \"user\": {\"uid\": \"90" + id + "\", \"nickname\": \"" + nick + "\"}}";
    }

    static String reply(String id, String nick, String message) {
        return reply(id, nick, message, "video");
    }

    /** The last page of a reply list holding the replies. */
    static String replies(String... replies) {
        return "{\"replyList\": [" + String.join(", ", replies) + "], \"count\": " + replies.length
                + ", \"total\": " + replies.length + "}";
    }

    /** A dynamic row: user 阿青's reply (id) with the message to the video of the id and title. */
    private static String dynamic(BackendServer backend, String replyId, String message, int videoId, String title) {
        return "{\"type\": \"dynamicInfo\", \"data\": {\"dataType\": \"DynamicInfoCard\", \"dynamicType\": \"reply\","
                + " \"text\": \"评论了视频\", \"createDate\": 1765713600000, \"actionUrl\": \"eyepetizer://replies/video?videoId="
                + videoId + "&resourceType=video&videoTitle=" + Uri.encode(title) + "\","
                + " \"user\": {\"uid\": 42, \"nickname\": \"阿青\"},"
                + " \"simpleVideo\": {\"id\": " + videoId + ", \"resourceType\": \"video\", \"title\": \"" + title + "\","
                + " \"onlineStatus\": \"ONLINE\", \"duration\": 90, \"cover\": {\"feed\": \"" + backend.baseUrl()
                + "/cover" + videoId + ".png\", \"blurred\": \"\"}},"
                + " \"reply\": {\"id\": \"" + replyId + "\", \"message\": \"" + message + "\","
                + " \"showConversationButton\": true, \"likeCount\": \"0\","
                + " \"user\": {\"uid\": \"42\", \"nickname\": \"阿青\"}}}}";
    }

    /**
     * Starts the app and opens a common list link whose list holds three dynamic rows, user 阿青's
     * replies to three videos; returns the list's page once each row shows. The first row is reply
     * 501, "真好看", to video 5.
     */
    static Activity dynamicRows(BackendServer backend) throws Exception {
        backend.put("/api/v7/dynamics", "{\"itemList\": [" + dynamic(backend, "501", "真好看", 5, "海边的清晨") + ", "
                + dynamic(backend, "502", "想去走走", 6, "山间小路") + ", " + dynamic(backend, "503", "好安静", 7, "雨后的湖")
                + "], \"count\": 3, \"total\": 3}");
        Activity main = BrowseDriver.mainPage();
        DeepLinkHandler.openLink(main, "eyepetizer://common/?title=" + Uri.encode("动态") + "&url="
                + Uri.encode(backend.baseUrl() + "/api/v7/dynamics"));
        Activity list = BrowseDriver.followOnTop(main);
        BrowseDriver.waitForTexts(list, "真好看", "海边的清晨", "想去走走", "山间小路", "好安静", "雨后的湖");
        return list;
    }
}
