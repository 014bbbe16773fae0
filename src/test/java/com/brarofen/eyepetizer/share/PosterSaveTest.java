package com.brarofen.eyepetizer.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Saving a poster: the video poster page loads the video's cover from the server, snapshots the
 * poster, and its save button writes the poster picture into the app's album folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterSaveTest {

    @Test
    public void thePosterPictureIsSaved() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.putFile("/img/1001.png", png.toByteArray(), "image/png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareDriver.javaImagePipeline();
        ShareDriver.serveShareInfo(backend, "https://share.example.com/v/1001");
        Activity sheet = ShareDriver.sheet(backend, ", \"cover\": {\"feed\": \"" + backend.baseUrl() + "/img/1001.png\"}");

        sheet.findViewById(R.id.share_save_iv).performClick();
        Activity poster = BrowseDriver.follow(sheet);
        BrowseDriver.waitForTexts(poster, "海边的清晨");
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Eyepetizer 媒体库");
        // The save button saves nothing until the cover has loaded and the poster is snapshotted;
        // the picture is whole once the page tells the save is done.
        StartDriver.runUntil("the poster saved", () -> {
            if (album.list() == null) {
                poster.findViewById(R.id.more).performClick();
            }
            return poster.getString(R.string.image_save_done).equals(ShadowToast.getTextOfLatestToast());
        }, 15_000);
        byte[] jpeg = Files.readAllBytes(album.listFiles()[0].toPath());
        assertTrue("a JPEG picture", jpeg.length > 100 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
    }
}
