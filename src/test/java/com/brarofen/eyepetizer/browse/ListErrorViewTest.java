package com.brarofen.eyepetizer.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * A common list link whose list request fails (the backend holds no document: 404)
 * shows the list's network error view with its retry text instead of items. A new link handed to
 * the running list (as the system does for a single-top launch) shows the new link's list.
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

        backend.put(BrowseLinks.API + "/new/list", BrowseLinks.textCards("第一条", "第二条", "第三条"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(list, new Intent(Intent.ACTION_VIEW,
                Uri.parse("eyepetizer://common/?title=" + Uri.encode("新列表")
                        + "&url=" + Uri.encode(backend.baseUrl() + BrowseLinks.API + "/new/list"))));
        BrowseDriver.waitForTexts(list, "新列表", "第一条", "第二条", "第三条");
    }
}
