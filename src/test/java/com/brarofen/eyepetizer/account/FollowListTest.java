/*
 * Checks that tapping the follow count on a profile opened by uid 5001 leads to the follow list
 * page and its users. The profile's followCountLink opens that page. The page's tab comes from
 * /follow/newlist, and the tab's apiUrl serves three brief cards. The test then waits until the
 * tab name and all three titles appear as rows.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * On a profile opened by uid, tapping its follow count opens the follow list page
 * (the profile's followCountLink), whose tabs come from /follow/newlist and list the server's users,
 * each row laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {

    @Test
    public void theFollowCountOpensTheUsersTheServerLists() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The followCount of 16 is what renders as "16 关注", and the test waits for that text
        // before tapping.
        backend.put(PhoneLoginTest.PROFILE + "?uid=5001", "{\"code\": 0, \"result\": {\"uid\": \"5001\","
                + " \"nick\": \"旅行的猫\", \"type\": \"ugc\", \"fansCount\": \"2\", \"followCount\": \"16\","
                + " \"followCountLink\": \"eyepetizer://userFollow/5001\", \"navTabs\": {\"navList\":"
                + " [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        backend.put("/api/v7/follow/newlist?uid=5001", "{\"tabInfo\": {\"tabList\": [{\"id\": 1, \"name\": \"关注的人\","
                + " \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/follow/users?uid=5001\"}]}}");
        backend.put("/api/v7/follow/users?uid=5001", "{\"itemList\": [" + user(61, "山间小鹿") + ", "
                + user(62, "海边的风") + ", " + user(63, "林中的鸟") + "], \"count\": 3, \"total\": 3}");
        Activity main = BrowseDriver.mainPage();
        Activity profile = AccountDriver.profile(main, "5001");
        BrowseDriver.waitForTexts(profile, "16 关注");

        AccountDriver.pause();
        profile.findViewById(R.id.tv_follow).performClick();
        Activity follows = AccountDriver.followPastTeensAlert(profile);
        // The opened page is matched by simple class name alone.
        assertEquals("UserFollowActivity", follows.getClass().getSimpleName());
        BrowseDriver.waitForRows(follows.getWindow().getDecorView(), "关注的人", "山间小鹿", "海边的风", "林中的鸟");
    }

    /**
     * Brief cards without a follow block, so only the titles matter here.
     */
    private static String user(int id, String nick) {
        return "{\"type\": \"briefCard\", \"data\": {\"dataType\": \"BriefCard\", \"id\": " + id
                + ", \"title\": \"" + nick + "\", \"description\": \"\", \"iconType\": \"round\"}}";
    }
}
