/*
 * Drives a download through pause and resume against a local file server started on a free port
 * (port 0). The handler answers a plain request with a 200 and only the first half of the file,
 * then holds the connection open on a latch, so the download cannot finish on its own; a request
 * with a Range header gets a 206 and the rest. The download is paused from the cache page once
 * bytes have arrived and then resumed, and both the bytes on disk and the last Range header the
 * server saw are checked.
 */
package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A download's pause and resume: a file served in two parts (the second held back) stays
 * DOWNLOADING; on the cache page its row's button pauses it (PAUSED) and, tapped again and
 * confirmed on mobile data, resumes it from where it stopped (a Range request) to SUCCESS with
 * all the bytes on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

    @Test
    public void thePausedDownloadResumesToTheEnd() throws Exception {
        // Each byte depends on its index (i = 20 gives 260, stored as 4), so a part written at the
        // wrong offset fails the array comparison.
        byte[] bytes = new byte[400_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 13);
        }
        // Handler threads add to this list while the test thread reads it, hence a thread-safe
        // list; a request without the header is recorded as "null".
        List<String> ranges = new CopyOnWriteArrayList<>();
        CountDownLatch never = new CountDownLatch(1);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/video/1003.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Skips the six characters of "bytes=": for "bytes=200000-" from is 200000, and
            // without a header from is 0.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            // The declared length is always the full remainder, but a first request writes only
            // half (200,000 of 400,000 bytes), so that answer never completes.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes, from, from > 0 ? bytes.length - from : bytes.length / 2);
                out.flush();
                // Holds the exchange open for up to 20 seconds, until the latch is released at the
                // end of the test.
                never.await(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                // the app stopped reading
            }
        });
        // With a thread per exchange, the held first answer does not block the resume request.
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
        BackendServer backend = CollectDriver.backend();
        Activity main = CollectDriver.personalPage();
        Activity detail = CollectDriver.detail(main, backend, 1003, "山间",
                "http://127.0.0.1:" + files.getAddress().getPort() + "/video/1003.mp4");
        CollectDriver.download(detail, 1003, DownloadInfo.Status.DOWNLOADING);
        // Waiting for bytes on disk makes the later resume start past zero, so it asks with a
        // Range.
        StartDriver.runUntil("the first bytes", () -> DownloadHelper.getInstance().findVideoInfo(1003).currentBytes > 0, 10_000);

        main.findViewById(R.id.tv_cache).performClick();
        Activity cache = BrowseDriver.follow(main);
        RecyclerView list = cache.findViewById(R.id.list);
        StartDriver.runUntil("the row", () -> list.getChildCount() > 0, 5_000);
        list.getChildAt(0).findViewById(R.id.video_action_button).performClick();
        StartDriver.runUntil("the pause", () -> DownloadHelper.getInstance().findVideoInfo(1003).getStatus()
                == DownloadInfo.Status.PAUSED, 5_000);

        list.getChildAt(0).findViewById(R.id.video_action_button).performClick();
        // On mobile data the tap raises a question dialog; clicking its cancel_text view is what
        // lets the resume go on here.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_text).performClick();
        StartDriver.runUntil("the resumed download to end", () -> DownloadHelper.getInstance().findVideoInfo(1003).getStatus()
                == DownloadInfo.Status.SUCCESS, 20_000);
        File file = new File(DownloadHelper.getInstance().findVideoInfo(1003).filePath);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // The resume asked for the rest of the file from the part on disk.
        assertTrue(ranges.get(ranges.size() - 1), ranges.get(ranges.size() - 1).matches("bytes=[1-9]\\d*-"));
        // Releasing the latch frees any handler still waiting, so the pool's threads end before
        // the server stops.
        never.countDown();
        files.stop(0);
    }
}
