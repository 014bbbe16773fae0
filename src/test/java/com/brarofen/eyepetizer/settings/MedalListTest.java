package com.brarofen.eyepetizer.settings;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Job MEDAL: a profile's medal count links (the server's medalCountLink) to that user's medal
 * list, which shows the server's medals.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalListTest {

    @Test
    public void theProfilesMedalCountOpensTheServersMedals() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/user/info/get_user_info?uid=5002", "{\"code\": 0, \"result\": {\"uid\": \"5002\","
                + " \"nick\": \"山野\", \"type\": \"ugc\", \"fansCount\": \"9\", \"followCount\": \"1\","
                + " \"medalCount\": \"2\", \"medalCountLink\": \"eyepetizer://medal?uid=5002\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        backend.put("/api/v7/medal/tag/medals?uid=5002", "{\"itemList\": [" + medal("旅行家", "去过十座城市")
                + ", " + medal("早起鸟", "连续七天早起") + "], \"count\": 2, \"total\": 2}");
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://pgc/detail/5002");
        Activity profile = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(profile, "山野", "2 徽章");

        profile.findViewById(R.id.tv_badge).performClick();
        // (past the start's daily teens alert, which may be opened in between)
        Activity medals = SettingsDriver.follow(profile, "MedalListActivity");
        BrowseDriver.waitForTexts(medals, "旅行家", "去过十座城市", "早起鸟", "连续七天早起");
    }

    private static String medal(String title, String subTitle) {
        return "{\"type\": \"medalCard\", \"data\": {\"dataType\": \"MedalCard\", \"title\": \"" + title
                + "\", \"subTitle\": \"" + subTitle + "\"}}";
    }
}
