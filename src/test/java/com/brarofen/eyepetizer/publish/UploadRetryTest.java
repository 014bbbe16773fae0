package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Job PUBLISH, a failed upload: when the upload host answers an error, the main page's upload bar
 * shows "上传失败" with its retry button, and retry sends the pictures again.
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
        TextView status = bar.findViewById(R.id.status_text);
        StartDriver.runUntil("the failure", () -> "上传失败".contentEquals(status.getText()), 20_000);
        View retry = bar.findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(backend.requests("/v1/ugc/publish/publish_works").isEmpty());

        int sent = backend.requests("/").size();
        retry.performClick();
        StartDriver.runUntil("the pictures sent again", () -> backend.requests("/").size() >= sent + 2, 20_000);
    }
}
