package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;

/**
 * A video post of a clip shorter than a second: the crop page's "next" opens the post
 * editor with the untouched file.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortClipCropTest {

    @Test
    public void aClipUnderASecondGoesThroughCropToTheEditor() throws Exception {
        VideoRows.duration = 500;
        Intent toEditor = PickedVideo.editor(BrowseDriver.startedBackend()).getIntent();

        assertEquals(VideoRows.video.getAbsolutePath(), toEditor.getStringExtra(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH));
    }
}
