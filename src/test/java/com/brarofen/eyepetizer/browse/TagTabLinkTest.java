package com.brarofen.eyepetizer.browse;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A common/tab link shows the server's tabs; a tab of type 2 is a tag's video list
 * (TagVideoListFragment), which shows the tag's items from the tab's apiUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class TagTabLinkTest {

    @Test
    public void aTagTabShowsTheTagsItems() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        String tagUrl = backend.baseUrl() + BrowseLinks.API + "/tag/videos?tagId=10&tagName=" + Uri.encode("旅行");
        backend.put(BrowseLinks.API + "/tag/tabs", "{\"tabInfo\": {\"tabList\": [{\"id\": 1, \"name\": \"最新\","
                + " \"tabType\": 2, \"apiUrl\": \"" + tagUrl + "\"}]}}");
        backend.put(BrowseLinks.API + "/tag/videos?tagId=10", BrowseLinks.textCards("山间小路"));
        Activity tag = BrowseLinks.open("eyepetizer://common/tab?title=" + Uri.encode("旅行") + "&url="
                + Uri.encode(backend.baseUrl() + BrowseLinks.API + "/tag/tabs"));
        BrowseDriver.waitForTexts(tag, "旅行", "最新", "山间小路");
    }
}
