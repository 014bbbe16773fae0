package com.brarofen.eyepetizerar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.MainActivity;

/**
 * The AR shutter: on the main page's AR page, with the camera allowed, a tap on the shutter
 * takes a picture and a long press records a clip; each opens the preview (the picture as an
 * image, the clip in the player), whose share button opens the share page with the poster for the
 * file's type.
 */
@RunWith(RobolectricTestRunner.class)
public class ArPreviewShareTest {

    @Test
    public void theShuttersPictureAndClipArePreviewedAndSharedByType() throws Exception {
        BrowseDriver.startedBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) BrowseDriver.mainPage();
        StartDriver.runUntil("the home tab", () -> main.getCurrentFragment() != null, 10_000);
        main.selectTab(0);
        StartDriver.runUntil("the AR page", () -> main.getCurrentFragment() instanceof ArFragment, 5_000);
        View shutter = main.getCurrentFragment().getView().findViewById(R.id.record);

        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        Activity preview = preview(main, ".jpg");
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_ar_preview).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.sb_ar_preview).getVisibility());
        assertEquals("ArPosterShareFragment", sharePoster(preview));

        touch(shutter, MotionEvent.ACTION_DOWN);
        // Held past the long press (500 ms) and the shortest recording (1 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        touch(shutter, MotionEvent.ACTION_UP);
        preview = preview(main, ".mp4");
        assertEquals(View.VISIBLE, preview.findViewById(R.id.player).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_ar_preview).getVisibility());
        assertEquals("ArSharePosterFragment", sharePoster(preview));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The preview ArFragment opened (past the teens-mode alert the main page may open meanwhile),
     * checked to show a written file of the given type.
     */
    private static Activity preview(Activity main, String type) throws Exception {
        Activity preview = AccountDriver.followPastTeensAlert(main);
        assertEquals(ARPreviewActivity.class, preview.getClass());
        File file = new File(preview.getIntent().getStringExtra("path"));
        assertTrue(file + " written", file.getName().endsWith(type) && file.length() > 0);
        return preview;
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
