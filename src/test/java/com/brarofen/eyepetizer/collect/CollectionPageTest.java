/*
 * Serves a two-tab collection tab list, opens the personal page signed in as uid 42 and taps its
 * collection entry. It then checks that the page it opens carries the user's collection link and
 * shows both tab names.
 */
package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The personal page's collection entry follows the user's own collection link
 * (userNewCollection/{uid}) to the collection page, whose tabs come from the server's tab list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPageTest {

    @Test
    public void theCollectionEntryOpensTheUsersCollectionTabs() throws Exception {
        BackendServer backend = CollectDriver.backend();
        // The tab list is put before the personal page opens, so it is already served when the
        // collection page asks for it; both apiUrls are absolute urls on the backend.
        backend.put("/api/v7/collection/tabList", "{\"tabInfo\": {\"defaultIdx\": 0, \"tabList\": ["
                + "{\"id\": 1, \"name\": \"我的喜欢\", \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/favorite/list\"},"
                + "{\"id\": 2, \"name\": \"我的收藏\", \"apiUrl\": \"" + backend.baseUrl() + "/api/v7/collection/list\"}]}}");
        Activity main = CollectDriver.personalPage();

        main.findViewById(R.id.tv_collection).performClick();
        Activity collection = BrowseDriver.follow(main);
        // 42 is the uid that CollectDriver.personalPage sets on the signed-in account, so the link
        // must end with it.
        assertEquals("eyepetizer://userNewCollection/42", collection.getIntent().getDataString());
        BrowseDriver.waitForTexts(collection, "我的喜欢", "我的收藏");
    }
}
