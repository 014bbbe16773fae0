package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.home.HomeDriver;

import backend.BackendServer;

/**
 * The app's eyepetizer://pgc/detail/{uid} link opens that user's profile with the
 * server's header (name, introduction, fans and follow counts), and its works tab shows the cards
 * of the tab's page; a pull answered without a profile keeps the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileByUidTest {

    @Test
    public void aProfileByUidShowsItsWorksTab() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(PhoneLoginTest.PROFILE + "?uid=5001", "{\"code\": 0, \"result\": {\"uid\": \"5001\","
                + " \"nick\": \"旅行的猫\", \"avatar\": {\"url\": \"https://static.example/cat.png\"},"
                + " \"description\": \"走遍山海\", \"type\": \"ugc\", \"fansCount\": \"128\","
                + " \"followCount\": \"16\", \"medalCount\": \"3\", \"followPageLabel\": \"user_follow\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\","
                + " \"iconType\": \"work\", \"defaultDisplay\": true}]}}}");
        backend.put("/v1/card/page/get_page?page_label=user_works", "{\"code\": 0, \"result\": {"
                + "\"pageInfo\": {\"showTheEnd\": true}, \"cardList\": [" + textCard("71", "海边的日落") + "]}}");
        Activity main = BrowseDriver.mainPage();

        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://pgc/detail/5001");
        Activity profile = BrowseDriver.follow(main);
        assertEquals("PgcDetailActivity", profile.getClass().getSimpleName());
        BrowseDriver.waitForTexts(profile, "旅行的猫", "走遍山海", "128 粉丝", "16 关注", "海边的日落");

        // A pull whose answer holds no profile keeps the one shown: its avatar still opens.
        backend.put(PhoneLoginTest.PROFILE + "?uid=5001", "{\"code\": 0}");
        int asked = backend.gets(PhoneLoginTest.PROFILE);
        SwipeRefreshLayout swipe = profile.findViewById(R.id.swipe_refresh_layout);
        HomeDriver.pull(swipe);
        StartDriver.runUntil("the refresh", () -> backend.gets(PhoneLoginTest.PROFILE) > asked
                && !swipe.isRefreshing(), 10_000);
        profile.findViewById(R.id.iv_avatar).performClick();
        assertEquals("AvatarActivity", BrowseDriver.follow(profile).getClass().getSimpleName());
    }

    /** A card whose body lists one description_text metro with the text (as CardListLinkTest). */
    private static String textCard(String id, String text) {
        String data = "{\"body\": {\"metroList\": [{\"metroId\": \"" + id + "\", \"type\": \"text\","
                + " \"style\": {\"tplLabel\": \"description_text\"}, \"metroData\": {\"text\": \"" + text + "\"}}]}}";
        return "{\"type\": \"set_metro_list\", \"cardId\": \"" + id + "\", \"card_data\": \""
                + data.replace("\"", "\\\"") + "\"}";
    }
}
