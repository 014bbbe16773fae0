package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;
import com.brarofen.eyepetizer.ui.activity.VideoCropActivity;

/**
 * Job PUBLISH, a video post: one video in the media library, picked from the publish tab, opens the
 * crop page; its "next" reads the clip's size from the device's metadata and opens the post editor
 * with the untouched file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCropTest {

    @Test
    public void aPickedVideoGoesThroughCropToTheEditor() throws Exception {
        BrowseDriver.startedBackend();
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sea.mp4");
        Files.write(video.toPath(), new byte[200_000]);
        VideoRows.video = video;
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        Robolectric.setupContentProvider(VideoRows.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity main = BrowseDriver.mainPage();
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

        Intent toCrop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCropActivity.class.getName(), toCrop.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(VideoCropActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.right_area_rl).performClick();

        Intent toEditor = shadowOf(crop).getNextStartedActivity();
        assertEquals(MediaInfoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(path, toEditor.getStringExtra(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH));
    }
}
