package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The campaign list link opens the campaign list, which always loads /specialTopics
 * and shows the link's title and the campaigns.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignListLinkTest {

    @Test
    public void theCampaignListShowsTheServersCampaigns() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put(BrowseLinks.API + "/specialTopics", BrowseLinks.textCards("春日专题", "夏日专题"));
        Activity list = BrowseLinks.open("eyepetizer://campaign/list?title=" + Uri.encode("专题"));
        assertEquals("com.brarofen.eyepetizer.ui.activity.CampaignListActivity", list.getClass().getName());
        BrowseDriver.waitForTexts(list, "专题", "春日专题", "夏日专题");
    }
}
