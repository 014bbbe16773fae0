package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;

import backend.BackendServer;

/**
 * A download's error path: a video whose file the server doesn't have (404) ends FAILED once
 * the downloader's retries are used, and leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFailsTest {

    @Test
    public void aMissingFileEndsFailed() throws Exception {
        BackendServer backend = CollectDriver.backend();
        Activity detail = CollectDriver.detail(CollectDriver.personalPage(), backend, 1002, "雨夜");

        CollectDriver.download(detail, 1002, DownloadInfo.Status.FAILED);
        assertTrue(!new File(DownloadHelper.getInstance().findVideoInfo(1002).filePath).exists());
    }
}
