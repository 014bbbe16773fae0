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
 * A failed upload: when the upload host answers an error, the main page's upload bar
 * turns to its failed state with cancel and retry, and retry starts the upload of both pictures again. (The SDK
 * tries a bare error answer again a few times before it gives up, hence the long waits. The first
 * failure cancels the other picture's upload, whose late progress may put the status text back to
 * "正在上传", so the buttons are what the test reads.)
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRetryTest {

    @Test
    public void aFailedUploadOffersRetry() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        Activity editor = PickedPictures.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        View bar = PickedPictures.main.findViewById(R.id.upload_view);
        View retry = bar.findViewById(R.id.retry_button);
        StartDriver.runUntil("the failure", () -> retry.getVisibility() == View.VISIBLE, 60_000);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.cancel_button).getVisibility());
        assertTrue(backend.requests("/v1/ugc/publish/publish_works").isEmpty());

        String tokens = "/v1/ugc/upload/get_qiniu_token";
        int asked = backend.gets(tokens);
        retry.performClick();
        StartDriver.runUntil("new tokens for both pictures", () -> backend.gets(tokens) == asked + 2, 60_000);
    }
}
