/*
 * Runs a download against a local file server whose plain answer sends half the file and then
 * holds the connection on a latch, while a Range request gets a 206 with the rest. After bytes
 * arrive, the download is paused from the cache page, the shadowed connectivity service is
 * switched to a connected wifi network, and one tap on the row resumes it; the test waits for
 * SUCCESS and compares every byte on disk.
 */
package com.brarofen.eyepetizer.collect;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadHelper;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A download's resume on wifi: a download paused on the cache page (its file served in two
 * parts, the second held back) is resumed by one tap on its row's button once the phone is on
 * wifi, with no mobile data question, and ends SUCCESS with all the bytes on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiResumeTest {

    @Test
    public void onWifiThePausedDownloadResumesToTheEnd() throws Exception {
        // Bytes follow their index times 7 (i = 40 gives 280, stored as 24), so misplaced parts
        // fail the comparison.
        byte[] bytes = new byte[400_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        CountDownLatch never = new CountDownLatch(1);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/video/1004.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // "bytes=" is six characters long; "bytes=200000-" gives from = 200000, and no header
            // gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from > 0) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            }
            // The length promised is the whole remainder, yet a first request writes just 200,000
            // of the 400,000 bytes, which keeps that download from ending.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes, from, from > 0 ? bytes.length - from : bytes.length / 2);
                out.flush();
                // Keeps the first exchange open for up to 20 seconds, until the test releases the
                // latch.
                never.await(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                // the app stopped reading
            }
        });
        // Each exchange gets its own thread, so the held first answer does not stop the resume
        // request from being served.
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
        BackendServer backend = CollectDriver.backend();
        Activity main = CollectDriver.personalPage();
        Activity detail = CollectDriver.detail(main, backend, 1004, "湖畔",
                "http://127.0.0.1:" + files.getAddress().getPort() + "/video/1004.mp4");
        CollectDriver.download(detail, 1004, DownloadInfo.Status.DOWNLOADING);
        // Bytes must be on disk before the pause so that the resume asks for a range past zero.
        StartDriver.runUntil("the first bytes", () -> DownloadHelper.getInstance().findVideoInfo(1004).currentBytes > 0, 10_000);

        main.findViewById(R.id.tv_cache).performClick();
        Activity cache = BrowseDriver.follow(main);
        RecyclerView list = cache.findViewById(R.id.list);
        StartDriver.runUntil("the row", () -> list.getChildCount() > 0, 5_000);
        // While the download is DOWNLOADING, the row's button pauses it.
        list.getChildAt(0).findViewById(R.id.video_action_button).performClick();
        StartDriver.runUntil("the pause", () -> DownloadHelper.getInstance().findVideoInfo(1004).getStatus()
                == DownloadInfo.Status.PAUSED, 5_000);

        // The active network is made wifi before the second tap, so that the tap resumes at once
        // instead of raising the mobile data question.
        shadowOf((ConnectivityManager) cache.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        list.getChildAt(0).findViewById(R.id.video_action_button).performClick();
        StartDriver.runUntil("the resumed download to end", () -> DownloadHelper.getInstance().findVideoInfo(1004).getStatus()
                == DownloadInfo.Status.SUCCESS, 20_000);
        File file = new File(DownloadHelper.getInstance().findVideoInfo(1004).filePath);
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // Frees any handler still on the latch, then stops the server without delay.
        never.countDown();
        files.stop(0);
    }
}
