package com.brarofen.eyepetizer.search;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Search, error path: a show-all page of users whose list the server fails shows the network
 * error; a tap on it asks again and shows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchShowAllRetryTest {

    @Test
    public void aFailedShowAllListRetriesOnTap() throws Exception {
        BackendServer backend = SearchDriver.backend();
        Activity main = BrowseDriver.mainPage();
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://searchAll?userType=NORMAL&query=山");
        Activity all = BrowseDriver.followOnTop(main);
        BrowseDriver.waitForTexts(all, "全部搜索的用户", "Network error, tap to retry");

        backend.put("/api/v7/search/showAllUserOrAuthor?query=山", "{\"itemList\": [{\"type\": \"briefCard\", \"data\":"
                + " {\"dataType\": \"BriefCard\", \"id\": 51, \"title\": \"山里人\"}}], \"count\": 1, \"total\": 1}");
        SearchDriver.rowShowing(all.getWindow().getDecorView(), "Network error, tap to retry").performClick();
        BrowseDriver.waitForTexts(all, "山里人");
    }
}
