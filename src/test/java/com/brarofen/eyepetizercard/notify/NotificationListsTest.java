package com.brarofen.eyepetizercard.notify;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationListsTest {

    @Test
    public void theNotificationTabShowsTheServersItems() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/config/app/get_newest_app_version", "{\"code\": 0, \"result\": {\"control_list\": {}}}");
        backend.put("/api/v7/messages/tabList", "{\"tabInfo\": {\"defaultIdx\": 0, \"tabList\": [{\"id\": 1, \"name\": \"推送\"},"
                + " {\"id\": 2, \"name\": \"互动\"}, {\"id\": 3, \"name\": \"私信\", \"apiUrl\": \"" + backend.baseUrl()
                + "/api/v7/private/message/conversationList\"}]}}");
        backend.put("/api/v7/messages", "{\"messageList\": [{\"id\": 1, \"title\": \"新功能上线\", \"content\": \"快来看看\","
                + " \"date\": 1700000000000}], \"updateTime\": 1700000000000}");
        backend.put("/api/v7/discovery/myMessage", "{\"itemList\": [{\"type\": \"replyMessage\", \"data\": {\"dataType\": \"ReplyMessage\","
                + " \"id\": \"9\", \"title\": \"晚风回复了你\", \"message\": \"拍得真好\", \"replyActionType\": \"reply\"}}], \"count\": 1, \"total\": 1}");
        backend.put("/api/v7/private/message/conversationList", "{\"itemList\": [{\"type\": \"conversationCard\", \"data\": {\"dataType\": \"Conversation\","
                + " \"id\": \"c1\", \"title\": \"旅行的猫\", \"description\": \"明天去看海吗\", \"unReadCount\": 1}}], \"count\": 1, \"total\": 1}");
        Activity main = BrowseDriver.mainPage();
        CommunityDriver.signIn(backend, main);
        com.brarofen.eyepetizer.account.AccountDriver.pause();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class).invoke(null, main, "eyepetizer://feed?tabIndex=0");
        Activity home = com.brarofen.eyepetizer.account.AccountDriver.followPastTeensAlert(main);
        assertEquals("HomePageActivity", home.getClass().getSimpleName());
        StartDriver.runUntil("the tabs", () -> home.findViewById(R.id.slide_tab) != null, 10_000);
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.slide_tab)).getChildAt(0);
        strip.getChildAt(3).performClick();
        try {
            BrowseDriver.waitForTexts(home, "新功能上线", "快来看看", "晚风回复了你", "拍得真好");
        } finally {
            dump(home.getWindow().getDecorView(), "");
            System.out.println("REQS " + backend.requests() + backend.gets("/api/v7/messages") + backend.gets("/api/v7/discovery/myMessage") + backend.gets("/api/v7/private/message/conversationList")+ backend.gets("/api/v7/messages/tabList"));
        }
    }

    static void dump(android.view.View v, String ind) {
        String extra = v instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + (((androidx.recyclerview.widget.RecyclerView) v).getAdapter() == null ? -1 : ((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount()) : "";
        if (v instanceof android.widget.TextView) extra += " '" + ((android.widget.TextView) v).getText() + "'";
        System.out.println("DUMP" + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
