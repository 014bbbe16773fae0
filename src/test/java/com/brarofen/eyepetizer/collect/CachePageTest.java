package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Job DOWNLOAD + cache page: a video's cache action (what the detail page's download button calls)
 * on Wi-Fi fetches the file the backend serves into app storage; the personal page's cache entry
 * then opens the cache page, which lists the finished download by its title.
 */
@RunWith(RobolectricTestRunner.class)
public class CachePageTest {

    @Test
    public void aFinishedDownloadIsOnDiskAndListedOnTheCachePage() throws Exception {
        BackendServer backend = CollectDriver.backend();
        byte[] bytes = new byte[200_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        backend.putFile("/video/clip.mp4", bytes, "video/mp4");
        Activity main = CollectDriver.personalPage();
        wifiWithFreeSpace(main);

        VideoModel video = new VideoModel();
        video.setId(1001);
        video.setTitle("海边的清晨");
        video.setPlayUrl(backend.baseUrl() + "/video/clip.mp4");
        VideoCacheHelper.downloadVideo(video, main);
        StartDriver.runUntil("the download", () -> finished() != null, 20_000);
        assertArrayEquals(bytes, Files.readAllBytes(new File(finished().filePath).toPath()));

        main.findViewById(R.id.tv_cache).performClick();
        Activity cache = BrowseDriver.follow(main);
        assertEquals("CacheActivity", cache.getClass().getSimpleName());
        BrowseDriver.waitForTexts(cache, "海边的清晨");
    }

    @Test
    public void aDownloadWhoseUrlFailsEndsFailed() throws Exception {
        BackendServer backend = CollectDriver.backend();
        Activity main = CollectDriver.personalPage();
        wifiWithFreeSpace(main);

        VideoModel video = new VideoModel();
        video.setId(1002);
        video.setTitle("不存在的视频");
        video.setPlayUrl(backend.baseUrl() + "/video/none.mp4");
        VideoCacheHelper.downloadVideo(video, main);
        StartDriver.runUntil("the failure", () -> status(1002) == DownloadInfo.Status.FAILED, 40_000);
    }

    private static void wifiWithFreeSpace(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
    }

    private static DownloadInfo finished() {
        for (DownloadInfo info : EyepetizerApplication.getInstance().getDownloadManager().getTasksByType(DownloadInfo.Type.VIDEO)) {
            if (info.getStatus() == DownloadInfo.Status.SUCCESS) {
                return info;
            }
        }
        return null;
    }

    private static DownloadInfo.Status status(int id) {
        for (DownloadInfo info : EyepetizerApplication.getInstance().getDownloadManager().getTasksByType(DownloadInfo.Type.VIDEO)) {
            if (info.contentId == id) {
                return info.getStatus();
            }
        }
        return null;
    }
}
