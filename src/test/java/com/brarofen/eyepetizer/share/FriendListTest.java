package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.search.SearchDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;
import backend.BackendServer.RecordedRequest;

/**
 * Sharing to a friend: signed in, the sheet's chat item opens the friend list with the server's
 * users; typed text lists the server's suggestions, and the one tapped shows the users the server
 * finds for it. Tapping one of them shares the video (a pgc_video, sent as video) to that user and
 * closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    @Test
    public void theChatItemListsFriendsAndSearchesUsers() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/api/v7/private/message/userList", users(71, "山间小鹿", "晚风", "林中的雨"));
        backend.put("/v1/search/user/get_think_user_search?query=海", "[\"海边\", \"海岛\", \"海鸥\"]");
        backend.put("/api/v7/search/showAllUserOrAuthor?userType=ALL&query=海边", users(81, "海边的风", "海边的云", "海边的月"));
        Activity main = BrowseDriver.mainPage();
        ShareDriver.signIn(backend, main);
        Activity sheet = ShareDriver.sheet(backend, ", \"resource_type\": \"pgc_video\"", main);

        sheet.findViewById(R.id.share_chat_iv).performClick();
        Activity friends = BrowseDriver.followOnTop(sheet);
        assertEquals("FriendListActivity", friends.getClass().getSimpleName());
        BrowseDriver.waitForTexts(friends, "山间小鹿", "晚风", "林中的雨");

        ((EditText) friends.findViewById(R.id.edit_text)).setText("海");
        BrowseDriver.waitForTexts(friends, "海边", "海岛", "海鸥");
        SearchDriver.rowShowing(friends.getWindow().getDecorView(), "海边").performClick();
        BrowseDriver.waitForTexts(friends, "海边的风", "海边的云", "海边的月");

        backend.put("/v1/message/private/send_msg", "{\"errorCode\": 200, \"item\": {\"sequence\": 5}}");
        SearchDriver.rowShowing(friends.getWindow().getDecorView(), "海边的云").performClick();
        StartDriver.runUntil("the page to close", friends::isFinishing, 10_000);
        RecordedRequest send = backend.requests("/v1/message/private/send_msg").get(0);
        assertEquals("82", send.form.get("to_uid"));
        assertEquals("1001", send.form.get("content"));
        assertEquals("video", send.form.get("msg_type"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A list answer of user cards with ids from the first one on. */
    private static String users(int firstId, String... nicks) {
        StringBuilder json = new StringBuilder("{\"itemList\": [");
        for (int i = 0; i < nicks.length; i++) {
            json.append(i > 0 ? ", " : "").append("{\"type\": \"briefCard\", \"data\": {\"dataType\": \"BriefCard\", \"id\": ")
                    .append(firstId + i).append(", \"title\": \"").append(nicks[i]).append("\", \"description\": \"\"}}");
        }
        return json.append("], \"count\": ").append(nicks.length).append(", \"total\": ").append(nicks.length).append("}").toString();
    }
}
