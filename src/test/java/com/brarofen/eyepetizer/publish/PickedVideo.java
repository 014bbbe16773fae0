package com.brarofen.eyepetizer.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;
import com.brarofen.eyepetizer.ui.activity.VideoCropActivity;

import backend.BackendServer;

/**
 * The publish part's video driver: a signed-in user with one clip in the media library (3 seconds,
 * or VideoRows.duration as a test sets it; the device decodes a first frame of it) picks it from
 * the publish tab, the crop page grabs that frame as the cover, and "next" opens the post editor
 * with the clip and its cover.
 */
final class PickedVideo {
    static final byte[] BYTES = new byte[200_000];
    static Activity main;
    /** What the picker's "done" started: the crop page. */
    static Intent toCrop;

    static Activity editor(BackendServer backend) throws Exception {
        // The object store's SDK sends an IP endpoint's object to the target "//name", which this
        // server (the JDK's) routes only in the absolute form a proxy gets: the device's network
        // reaches the server through it as its HTTP proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("http.nonProxyHosts", "");
        backend.put("/v1/config/app/get_newest_app_version", "{\"code\": 0, \"result\": {\"control_list\":"
                + " {\"copyright_control\": {\"show\": true, \"text\": \"《原创声明》\"}}}}");
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sea.mp4");
        Files.write(video.toPath(), BYTES);
        VideoRows.video = video;
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(VideoRows.duration));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        Robolectric.setupContentProvider(VideoRows.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        main = BrowseDriver.mainPage();
        AccountBean account = new AccountBean();
        account.setUid(42);
        account.setNick("小明");
        AccountManager2.getInstance().setAccountAndToken(account, "token-42");

        ((ViewGroup) main.findViewById(R.id.nav)).getChildAt(2).performClick();
        StartDriver.runUntil("the picker", () -> shadowOf(main).peekNextStartedActivity() != null, 5_000);
        Activity picker = BrowseDriver.follow(main);
        RecyclerView list = picker.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        StartDriver.runUntil("the video", () -> list.findViewHolderForAdapterPosition(0) != null, 20_000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        picker.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();

        toCrop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoCropActivity> controller = Robolectric.buildActivity(VideoCropActivity.class, toCrop).setup();
        FragmentActivity crop = controller.get();
        // The crop page grabs the cover frame in the background; a user taps "next" after it.
        Fragment page = crop.getSupportFragmentManager().getFragments().get(0);
        Field field = page.getClass().getDeclaredField("mediaInfo");
        field.setAccessible(true);
        MediaInfo info = (MediaInfo) field.get(page);
        for (long end = System.currentTimeMillis() + 10_000 * StartDriver.SLOW_MACHINE; info.thumbnailPath == null; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the cover frame");
            }
        }
        crop.findViewById(R.id.right_area_rl).performClick();
        // The page finished itself; the system then takes it down (its looping playback stops).
        controller.pause().stop().destroy();
        Activity editor = Robolectric.buildActivity(MediaInfoEditorActivity.class, shadowOf(crop).getNextStartedActivity())
                .setup().get();
        // A tap comes a moment after the page shows (the app drops taps within 500 ms of the last).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }
}
