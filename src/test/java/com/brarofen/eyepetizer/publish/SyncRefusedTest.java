package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A refused sync: when the server has no answer for the sync of the uploaded
 * pictures, the main page's upload bar turns to its failed state and no post is created.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRefusedTest {

    @Test
    public void aRefusedSyncShowsTheFailure() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        Activity editor = PickedPictures.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        View retry = PickedPictures.main.findViewById(R.id.upload_view).findViewById(R.id.retry_button);
        StartDriver.runUntil("the failure", () -> retry.getVisibility() == View.VISIBLE, 30_000);
        assertTrue(backend.requests("/v1/ugc/publish/publish_works").isEmpty());
    }
}
