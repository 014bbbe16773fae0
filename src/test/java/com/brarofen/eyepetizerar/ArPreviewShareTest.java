package com.brarofen.eyepetizerar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * Job AR: the preview of a recorded file shows a picture as an image and a clip in the player;
 * its share button opens the share page, which picks the poster by the file's type. The AR engine
 * records nothing here, so the test puts the recorded files on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ArPreviewShareTest {

    @Test
    public void aRecordedPictureAndClipArePreviewedAndSharedByType() throws Exception {
        StartDriver.backend();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File picture = new File(dir, "ar_1.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        File clip = new File(dir, "ar_2.mp4");
        Files.write(clip.toPath(), new byte[16]);

        Activity preview = preview(picture);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_ar_preview).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.sb_ar_preview).getVisibility());
        assertEquals("ArPosterShareFragment", sharePoster(preview));

        preview = preview(clip);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_ar_preview).getVisibility());
        assertEquals("ArSharePosterFragment", sharePoster(preview));
    }

    /** ArFragment opens the preview with the path of what it recorded. */
    private static Activity preview(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARPreviewActivity.class)
                .putExtra("path", file.getAbsolutePath());
        return Robolectric.buildActivity(ARPreviewActivity.class, intent).setup().get();
    }

    /** Taps share and returns the poster fragment the share page shows. */
    private static String sharePoster(Activity preview) throws Exception {
        preview.findViewById(R.id.btn_share).performClick();
        Activity share = StartDriver.followStarted(preview);
        StartDriver.runUntil("the poster", () -> ((FragmentActivity) share).getSupportFragmentManager()
                .findFragmentById(R.id.container) != null, 5_000);
        return ((FragmentActivity) share).getSupportFragmentManager().findFragmentById(R.id.container)
                .getClass().getSimpleName();
    }
}
