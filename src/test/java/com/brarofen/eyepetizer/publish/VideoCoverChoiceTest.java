/*
 * Checks that the frame tapped on the cover page, not the one the page preselects, is what the
 * form upload sends and what the post links. The test seeds Robolectric's metadata retriever with
 * eight solid-colour frames at the times the cover page asks for. It opens that page from the
 * editor's started intent, taps the fourth frame, closes the page and publishes. It then compares
 * the recorded multipart body with the JPEG files the page cached per frame time, and matches the
 * uploaded key against the post's cover_url.
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.ui.activity.VideoCoverSelectActivity;

import backend.BackendServer;

/**
 * A video post's cover: "编辑封面" in the editor opens the cover page, which takes 8
 * frames spread over the 3-second clip (the device decodes them); the frame the user taps becomes
 * the cover the form upload sends, and the post carries its url.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverChoiceTest {

    @Test
    public void aChosenFrameIsUploadedAsTheCover() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/upload/get_ali_token", "{\"code\": 0, \"result\": {\"accessKeyId\": \"STS.id\","
                + " \"accessKeySecret\": \"secret\", \"securityToken\": \"sts-token\", \"expiration\": \"2099-01-01T00:00:00Z\"}}");
        backend.storeUploads();
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"903\"}}");
        Activity editor = PickedVideo.editor(backend);
        // The middles of 8 equal parts of 3000 ms: 187, 562, ... 2812 ms.
        for (int i = 0; i < 8; i++) {
            Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
            // Each frame gets its own red level (0, 30, … 210), so their JPEG encodings differ and
            // the body checks can tell them apart.
            frame.eraseColor(Color.rgb(30 * i, 90, 200));
            // Times are in microseconds; for i = 3, (375·3 + 187)·1000 = 1 312 000 µs, which is
            // the 1312 ms whose cached file is checked below.
            ShadowMediaMetadataRetriever.addFrame(VideoRows.video.getAbsolutePath(), (375L * i + 187) * 1000, frame);
        }

        editor.findViewById(R.id.tv_set_cover).performClick();
        // Robolectric does not launch started activities, so the intent the editor sent is taken
        // from its shadow and built into the cover page by hand.
        Activity cover = Robolectric.buildActivity(VideoCoverSelectActivity.class, shadowOf(editor).getNextStartedActivity())
                .setup().get();
        RecyclerView frames = cover.findViewById(R.id.list);
        // The eight frames are loaded asynchronously; this waits until the adapter holds all of
        // them.
        StartDriver.runUntil("the frames", () -> frames.getAdapter().getItemCount() == 8, 10_000);
        // Scrolling first gets position 3 laid out, since findViewHolderForAdapterPosition returns
        // null for rows that are not attached.
        frames.scrollToPosition(3);
        StartDriver.runUntil("the fourth frame", () -> frames.findViewHolderForAdapterPosition(3) != null, 5_000);
        frames.findViewHolderForAdapterPosition(3).itemView.performClick();
        cover.findViewById(R.id.img_close).performClick();
        // Idling the main looper for a second lets the close, and anything it posts, run before
        // publish is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        editor.findViewById(R.id.right_txt).performClick();
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 30_000);

        // The tapped frame (the fourth, at 1312 ms) went up, not the first one the page preselects.
        File cache = new File(ManagerUtils.getCoverCacheDir(VideoRows.video.getAbsolutePath()));
        // The first recorded form upload is taken as the cover, because the clip itself goes to
        // the object store by PUT.
        String form = backend.requests("/").get(0).body;
        // The cached JPEG bytes are read as UTF-8 text to match how the recorded body is held as a
        // string. The 187 check proves the preselected first frame was not sent instead.
        assertTrue(form.contains(new String(Files.readAllBytes(new File(cache, "1312.jpg").toPath()), StandardCharsets.UTF_8)));
        assertFalse(form.contains(new String(Files.readAllBytes(new File(cache, "187.jpg").toPath()), StandardCharsets.UTF_8)));
        Map<String, String> post = backend.requests("/v1/ugc/publish/publish_works").get(0).form;
        // Finds the multipart part named key, skips its header lines up to the blank line and
        // captures the value line.
        Matcher key = Pattern.compile("name=\"key\"\r\n(?:.+\r\n)*\r\n(.+)\r\n").matcher(form);
        assertTrue(key.find());
        // cover_url must be the CDN host followed by exactly the key the form upload sent.
        assertEquals("http://img.cdn.example/" + key.group(1), post.get("cover_url"));
    }
}
