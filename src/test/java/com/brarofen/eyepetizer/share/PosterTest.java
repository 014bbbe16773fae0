package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The sheet's "poster" loads the video's share info from the server and opens the
 * video poster page, which builds the poster from the video's title and description.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Test
    public void thePosterPageShowsTheVideo() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        ShareDriver.serveShareInfo(backend, "https://share.example.com/v/1001");
        Activity sheet = ShareDriver.sheet(backend, ", \"description\": \"潮水退去的沙滩\"");

        sheet.findViewById(R.id.share_save_iv).performClick();
        Activity poster = BrowseDriver.follow(sheet);
        assertEquals("PGCPosterActivity", poster.getClass().getSimpleName());
        BrowseDriver.waitForTexts(poster, "海边的清晨", "潮水退去的沙滩");
    }
}
