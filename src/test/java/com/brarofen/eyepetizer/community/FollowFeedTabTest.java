/*
 * Runs the main page against a local backend whose community nav lists two tabs, each with its own
 * card page, then opens the community entry and taps the second tab. Success means all three posts
 * of the second tab's page are showing. The nav and card helpers build the JSON strings the
 * backend answers with, and CommunityDriver.post supplies each post body. The h1200dp height gives
 * a tall screen, so the three cards can be laid out at once.
 */
package com.brarofen.eyepetizer.community;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The follow feed: the community tab's second nav tab shows every card of its page,
 * each laid out on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FollowFeedTabTest {

    @Test
    public void theSecondNavTabShowsEveryCard() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // defaultIndex 0 picks the first entry, so the tab opens on community_rec; the
        // community_follow page is only reached through the tab tap below.
        backend.put("/v1/card/nav/get_nav?page_label=community", "{\"code\": 0, \"result\": {\"defaultIndex\": 0,"
                + " \"navList\": [" + nav("广场", "community_rec") + ", " + nav("关注", "community_follow") + "]}}");
        // The first tab gets one post, so the wait below has a title that proves the default page
        // loaded before the switch.
        backend.put("/v1/card/page/get_page?page_label=community_rec", CommunityDriver.page(
                CommunityDriver.post("image", "501", "ugc_picture", "山间小路", "阿青")));
        // Each post sits in its own set_waterfall_metro_list card, three cards in one cardList, so
        // a row is needed for every card and not only the first.
        backend.put("/v1/card/page/get_page?page_label=community_follow", "{\"code\": 0, \"result\": {\"cardList\": ["
                + card(CommunityDriver.post("image", "601", "ugc_picture", "清晨的湖", "甲")) + ", "
                + card(CommunityDriver.post("video", "602", "ugc_video", "雨后街角", "乙")) + ", "
                + card(CommunityDriver.post("image", "603", "ugc_picture", "山顶日落", "丙")) + "]}}");
        Activity main = BrowseDriver.mainPage();
        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(1).performClick();
        View screen = main.getWindow().getDecorView();
        // Both tab titles and the first page's post must show before the tap, so the tab row
        // exists and the pager is laid out.
        BrowseDriver.waitForRows(screen, "广场", "关注", "山间小路");

        CommunityDriver.rowShowing(screen, "关注").performClick();
        // A device's draw passes scroll the pager to the tapped tab's page (ViewPager.computeScroll);
        // Robolectric draws nothing, so the test makes those calls as the clock moves.
        ViewPager pager = main.findViewById(R.id.v_nested_container).findViewById(R.id.view_pager);
        // Each poll drives one scroll step. It passes only when item 1 is current and scrollX
        // equals one pager width, which is where the second page starts, so a pager caught
        // mid-scroll does not count.
        StartDriver.runUntil("the pager to scroll to the tab", () -> {
            pager.computeScroll();
            return pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth();
        }, 5_000);
        // The three titles exist only in the community_follow answer.
        BrowseDriver.waitForRows(screen, "清晨的湖", "雨后街角", "山顶日落");
    }

    /**
     * Builds one navList entry; pageLabel and the url's page_label carry the same label, which
     * keys the get_page route the tab loads.
     */
    private static String nav(String title, String label) {
        return "{\"title\": \"" + title + "\", \"pageLabel\": \"" + label + "\", \"pageType\": \"normal\","
                + " \"url\": \"eyepetizer://cardlist?page_label=" + label + "\"}";
    }

    /**
     * Wraps one post as the single metroList item of a card.
     */
    private static String card(String post) {
        return "{\"type\": \"set_waterfall_metro_list\", \"card_data\": {\"body\": {\"metroList\": [" + post + "]}}}";
    }
}
