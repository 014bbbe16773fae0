/*
 * Checks that tapping a row's follow button on another user's follow list follows and then
 * unfollows that user. The profile for uid 5001 links its follow count to the follow list page,
 * whose single tab fetches three users, one of them already followed. Rows are found by title
 * after scrolling the list, because a row's view exists only while it is laid out. The first row's
 * button is tapped twice, and the first recorded request to each endpoint is checked.
 */
package com.brarofen.eyepetizer.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.community.CommunityDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Following a user: signed in, another user's follow list shows each user's follow
 * button in the server's state; a tap follows (v1/card/user/follow) and turns the button, a
 * second tap unfollows (cancel_follow) and turns it back.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFromListTest {

    static final String FOLLOW = "/v1/card/user/follow";
    static final String UNFOLLOW = "/v1/card/user/cancel_follow";

    @Test
    public void aTapFollowsAndASecondUnfollows() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // followCountLink is what the follow-count tap opens; the count of 3 renders as "3 关注".
        backend.put(PhoneLoginTest.PROFILE + "?uid=5001", "{\"code\": 0, \"result\": {\"uid\": \"5001\","
                + " \"nick\": \"旅行的猫\", \"type\": \"ugc\", \"fansCount\": \"2\", \"followCount\": \"3\","
                + " \"followCountLink\": \"eyepetizer://userFollow/5001\", \"navTabs\": {\"navList\":"
                + " [{\"title\": \"作品\", \"pageLabel\": \"user_works\"}]}}}");
        // The tab's apiUrl is absolute, built from the backend's base url, so the list page
        // fetches its users from this same backend.
        backend.put("/api/v7/follow/newlist?uid=5001", "{\"tabInfo\": {\"tabList\": [{\"id\": 1, \"name\": \"关注的人\","
                + " \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/follow/users?uid=5001\"}]}}");
        // Only user 62 starts followed, so rows 1 and 2 check both initial button texts before row
        // 0 is tapped.
        backend.put("/api/v7/follow/users?uid=5001", "{\"itemList\": [" + user(61, "山间小鹿", false) + ", "
                + user(62, "海边的风", true) + ", " + user(63, "林中的雨", false) + "], \"count\": 3, \"total\": 3}");
        backend.put(FOLLOW, "{\"code\": 0, \"result\": {}}");
        backend.put(UNFOLLOW, "{\"code\": 0, \"result\": {}}");
        Activity main = BrowseDriver.mainPage();
        CommunityDriver.signIn(backend, main);
        Activity profile = AccountDriver.profile(main, "5001");
        BrowseDriver.waitForTexts(profile, "3 关注");
        AccountDriver.pause();
        profile.findViewById(R.id.tv_follow).performClick();
        Activity follows = AccountDriver.followPastTeensAlert(profile);
        // Each row with its button in the server's state, the list scrolled to it in turn.
        String follow = follows.getString(R.string.view_follow);
        String followed = follows.getString(R.string.view_followed);
        assertEquals(followed, button(follows, 1, "海边的风").getText().toString());
        assertEquals(follow, button(follows, 2, "林中的雨").getText().toString());

        TextView button = button(follows, 0, "山间小鹿");
        assertEquals(follow, button.getText().toString());
        button.performClick();
        // The button text changes only after the follow request is answered, so the test polls
        // until it reads the followed label.
        StartDriver.runUntil("the button to turn", () -> followed.contentEquals(button.getText()), 10_000);
        assertEquals("61", backend.requests(FOLLOW).get(0).form.get("uid"));
        // The follow form names the user as uid 61 and the kind as "user".
        assertEquals("user", backend.requests(FOLLOW).get(0).form.get("type"));

        AccountDriver.pause();
        button.performClick();
        StartDriver.runUntil("the button to turn back", () -> follow.contentEquals(button.getText()), 10_000);
        assertEquals("61", backend.requests(UNFOLLOW).get(0).form.get("uid"));
    }

    /**
     * A brief card whose follow block carries the same id as itemId and the initial followed flag.
     */
    private static String user(int id, String nick, boolean followed) {
        return "{\"type\": \"briefCard\", \"data\": {\"dataType\": \"BriefCard\", \"id\": " + id
                + ", \"title\": \"" + nick + "\", \"description\": \"\", \"iconType\": \"round\", \"follow\":"
                + " {\"itemType\": \"user\", \"itemId\": " + id + ", \"followed\": " + followed + "}}}";
    }

    /** The follow button of the list's row at the position, showing the title, once it shows. */
    private static TextView button(Activity follows, int position, String title) throws Exception {
        // A one-element array lets the polling lambda hand the found button out, since a lambda
        // cannot assign a local variable.
        TextView[] found = new TextView[1];
        StartDriver.runUntil("the follow button of " + title, () -> {
            RecyclerView list = list(follows.getWindow().getDecorView());
            if (list == null) {
                return false;
            }
            // Scrolling first makes the target row exist as a child of the list before it is
            // searched for.
            list.scrollToPosition(position);
            View row = row(list, title);
            found[0] = row == null ? null : row.findViewById(R.id.follow);
            // The button must be on screen, not just found, before the poll ends.
            return found[0] != null && found[0].isShown();
        }, 10_000);
        return found[0];
    }

    /** The list on screen that holds rows. */
    private static RecyclerView list(View view) {
        // Only a shown RecyclerView with at least one child counts, so an empty or hidden list is
        // passed over.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a child of the list) that holds a text view showing the text. */
    private static View row(View view, String text) {
        // On a matching text view, the search climbs its parents until the next one up is the
        // RecyclerView; a text outside any list returns null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
