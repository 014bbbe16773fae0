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

    private NotifyDriver() {
    }

    /**
     * The server's answers: the common init with its control list (the home tab reads it), the
     * message centre's three tabs, the push box, the interaction notices and the private chats.
     */
    static void serveLists(BackendServer backend) {
        backend.put("/v1/config/app/get_newest_app_version", "{\"code\": 0, \"result\": {\"control_list\": {}}}");
        backend.put("/api/v7/messages/tabList", "{\"tabInfo\": {\"defaultIdx\": 0, \"tabList\": [{\"id\": 1, \"name\": \"推送\"},"
                + " {\"id\": 2, \"name\": \"互动\"}, {\"id\": 3, \"name\": \"私信\", \"apiUrl\": \"" + backend.baseUrl()
                + "/api/v7/private/message/conversationList\"}]}}");
        backend.put("/api/v7/messages", "{\"messageList\": [{\"id\": 1, \"title\": \"" + PUSH_TITLE + "\", \"content\": \""
                + PUSH_CONTENT + "\", \"date\": 1700000000000}], \"updateTime\": 1700000000000}");
        backend.put("/api/v7/discovery/myMessage", "{\"itemList\": [{\"type\": \"replyMessage\", \"data\": {\"dataType\": \"ReplyMessage\","
                + " \"id\": \"9\", \"title\": \"晚风回复了你\", \"message\": \"拍得真好\", \"replyActionType\": \"reply\"}}], \"count\": 1, \"total\": 1}");
        backend.put("/api/v7/private/message/conversationList", "{\"itemList\": [{\"type\": \"conversationCard\", \"data\": {\"dataType\":"
                + " \"Conversation\", \"id\": \"c1\", \"title\": \"旅行的猫\", \"description\": \"明天去看海吗\", \"unReadCount\": 2}}], \"count\": 1, \"total\": 1}");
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
