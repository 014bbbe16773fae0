/*
 * Publishes the two pictures that PickedPictures puts in the editor against a stub backend, then
 * checks the requests it recorded. The stub answers the token request, each form upload to "/",
 * the sync and the publish. The test waits for the publish call, then inspects both uploads and
 * the post's image_urls field.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * Upload: publishing two picked pictures sends each file to the upload host (Qiniu's
 * form upload, here the replacement server), syncs both and creates the post with both keys.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPicturesTest {

    @Test
    public void twoPicturesAreUploadedAndPublished() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/media/media_sync", "{\"code\": \"0\"}");
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"901\"}}");
        Activity editor = PickedPictures.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        // Polled for up to 20 s, because both uploads and the sync have to finish before the
        // publish request goes out.
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 20_000);

        List<BackendServer.RecordedRequest> uploads = backend.requests("/");
        // Exactly two form uploads, one per picture; a third would mean a picture was sent twice.
        assertEquals(2, uploads.size());
        for (BackendServer.RecordedRequest upload : uploads) {
            assertTrue(upload.contentType.startsWith("multipart/form-data"));
            // Each multipart body must carry the token the stub handed out and a part named file.
            assertTrue(upload.body.contains(PickedPictures.UP_TOKEN));
            assertTrue(upload.body.contains("name=\"file\""));
        }
        String imageUrls = backend.requests("/v1/ugc/publish/publish_works").get(0).form.get("image_urls");
        // image_urls is comma separated: two entries for two pictures, and the list starts with
        // the CDN host followed by the 42 path segment.
        assertEquals(2, imageUrls.split(",").length);
        assertTrue(imageUrls.startsWith("http://img.cdn.example/42/"));
    }
}
