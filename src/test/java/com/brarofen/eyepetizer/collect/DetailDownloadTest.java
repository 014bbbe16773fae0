package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;

import backend.BackendServer;

/**
 * The detail page's offline button (on mobile data, after the code's question)
 * downloads the video the backend serves; the task ends SUCCESS with the served bytes on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailDownloadTest {

    @Test
    public void theOfflineButtonDownloadsTheVideo() throws Exception {
        BackendServer backend = CollectDriver.backend();
        byte[] bytes = new byte[200_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        backend.putFile("/video/1001.mp4", bytes, "video/mp4");
        Activity detail = CollectDriver.detail(CollectDriver.personalPage(), backend, 1001, "海边的清晨");

        CollectDriver.download(detail, 1001, DownloadInfo.Status.SUCCESS);
        File file = new File(DownloadHelper.getInstance().findVideoInfo(1001).filePath);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }
}
