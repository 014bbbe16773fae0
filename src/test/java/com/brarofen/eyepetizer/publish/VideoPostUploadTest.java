package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A video post: the clip picked through the crop page and its cover go up, the cover
 * by the form upload and the clip to the object store (Aliyun OSS with the server's STS keys, here
 * the replacement server keeping the bytes under the object name the app makes up), and the post
 * is created with the clip's url, the cover's key and the clip's length.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPostUploadTest {

    @Test
    public void aVideoAndItsCoverAreUploadedAndPublished() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/upload/get_ali_token", "{\"code\": 0, \"result\": {\"accessKeyId\": \"STS.id\","
                + " \"accessKeySecret\": \"secret\", \"securityToken\": \"sts-token\", \"expiration\": \"2099-01-01T00:00:00Z\"}}");
        backend.storeUploads();
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"902\"}}");
        Activity editor = PickedVideo.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 30_000);

        List<BackendServer.RecordedRequest> puts = backend.requests().stream().filter(r -> r.method.equals("PUT")).toList();
        assertEquals(1, puts.size());
        String object = puts.get(0).path;
        try (InputStream stored = new URL(backend.baseUrl() + object).openStream()) {
            assertArrayEquals(PickedVideo.BYTES, stored.readAllBytes());
        }
        assertTrue(backend.requests("/").get(0).body.contains("name=\"file\""));
        Map<String, String> post = backend.requests("/v1/ugc/publish/publish_works").get(0).form;
        assertTrue(post.get("video_url"), post.get("video_url").endsWith(object.substring(object.lastIndexOf('/'))));
        assertTrue(post.get("cover_url"), post.get("cover_url").startsWith("http://img.cdn.example/42/"));
        assertEquals("3", post.get("duration"));
    }
}
