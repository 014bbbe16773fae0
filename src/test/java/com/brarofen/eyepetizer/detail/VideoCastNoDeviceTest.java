package com.brarofen.eyepetizer.detail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The player's cast button opens the device list, which finds no device (the cast
 * service stand-in reports none) and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCastNoDeviceTest {

    @Test
    public void theCastButtonFindsNoDeviceAndSaysSo() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/content/item/get_single_item?id=1005", "{\"id\": 1005, \"title\": \"港口\","
                + " \"category\": \"城市\"}");
        Activity main = BrowseDriver.mainPage();
        Activity detail = DetailDriver.openDetail(main, 1005);
        BrowseDriver.waitForTexts(detail, "港口");

        detail.findViewById(R.id.txt_action_lecast).performClick();
        BrowseDriver.waitForTexts(detail, detail.getString(R.string.cast_no_device));
    }
}
