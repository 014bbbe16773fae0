/*
 * Publishes the picked video against a stub backend that answers the form upload and the STS token
 * but is not told to store uploads, so the clip's PUT to the object store is refused. The test
 * waits for the upload bar's retry button, then checks that cancel is also shown, that a PUT was
 * attempted and that no publish request was made.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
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
 * A video post whose clip the object store refuses (it takes no uploads there): the
 * main page's upload bar turns to its failed state with cancel and retry, and no post is made.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadRefusedTest {

    @Test
    public void aRefusedClipOffersRetry() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/upload/get_ali_token", "{\"code\": 0, \"result\": {\"accessKeyId\": \"STS.id\","
                + " \"accessKeySecret\": \"secret\", \"securityToken\": \"sts-token\", \"expiration\": \"2099-01-01T00:00:00Z\"}}");
        Activity editor = PickedVideo.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        View bar = PickedVideo.main.findViewById(R.id.upload_view);
        // The retry button is looked up inside the bar on each poll, allowing up to 30 s for the
        // failure to appear.
        StartDriver.runUntil("the failure", () -> bar.findViewById(R.id.retry_button).getVisibility() == View.VISIBLE, 30_000);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.cancel_button).getVisibility());
        // A recorded PUT shows the failure came from the refused clip and not from an earlier
        // step.
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("PUT")));
        assertTrue(backend.requests("/v1/ugc/publish/publish_works").isEmpty());
    }
}
