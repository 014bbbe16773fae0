package com.brarofen.eyepetizer.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A profile's medal count links (the server's medalCountLink) to that user's medal
 * list, which shows the server's medals.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalListTest {

    @Test
    public void theProfilesMedalCountOpensTheServersMedals() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        putProfile(backend);
        backend.put("/api/v7/medal/tag/medals?uid=5002", "{\"itemList\": [" + medal("旅行家", "去过十座城市")
                + ", " + medal("早起鸟", "连续七天早起") + "], \"count\": 2, \"total\": 2}");
        Activity medals = fromProfile();
        BrowseDriver.waitForTexts(medals, "旅行家", "去过十座城市", "早起鸟", "连续七天早起");
    }

    /** The profile of user 5002 with its medal count and the link to its medals. */
    static void putProfile(BackendServer backend) {
        backend.put("/v1/user/info/get_user_info?uid=5002", "{\"code\": 0, \"result\": {\"uid\": \"5002\","
                + " \"nick\": \"山野\", \"type\": \"ugc\", \"fansCount\": \"9\", \"followCount\": \"1\","
                + " \"medalCount\": \"2\", \"medalCountLink\": \"eyepetizer://medal?uid=5002\","
                + " \"navTabs\": {\"navList\": [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
    }

    /** From the main page, that profile (put in the backend before) with its medal count tapped. */
    static Activity fromProfile() throws Exception {
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://pgc/detail/5002");
        Activity profile = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(profile, "山野", "2 徽章");

        long later = SystemClock.elapsedRealtime() + 600; // the link handler drops a second open within 500 ms
        StartDriver.runUntil("a moment", () -> SystemClock.elapsedRealtime() > later, 5_000);
        while (shadowOf(profile).getNextStartedActivity() != null) {
            // past the screens opened before (the start's daily teens alert)
        }
        profile.findViewById(R.id.tv_badge).performClick();
        Activity medals = BrowseDriver.followOnTop(profile); // its list asks for the top screen
        assertEquals("MedalListActivity", medals.getClass().getSimpleName());
        return medals;
    }

    private static String medal(String title, String subTitle) {
        return "{\"type\": \"medalCard\", \"data\": {\"dataType\": \"MedalCard\", \"title\": \"" + title
                + "\", \"subTitle\": \"" + subTitle + "\"}}";
    }
}
