package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;
import com.brarofen.eyepetizer.ui.activity.VideoCropActivity;

/**
 * A video post: one video in the media library, picked from the publish tab, opens the
 * crop page; its "next" reads the clip's size from the device's metadata and opens the post editor
 * with the untouched file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCropTest {

    @Test
    public void aPickedVideoGoesThroughCropToTheEditor() throws Exception {
        Intent toEditor = PickedVideo.editor(BrowseDriver.startedBackend()).getIntent();

        assertEquals(VideoCropActivity.class.getName(), PickedVideo.toCrop.getComponent().getClassName());
        assertEquals(MediaInfoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(VideoRows.video.getAbsolutePath(), toEditor.getStringExtra(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH));
    }
}
