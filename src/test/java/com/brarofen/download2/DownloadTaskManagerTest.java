/*
 * Each test starts a backend and a manager whose listener records every reported DownloadInfo2,
 * then starts one download and pumps the main looper until a finished info appears. Because param
 * builds its url from the running backend, setUp must come first. tearDown releases the manager
 * before stopping the backend. The only state shared between the listener callbacks and the
 * helpers is the recorded list.
 */
package com.brarofen.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * The downloader over the app's own HTTP transactions: a file that the replacement backend serves
 * on 127.0.0.1 ends on disk with its bytes and SUCCESS; a url that answers 404 ends FAILED with the
 * transaction's exception once its retries are used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskManagerTest {

  private BackendServer backend;
  /**
   * Holds each info the manager reports, in the order reported. finished() takes the first
   * finished entry, so later reports never replace it.
   */
  private final List<DownloadInfo2> changes = new ArrayList<>();
  private DownloadTaskManager manager;

  @Before
  public void setUp() throws Exception {
    backend = BackendServer.start(null, 0);
    manager = new DownloadTaskManager(RuntimeEnvironment.getApplication(), "udid", new DownloadListener() {
      @Override
      public void onInfoChanged(DownloadInfo2 info) {
        changes.add(info);
      }

      @Override
      public void onInfoListChanged(List<DownloadInfo2> infos) {
      }
    }, "eyepetizer", 5);
  }

  @After
  public void tearDown() {
    manager.release();
    backend.stop();
  }

  private DownloadRequestParam param(String path, File file) {
    DownloadRequestParam param = new DownloadRequestParam();
    param.url = backend.baseUrl() + path;
    param.filePath = file.getPath();
    param.type = DownloadRequestParam.Type.COMMON;
    return param;
  }

  private DownloadInfo2 finished() {
    for (DownloadInfo2 info : changes) {
      if (info.isFinished()) {
        return info;
      }
    }
    return null;
  }

  private static void runUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
    // The timeout is scaled by StartDriver.SLOW_MACHINE: with a factor of 2, a 20_000 ms wait
    // allows 40 s of wall time.
    long end = System.currentTimeMillis() + timeoutMs * StartDriver.SLOW_MACHINE;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      // Each turn advances the main looper's clock by 100 ms so posted callbacks run, then sleeps
      // 10 ms to give other threads time before the condition is checked again.
      shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
      Thread.sleep(10);
    }
  }

  @Test
  public void servedFileEndsOnDiskWithItsBytes() throws Exception {
    // 300,000 bytes of a repeating pattern (i * 31 cut to a byte), so any reordered, dropped or
    // truncated bytes fail the array comparison below.
    byte[] bytes = new byte[300_000];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (i * 31);
    }
    backend.putFile("/video/clip.mp4", bytes, "video/mp4");
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/video/clip");

    manager.start(param("/video/clip.mp4", file));
    runUntil(() -> finished() != null, 20_000);

    DownloadInfo2 info = finished();
    assertEquals(DownloadInfo2.Status.SUCCESS, info.status);
    assertEquals(bytes.length, info.totalBytes);
    assertEquals(bytes.length, info.currentBytes);
    assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    // After success, no file with the .wdt suffix may remain beside the target path.
    assertTrue(!new File(file.getPath() + ".wdt").exists());
  }

  @Test
  public void missingFileEndsFailed() throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/video/none");

    manager.start(param("/video/none.mp4", file));
    // This wait is longer than in the success case, because failure is reported only after the
    // retries are used.
    runUntil(() -> finished() != null, 30_000);

    DownloadInfo2 info = finished();
    assertEquals(DownloadInfo2.Status.FAILED, info.status);
    assertNotNull(info.exception);
    // A failed download must leave no file at the target path.
    assertTrue(!file.exists());
  }
}
