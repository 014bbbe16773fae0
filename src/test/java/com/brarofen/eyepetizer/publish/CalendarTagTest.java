/*
 * Checks that a calendar's tag reaches the editor and the post. The backend answers the upload
 * token, the upload at "/", media sync and publish. A signed-in main page opens a calendar link
 * with tagId 88 and tagName "湖边". Tapping 立即参与 must write draft_tag.json. After pictures are
 * picked, the editor must show the tag, and publishing must send tag_ids "88".
 */
package com.brarofen.eyepetizer.publish;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import backend.BackendServer;

/**
 * A calendar's tag: a calendar link's 立即参与 button saves the link's tag and opens
 * the picker; the editor the picked pictures reach shows that tag, and the post carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTagTest {

    @Test
    public void theCalendarsTagReachesTheEditorAndThePost() throws Exception {
        BackendServer backend = BrowseDriver.startedBackend();
        // The token answer hands out PickedPictures.UP_TOKEN, and the upload at "/" answers a hash
        // and key.
        backend.put("/v1/ugc/upload/get_qiniu_token", "{\"code\": 0, \"result\": {\"token\": \"" + PickedPictures.UP_TOKEN + "\"}}");
        backend.put("/", "{\"hash\": \"Fh1\", \"key\": \"k\"}");
        backend.put("/v1/ugc/media/media_sync", "{\"code\": \"0\"}");
        backend.put("/v1/ugc/publish/publish_works", "{\"code\": \"0\", \"result\": {\"contentId\": \"903\"}}");
        Activity main = PickedPictures.signedIn(backend);
        // The tag name goes through Uri.encode so the non-ASCII text survives as a query value.
        DeepLinkHandler.openLink(main, "eyepetizer://roamingCalendarDaily?date=2025-06-01&tagId=88&tagName=" + Uri.encode("湖边"));
        Activity calendar = BrowseDriver.followOnTop(main);
        BrowseDriver.waitForTexts(calendar, "漫游历", "立即参与");

        calendar.findViewById(R.id.create_tag_immediately).performClick();
        // The draft sits in the parent of the files directory, the app's data directory. A
        // non-zero length marks it written.
        File draft = new File(calendar.getFilesDir().getParent(), "draft_tag.json");
        StartDriver.runUntil("the tag to be saved", () -> draft.length() > 0, 5_000);
        // The picker is only entered after the draft exists, so the editor can read the saved tag.
        Activity editor = PickedPictures.picked(calendar);
        BrowseDriver.waitForTexts(editor, "湖边");

        editor.findViewById(R.id.right_txt).performClick();
        StartDriver.runUntil("the post", () -> !backend.requests("/v1/ugc/publish/publish_works").isEmpty(), 20_000);
        // tag_ids in the first publish request must be the link's tagId, 88.
        assertEquals("88", backend.requests("/v1/ugc/publish/publish_works").get(0).form.get("tag_ids"));
    }
}
