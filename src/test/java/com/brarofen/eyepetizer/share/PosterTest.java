package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Job POSTER: the sheet's "poster" loads the video's share info and opens the video poster page,
 * which builds the poster from the video's title and description and its cover; its save button
 * (tapped until the poster picture is ready) writes it into the album folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Test
    public void thePosterIsBuiltAndSaved() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.putFile("/cover/1001.png", png.toByteArray(), "image/png");
        ShareDriver.serveShareInfo(backend, "https://share.example.com/v/1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity sheet = ShareDriver.sheet(backend, ", \"description\": \"潮水退去的沙滩\", \"cover\": {\"feed\": \""
                + backend.baseUrl() + "/cover/1001.png\"}");

        sheet.findViewById(R.id.share_save_iv).performClick();
        Activity poster = BrowseDriver.follow(sheet);
        assertEquals("PGCPosterActivity", poster.getClass().getSimpleName());
        BrowseDriver.waitForTexts(poster, "海边的清晨", "潮水退去的沙滩");

        com.brarofen.eyepetizer.util.CommonUtils.prefetchSmallImage(backend.baseUrl() + "/cover/1001.png",
                new com.brarofen.eyepetizer.util.ImageLoadCallback() {
            public void onLoadFail(String k, Throwable t) { System.out.println("DIAG FAIL " + t); if (t != null) t.printStackTrace(System.out); }
            public void onLoadSuccess(String k, android.graphics.Bitmap b) { System.out.println("DIAG OK " + b); }
        });
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Eyepetizer 媒体库");
        StartDriver.runUntil("the poster saved", () -> {
            poster.findViewById(R.id.more).performClick();
            File[] files = album.listFiles();
            return files != null && files.length > 0 && files[0].length() > 0;
        }, 15_000);
        assertTrue(album.listFiles()[0].getName().endsWith(".jpg"));
    }
}
