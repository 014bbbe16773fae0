package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A common list link whose list request fails (the backend holds no document: 404)
 * shows the list's network error view with its retry text instead of items.
 */
@RunWith(RobolectricTestRunner.class)
public class ListErrorViewTest {

    @Test
    public void aListWhoseRequestFailsShowsTheNetworkErrorView() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        Activity list = BrowseLinks.open("eyepetizer://common/?title=" + Uri.encode("坏列表")
                + "&url=" + Uri.encode(backend.baseUrl() + BrowseLinks.API + "/missing/list"));
        assertEquals("com.brarofen.eyepetizer.ui.activity.CommonActivity", list.getClass().getName());
        BrowseDriver.waitForTexts(list, "坏列表", list.getString(R.string.view_network_error_tip));
    }
}
