package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * Job DOWNLOAD, the cache page: a video downloaded from its detail page is listed by the personal
 * page's cache entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CachePageTest {

    @Test
    public void theCachePageListsTheFinishedDownload() throws Exception {
        BackendServer backend = CollectDriver.backend();
        backend.putFile("/video/1001.mp4", new byte[50_000], "video/mp4");
        Activity main = CollectDriver.personalPage();
        CollectDriver.download(CollectDriver.detail(main, backend, 1001, "海边的清晨"), 1001, DownloadInfo.Status.SUCCESS);

        main.findViewById(R.id.tv_cache).performClick();
        Activity cache = BrowseDriver.follow(main);
        assertEquals("CacheActivity", cache.getClass().getSimpleName());
        BrowseDriver.waitForTexts(cache, "海边的清晨");
    }
}
