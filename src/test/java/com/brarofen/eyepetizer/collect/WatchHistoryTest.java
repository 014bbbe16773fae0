package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Watch history: signed in by phone and code, the personal page's watch-history entry
 * follows the server's watchHistoryLink (a common list of the server's history) and the list
 * shows the videos in the order the server gives them (the order watched), each row with its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WatchHistoryTest {

    @Test
    public void theWatchHistoryListsTheVideosInTheOrderWatched() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String link = "eyepetizer://common/?title=" + Uri.encode("观看记录") + "&url="
                + Uri.encode(backend.baseUrl() + "/api/v7/history");
        serveAccount(backend, link);
        backend.put("/api/v7/history", "{\"itemList\": [" + video(3, "山", "旅行", 65) + ", " + video(1, "海", "美食", 130)
                + ", " + video(2, "雪", "运动", 5) + "], \"count\": 3, \"total\": 3}");
        Activity main = signedInPersonalPage();

        main.findViewById(R.id.tv_watch_history).performClick();
        Activity history = BrowseDriver.followOnTop(main);
        // Each row shows the video's title, and its subtitle line the category and duration (the
        // feed card's presenter).
        String first = "#旅行   /   01' 05\"", second = "#美食   /   02' 10\"", third = "#运动   /   00' 05\"";
        BrowseDriver.waitForTexts(history, "观看记录", first, second, third);
        BrowseDriver.waitForRows(history.getWindow().getDecorView(), "山", first, "海", second, "雪", third);
        List<String> shown = StartDriver.visibleTexts(history.getWindow().getDecorView());
        assertEquals(Arrays.asList("山", first, "海", second, "雪", third),
                shown.subList(shown.indexOf("山"), shown.indexOf("山") + 6));
    }

    /** The main page signed in by phone and code from the "me" tab, showing the personal page. */
    static Activity signedInPersonalPage() throws Exception {
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(4).performClick();
        Activity login = BrowseDriver.follow(main);
        ((TextView) login.findViewById(R.id.username_txt)).setText("13800000011");
        ((TextView) login.findViewById(R.id.verify_code_txt)).setText("112233");
        ((CheckBox) login.findViewById(R.id.v_agreement_checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        StartDriver.runUntil("the login page to close", login::isFinishing, 10_000);
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        BrowseDriver.waitForTexts(main, "看客", "观看记录");
        return main;
    }

    /** The login answer (with the session cookie) and the own profile holding the history link. */
    static void serveAccount(BackendServer backend, String link) {
        backend.put("/v1/api/account/sms_login", "{\"code\": 0, \"result\": {\"userInfo\": {\"uid\": \"3011\","
                + " \"nick\": \"看客\"}}}");
        backend.putHeader("/v1/api/account/sms_login", "Set-Cookie", "ky_auth=token-3011; Path=/");
        backend.put("/v1/user/info/get_user_info", "{\"code\": 0, \"result\": {\"uid\": \"3011\", \"nick\": \"看客\","
                + " \"isMine\": true, \"watchHistoryLink\": \"" + link + "\", \"navTabs\": {\"navList\":"
                + " [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
    }

    private static String video(int id, String title, String category, int duration) {
        return "{\"type\": \"video\", \"data\": {\"dataType\": \"VideoBeanForClient\", \"id\": " + id
                + ", \"title\": \"" + title + "\", \"category\": \"" + category + "\", \"duration\": " + duration + ", \"resourceType\": \"video\"}}";
    }
}
