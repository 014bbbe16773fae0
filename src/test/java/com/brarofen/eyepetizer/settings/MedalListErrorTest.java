package com.brarofen.eyepetizer.settings;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * An error path: when the server has no medal list for the user (404), the medal page
 * shows its network error view under its title instead of medals.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalListErrorTest {

    @Test
    public void aFailedMedalListShowsTheNetworkError() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        MedalListTest.putProfile(backend);
        Activity medals = MedalListTest.fromProfile();
        BrowseDriver.waitForTexts(medals, medals.getString(R.string.others_medal_center),
                medals.getString(R.string.view_network_error_tip));
    }
}
