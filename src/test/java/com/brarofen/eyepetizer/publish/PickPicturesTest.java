package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;

/**
 * Picking for a post: with two pictures in the device's media library, the publish tab's picker
 * lists them; ticking both and "done" opens the post editor with the two files.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest {

    @Test
    public void twoPicturesPickedOpenTheEditor() throws Exception {
        Activity editor = PickedPictures.editor(BrowseDriver.startedBackend());

        Intent next = editor.getIntent();
        assertEquals(MediaInfoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new HashSet<>(MediaRows.PICTURES.stream().map(File::getAbsolutePath).collect(Collectors.toList())),
                new HashSet<>((List<?>) next.getSerializableExtra(MediaInfoEditorActivity.ARGU_MEDIA_STORAGE_PATH)));
        assertFalse(editor.isFinishing());
    }
}
