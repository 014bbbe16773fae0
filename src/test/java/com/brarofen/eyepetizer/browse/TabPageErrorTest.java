package com.brarofen.eyepetizer.browse;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A tab page (common/tab link) whose tab request fails, with no tabs loaded before,
 * shows the page's network error view under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPageErrorTest {

    @Test
    public void aTabPageWhoseTabsFailShowsTheNetworkErrorView() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        Activity page = BrowseLinks.open("eyepetizer://common/tab?title=" + Uri.encode("旅行") + "&url="
                + Uri.encode(backend.baseUrl() + BrowseLinks.API + "/missing/tabs"));
        BrowseDriver.waitForTexts(page, "旅行", page.getString(R.string.view_network_error_tip));
    }
}
