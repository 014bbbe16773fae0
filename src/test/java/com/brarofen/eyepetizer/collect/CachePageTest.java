package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;

import backend.BackendServer;

/**
 * The cache page: a video downloaded from its detail page is listed by the personal
 * page's cache entry with its title and its finished status (the row's subtitle line, as the
 * download presenter writes it); tapping the row opens the cached video's detail.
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
        BrowseDriver.waitForRows(cache.getWindow().getDecorView(), "海边的清晨", cache.getString(R.string.cache_finished));
        RecyclerView list = find(cache.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        BrowseDriver.waitForTexts(BrowseDriver.follow(cache), "海边的清晨");
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
