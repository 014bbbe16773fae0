package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

import backend.BackendServer;

/**
 * A medal's dialog: after a post is published the app asks the server for a medal; when
 * the answer carries one, the medal dialog shows its title and buttons over the current page.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadMedalTest {

    @Test
    public void aMedalAfterPublishingShowsItsDialog() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/media/media_sync", "{\"code\": \"0\"}");
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"901\"}}");
        // The signed-in user's (uid 42) medal.
        backend.put("/v1/medal/medal/get_medal_dialog?uid=42", "{\"data_type\": \"MedalCard\", \"title\": \"摄影新人\","
                + " \"sub_title\": \"发布了第一个作品\", \"is_medal\": true, \"tag_id\": 3, \"button_list\":"
                + " [{\"text\": \"知道了\", \"highlight\": false}, {\"text\": \"去看看\", \"highlight\": true}]}");
        Activity editor = PickedPictures.editor(backend);

        editor.findViewById(R.id.right_txt).performClick();
        StartDriver.runUntil("the editor to close", editor::isFinishing, 10_000);
        // The editor closes over the main page, which the system resumes.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(PickedPictures.main);
        instrumentation.callActivityOnResume(PickedPictures.main);
        StartDriver.runUntil("the medal dialog", () -> medalTexts().contains("摄影新人"), 30_000);
        assertEquals(1, backend.gets("/v1/medal/medal/get_medal_dialog"));
        List<String> texts = medalTexts();
        assertTrue(texts.toString(), texts.contains("发布了第一个作品") && texts.contains("去看看"));
    }

    /** The texts of the views the current page's window manager holds besides its own window. */
    private static List<String> medalTexts() {
        List<String> texts = new java.util.ArrayList<>();
        Activity current = EyepetizerApplication.getCurrentActivity();
        if (current != null) {
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(current.getWindowManager())).getViews()) {
                if (view != current.getWindow().getDecorView()) {
                    texts.addAll(StartDriver.visibleTexts(view));
                }
            }
        }
        return texts;
    }
}
