/*
 * Drives the AR page from the main tabs to a taken picture, its preview and the share page's
 * poster, then taps the poster's save twice and reads back the saved file through
 * savedPosterWidth. The config answer, the granted permissions and a plain tap on the shutter must
 * be in place before the share page opens. The first save comes while the poster's picture is
 * still loading and must leave no sized poster. The second comes once the picture is in and must
 * write a poster with a width.
 */
package com.brarofen.eyepetizerar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountDriver;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizercard.MainActivity;

/**
 * The picture poster's save tapped before the picture has loaded saves nothing (the poster has no
 * size yet), and tapped again once it has, saves the poster with the picture and QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ArPosterSaveTest {

    @Test
    public void aPosterSavedAgainAfterThePictureLoadsHoldsIt() throws Exception {
        // The newest-app-version answer carries the AR setting's QR code link, which the poster
        // draws as its QR code.
        BrowseDriver.startedBackend().put("/v1/config/app/get_newest_app_version",
                "{\"code\": 0, \"result\": {\"ar_setting\": {\"qr_code_link\": \"https://example.com/ar\"}}}");
        // The camera lets the AR page take a picture; the two storage permissions let a save write
        // the poster file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = (MainActivity) BrowseDriver.mainPage();
        StartDriver.runUntil("the home tab", () -> main.getCurrentFragment() != null, 10_000);
        main.selectTab(0);
        StartDriver.runUntil("the AR page", () -> main.getCurrentFragment() instanceof ArFragment, 5_000);
        View shutter = main.getCurrentFragment().getView().findViewById(R.id.record);
        // A down and an up at the same instant make a tap, which takes a picture; holding past the
        // long press would record a clip instead.
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The main page may open the teens-mode alert meanwhile, so the preview is taken from past
        // it.
        Activity preview = AccountDriver.followPastTeensAlert(main);
        preview.findViewById(R.id.btn_share).performClick();
        Activity share = StartDriver.followStarted(preview);
        StartDriver.runUntil("the poster", () -> ((FragmentActivity) share).getSupportFragmentManager()
                .findFragmentById(R.id.container) != null, 5_000);
        ImageView picture = share.findViewById(R.id.iv_pic);
        // The picture loads asynchronously, so when the poster fragment first appears its image
        // view has no drawable yet.
        assertNull(picture.getDrawable());

        share.findViewById(R.id.tv_download).performClick();
        // Here 0 means either that no arPoster file was written or that the file found has no
        // width.
        assertEquals(0, savedPosterWidth());
        StartDriver.runUntil("the picture", () -> picture.getDrawable() != null, 10_000);
        // Running the main looper for 100 ms lets the work posted after the picture arrives
        // finish, so the poster has its size before the second save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        share.findViewById(R.id.tv_download).performClick();
        assertTrue(savedPosterWidth() > 0);
    }

    /** The width of the poster file saved last, 0 for none. */
    private static int savedPosterWidth() {
        // Of all files whose names start with arPoster, the greatest name in string order wins: of
        // arPoster_a and arPoster_b, arPoster_b is picked, and arPoster9 beats arPoster10.
        File last = null;
        // listFiles gives null for a missing or unreadable folder; the loop then runs over an
        // empty array and the method returns 0.
        File[] files = new File(StoragePaths.getEyepetizerDir()).listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (file.getName().startsWith("arPoster") && (last == null || file.getName().compareTo(last.getName()) > 0)) {
                last = file;
            }
        }
        if (last == null) {
            return 0;
        }
        // With inJustDecodeBounds set, decodeFile fills outWidth from the file's header and
        // allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(last.getPath(), options);
        return options.outWidth;
    }
}
