/*
 * Downloads video 1001 to completion, then opens the cache page from the personal page and enters
 * its edit mode. It selects the only row and removes it. It then checks that the adapter is empty,
 * the download helper finds no task for 1001, and the file recorded before removal is gone.
 */
package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Deleting a download: on the cache page's edit mode the user selects the finished download and
 * removes it; its task and its file are gone and the row leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDeleteTest {

    @Test
    public void aRemovedCacheLosesItsTaskAndFile() throws Exception {
        BackendServer backend = CollectDriver.backend();
        backend.putFile("/video/1001.mp4", new byte[50_000], "video/mp4");
        Activity main = CollectDriver.personalPage();
        CollectDriver.download(CollectDriver.detail(main, backend, 1001, "海边的清晨"), 1001, DownloadInfo.Status.SUCCESS);
        // The file path is read before the removal, because afterwards findVideoInfo returns null,
        // as asserted below.
        File file = new File(DownloadHelper.getInstance().findVideoInfo(1001).filePath);

        main.findViewById(R.id.tv_cache).performClick();
        Activity cache = BrowseDriver.follow(main);
        BrowseDriver.waitForTexts(cache, cache.getString(R.string.cache_finished));
        // Tapping the title bar's right area turns on edit mode, which the wait below detects by
        // the first row's selection mark becoming visible.
        cache.findViewById(R.id.right_area_rl).performClick();
        RecyclerView list = cache.findViewById(R.id.list);
        // The child count is checked first, because getChildAt(0) gives null until the list has
        // laid out a row.
        StartDriver.runUntil("the row in edit mode", () -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.selection_mark).getVisibility() == View.VISIBLE, 5_000);
        list.getChildAt(0).performClick();
        cache.findViewById(R.id.btn_remove_selected).performClick();
        // The wait reads the adapter's item count rather than child views, so it ends once the
        // data holds no rows.
        StartDriver.runUntil("the row to leave", () -> list.getAdapter().getItemCount() == 0, 5_000);
        assertNull(DownloadHelper.getInstance().findVideoInfo(1001));
        assertFalse(file.exists());
    }
}
