package com.brarofen.eyepetizercard.notify;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The message centre's way in: the older home page (HomePageActivity) that the server's
 * eyepetizer://feed link opens from the main page, its bottom tabs, and the lists' data.
 */
final class NotifyDriver {

    static final String PUSH_TITLE = "新功能上线";
    static final String PUSH_CONTENT = "快来看看";
    /** The three rows of each list: the push box, the interaction notices, the private chats. */
    static final String[] PUSHES = {PUSH_TITLE, "周末精选", "新的勋章"};
    static final String[] NOTICES = {"晚风回复了你", "山间小鹿赞了你", "海边的风回复了你"};
    static final String[] CHATS = {"旅行的猫", "林中的鸟", "远方的云"};

    private NotifyDriver() {
    }

    /**
     * The server's answers: the message centre's three tabs, the push box, the interaction notices
     * and the private chats, three of each. The first push was sent three days ago.
     */
    static void serveLists(BackendServer backend) {
        backend.put("/api/v7/messages/tabList", "{\"tabInfo\": {\"defaultIdx\": 0, \"tabList\": [{\"id\": 1, \"name\": \"推送\"},"
                + " {\"id\": 2, \"name\": \"互动\"}, {\"id\": 3, \"name\": \"私信\", \"apiUrl\": \"" + backend.baseUrl()
                + "/api/v7/private/message/conversationList\"}]}}");
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600_000L;
        backend.put("/api/v7/messages", "{\"messageList\": [" + push(1, PUSHES[0], PUSH_CONTENT, threeDaysAgo) + ", "
                + push(2, PUSHES[1], "本周的好片", 1700000000000L) + ", " + push(3, PUSHES[2], "你有一枚新勋章", 1700000000000L)
                + "], \"updateTime\": 1700000000000}");
        backend.put("/api/v7/discovery/myMessage", "{\"itemList\": [" + notice(9, NOTICES[0], "拍得真好") + ", "
                + notice(10, NOTICES[1], "山间的清晨") + ", " + notice(11, NOTICES[2], "想去看看") + "], \"count\": 3, \"total\": 3}");
        backend.put("/api/v7/private/message/conversationList", "{\"itemList\": [" + chat("c1", CHATS[0], "明天去看海吗", 2)
                + ", " + chat("c2", CHATS[1], "照片收到了", 1) + ", " + chat("c3", CHATS[2], "下次见", 3) + "], \"count\": 3, \"total\": 3}");
    }

    private static String push(int id, String title, String content, long date) {
        return "{\"id\": " + id + ", \"title\": \"" + title + "\", \"content\": \"" + content + "\", \"date\": " + date + "}";
    }

    private static String notice(int id, String title, String message) {
        return "{\"type\": \"replyMessage\", \"data\": {\"dataType\": \"ReplyMessage\", \"id\": \"" + id + "\", \"title\": \""
                + title + "\", \"message\": \"" + message + "\", \"replyActionType\": \"reply\"}}";
    }

    private static String chat(String id, String title, String description, int unread) {
        return "{\"type\": \"conversationCard\", \"data\": {\"dataType\": \"Conversation\", \"id\": \"" + id + "\", \"title\": \""
                + title + "\", \"description\": \"" + description + "\", \"unReadCount\": " + unread + "}}";
    }

    /** Follows eyepetizer://feed?tabIndex=0 from the main page, as a server's link does; the home page it opens. */
    static Activity homePage(Activity main) throws Exception {
        AccountDriver.pause();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class).invoke(null, main, "eyepetizer://feed?tabIndex=0");
        Activity home = AccountDriver.followPastTeensAlert(main);
        StartDriver.runUntil("the home page's tabs", () -> home.findViewById(R.id.slide_tab) != null, 10_000);
        return home;
    }

    /** Taps a bottom tab of the home page (3 is the message centre, 4 the menu). */
    static void tapTab(Activity home, int index) {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.slide_tab)).getChildAt(0)).getChildAt(index).performClick();
    }
}
