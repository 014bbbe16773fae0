package com.brarofen.eyepetizerar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.MainActivity;

/**
 * Swiping the main page over to its AR page shows ArFragment. There is no camera
 * permission (nor camera, nor AR engine) here, so the page shows its camera-permission hint and
 * starts no rendering; its back button returns to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ArPageTest {

    @Test
    public void swipingToTheArPageShowsItsCameraHintAndBackReturns() throws Exception {
        BrowseDriver.startedBackend();
        MainActivity main = (MainActivity) BrowseDriver.mainPage();
        StartDriver.runUntil("the home tab", () -> main.getCurrentFragment() != null, 10_000);

        main.selectTab(0);
        StartDriver.runUntil("the AR page", () -> main.getCurrentFragment() instanceof ArFragment, 5_000);
        View page = main.getCurrentFragment().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.permission_hint).getVisibility());

        page.findViewById(R.id.back).performClick();
        StartDriver.runUntil("the main tabs", () -> !(main.getCurrentFragment() instanceof ArFragment), 5_000);
    }
}
