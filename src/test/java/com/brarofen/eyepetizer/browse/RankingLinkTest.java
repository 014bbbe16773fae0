/*
 * Serves a rank list with a weekly and a monthly tab, and a one-card list behind each tab. It then
 * opens a ranking link with type=Monthly and checks that the page shows both tab names and the
 * monthly item. It also checks that the view pager sits on the second tab.
 */
package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A ranking link opens the ranking tabs from /rankList; type=Monthly selects the
 * second tab, whose list the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingLinkTest {

    @Test
    public void aMonthlyRankingLinkShowsTheMonthlyTabsItems() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // Each tab's apiUrl points back at the backend, so the tab pages fetch /rank/weekly and
        // /rank/monthly as put below.
        backend.put(BrowseLinks.API + "/rankList", "{\"tabInfo\": {\"tabList\": [" + tab(backend, 1, "周排行", "weekly")
                + ", " + tab(backend, 2, "月排行", "monthly") + "]}}");
        backend.put(BrowseLinks.API + "/rank/weekly", BrowseLinks.textCards("本周第一"));
        backend.put(BrowseLinks.API + "/rank/monthly", BrowseLinks.textCards("本月第一"));
        Activity ranking = BrowseLinks.open("eyepetizer://ranklist?type=Monthly");
        assertEquals("com.brarofen.eyepetizer.ui.activity.RankListActivity", ranking.getClass().getName());
        BrowseDriver.waitForTexts(ranking, "周排行", "月排行", "本月第一");
        // Index 1 is the monthly tab, the second entry in the tab list put above.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) ranking.findViewById(
                com.brarofen.eyepetizer.R.id.viewpager)).getCurrentItem());
    }

    /**
     * For example, id 2, "月排行" and "monthly" give an entry whose apiUrl is the backend's base url
     * plus API plus "/rank/monthly".
     */
    private static String tab(BackendServer backend, int id, String name, String path) {
        return "{\"id\": " + id + ", \"name\": \"" + name + "\", \"apiUrl\": \"" + backend.baseUrl() + BrowseLinks.API + "/rank/" + path + "\"}";
    }
}
