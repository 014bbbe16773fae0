package com.brarofen.eyepetizer.publish;

import android.app.Activity;
import android.view.View;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A failed upload on a device whose language writes decimals with a comma (German):
 * the main page's upload bar still turns to its failed state with retry.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFailsInGermanTest {

    @Test
    public void aFailedUploadOffersRetryInGerman() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        Activity editor = PickedPictures.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        View retry = PickedPictures.main.findViewById(R.id.upload_view).findViewById(R.id.retry_button);
        StartDriver.runUntil("the failure", () -> retry.getVisibility() == View.VISIBLE, 60_000);
    }
}
